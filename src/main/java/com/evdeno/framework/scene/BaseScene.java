package com.evdeno.framework.scene;

import com.evdeno.framework.resource.FontLibrary;
import com.evdeno.framework.resource.SoundLibrary;
import com.evdeno.framework.resource.TextureLibrary;
import com.evdeno.framework.util.MessagePresenter;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * What every screen holds: its activity, its scene, the libraries it draws from, a presenter for
 * messages and its timers.
 */
public abstract class BaseScene {
	public final BaseGameActivity activity;
	public final Scene scene;
	public TextureLibrary textures;
	public FontLibrary fonts;
	public SoundLibrary sounds;
	public final MessagePresenter messenger;
	public final SceneTimers timers;

	protected BaseScene(BaseGameActivity activity, Scene scene) {
		this.activity = activity;
		this.scene = scene;
		this.messenger = new MessagePresenter(activity);
		this.timers = new SceneTimers(scene);
	}

	/**
	 * Calls countdownTick once a second from now on.
	 */
	protected final void startTicking() {
		timers.schedule(1f, true, handler -> countdownTick());
	}

	/**
	 * A screen with a clock counts it down here; the others leave it as it is.
	 */
	protected void countdownTick() {
	}
}
