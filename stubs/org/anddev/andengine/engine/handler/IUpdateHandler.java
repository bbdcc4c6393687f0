// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);

	void reset();
}
