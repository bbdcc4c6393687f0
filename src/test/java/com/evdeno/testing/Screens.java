package com.evdeno.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evdeno.core.util.ResourceRegistry;
import com.evdeno.framework.ScreenSize;

import java.time.Duration;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Plays a screen as a user would: touches on the activity's view, given in camera coordinates, and
 * game time passing on the main looper.
 */
public final class Screens {

	/** Touches down and up at the middle of the shape as it shows on screen; true if consumed. */
	public static boolean tap(BaseGameActivity activity, Shape shape) {
		float[] at = middle(shape);
		return tap(activity, at[0], at[1]);
	}

	public static boolean tap(BaseGameActivity activity, float x, float y) {
		boolean consumed = touch(activity, x, y, MotionEvent.ACTION_DOWN);
		touch(activity, x, y, MotionEvent.ACTION_UP);
		idle();
		return consumed;
	}

	public static float[] middle(Shape shape) {
		float[] origin = shape.convertLocalToSceneCoordinates(0, 0);
		float left = origin[0] + shape.getScaleCenterX() * (1 - shape.getScaleX());
		float top = origin[1] + shape.getScaleCenterY() * (1 - shape.getScaleY());
		return new float[] { left + shape.getWidthScaled() / 2, top + shape.getHeightScaled() / 2 };
	}

	/** One touch event on the activity's view at camera coordinates x, y. */
	public static boolean touch(BaseGameActivity activity, float x, float y, int action) {
		View view = activity.findViewById(android.R.id.content);
		View surface = ((android.view.ViewGroup) view).getChildAt(0);
		float vx = surface.getWidth() > 0 ? x * surface.getWidth() / ScreenSize.WIDTH : x;
		float vy = surface.getHeight() > 0 ? y * surface.getHeight() / ScreenSize.HEIGHT : y;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
		boolean consumed = surface.dispatchTouchEvent(event);
		event.recycle();
		return consumed;
	}

	/** Runs what is due on the main looper now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets game time pass. */
	public static void advance(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Drops the singletons a test left behind, as the launcher does when it is destroyed. */
	public static void releaseAll() {
		ResourceRegistry.releaseAll();
	}
}
