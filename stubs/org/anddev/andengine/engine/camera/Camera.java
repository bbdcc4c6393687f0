// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public Camera(float x, float y, float width, float height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
