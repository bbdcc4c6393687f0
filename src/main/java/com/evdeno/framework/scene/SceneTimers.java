package com.evdeno.framework.scene;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;

/**
 * Timers that run on a scene as game time passes.
 */
public final class SceneTimers {
	private final Scene scene;

	public SceneTimers(Scene scene) {
		this.scene = scene;
	}

	/**
	 * Calls back once, after the delay.
	 */
	public void delay(float seconds, final ITimerCallback callback) {
		scene.registerUpdateHandler(new TimerHandler(seconds, false, handler -> {
			scene.unregisterUpdateHandler(handler);
			callback.onTimePassed(handler);
		}));
	}

	/**
	 * Calls back after the interval, and again every interval when repeating.
	 */
	public void schedule(float seconds, boolean repeat, ITimerCallback callback) {
		scene.registerUpdateHandler(new TimerHandler(seconds, repeat, callback));
	}

	/**
	 * Gives a dimmed shape its full colour back after the delay.
	 */
	public void restoreColor(final Shape shape, float seconds) {
		delay(seconds, handler -> shape.setColor(1, 1, 1));
	}
}
