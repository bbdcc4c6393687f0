// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mSecondsElapsed;
	private boolean mFired;

	public TimerHandler(float seconds, boolean autoReset, ITimerCallback callback) {
		mTimerSeconds = seconds;
		mAutoReset = autoReset;
		mCallback = callback;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (mAutoReset) {
			mSecondsElapsed += secondsElapsed;
			// A big step may hold several periods: fire once for each.
			while (mSecondsElapsed >= mTimerSeconds) {
				mSecondsElapsed -= mTimerSeconds;
				mCallback.onTimePassed(this);
				if (mTimerSeconds <= 0) {
					break;
				}
			}
		} else if (!mFired) {
			mSecondsElapsed += secondsElapsed;
			if (mSecondsElapsed >= mTimerSeconds) {
				mFired = true;
				mCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mFired = false;
	}
}
