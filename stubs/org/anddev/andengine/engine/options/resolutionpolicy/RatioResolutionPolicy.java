// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mWidth;
	private final float mHeight;

	public RatioResolutionPolicy(float width, float height) {
		mWidth = width;
		mHeight = height;
	}
}
