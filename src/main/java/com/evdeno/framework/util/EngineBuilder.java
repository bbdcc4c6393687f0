package com.evdeno.framework.util;

import android.media.AudioManager;

import com.evdeno.framework.ScreenSize;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Builds an activity's engine: a 480x800 camera, stretched to the screen in proportion, with sound.
 */
public final class EngineBuilder {
	private final BaseGameActivity activity;

	public EngineBuilder(BaseGameActivity activity) {
		this.activity = activity;
	}

	/**
	 * A portrait engine.
	 */
	public Engine createEngine(boolean fullscreen) {
		return createEngine(fullscreen, ScreenOrientation.PORTRAIT);
	}

	public Engine createEngine(boolean fullscreen, ScreenOrientation orientation) {
		// The game plays sounds, so the volume keys drive the music stream while it runs.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Camera camera = new Camera(0, 0, ScreenSize.WIDTH, ScreenSize.HEIGHT);
		return new Engine(new EngineOptions(fullscreen, orientation,
				new RatioResolutionPolicy(ScreenSize.WIDTH, ScreenSize.HEIGHT), camera).setNeedsSound(true));
	}
}
