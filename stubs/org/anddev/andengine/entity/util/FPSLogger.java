// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity.util;

import android.util.Log;

import java.util.Locale;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	private static final float INTERVAL_SECONDS = 5;

	private int mFrames;
	private float mSecondsElapsed;

	@Override
	public void onUpdate(float secondsElapsed) {
		mFrames++;
		mSecondsElapsed += secondsElapsed;
		if (mSecondsElapsed >= INTERVAL_SECONDS) {
			// Average only; AndEngine's FPSLogger also logs the shortest and longest frame.
			Log.d("AndEngine", String.format(Locale.US, "FPS: %.2f", mFrames / mSecondsElapsed));
			reset();
		}
	}

	@Override
	public void reset() {
		mFrames = 0;
		mSecondsElapsed = 0;
	}
}
