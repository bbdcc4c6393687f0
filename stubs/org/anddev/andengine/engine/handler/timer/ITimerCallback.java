// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler handler);
}
