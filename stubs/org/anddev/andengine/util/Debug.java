// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	private Debug() {
	}

	public static void e(Throwable t) {
		Log.e(TAG, String.valueOf(t.getMessage()), t);
	}

	public static void e(String msg, Throwable t) {
		Log.e(TAG, msg, t);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
