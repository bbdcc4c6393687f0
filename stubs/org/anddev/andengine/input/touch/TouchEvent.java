// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.input.touch;

public class TouchEvent {
	// Same values as MotionEvent.
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;
	public static final int ACTION_CANCEL = 3;

	private final float mX;
	private final float mY;
	private final int mAction;

	private TouchEvent(float x, float y, int action) {
		mX = x;
		mY = y;
		mAction = action;
	}

	public static TouchEvent obtain(float x, float y, int action) {
		return new TouchEvent(x, y, action);
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public int getAction() {
		return mAction;
	}

	public boolean isActionDown() {
		return mAction == ACTION_DOWN;
	}
}
