package com.evdeno.framework.resource;

import android.content.Context;

import com.evdeno.GuessNumberBattle.Store.PreferencesGameSettings;

import java.util.HashMap;

import org.anddev.andengine.audio.sound.Sound;

/**
 * A screen's sounds by name. Nothing plays while the sound setting is off.
 */
public final class SoundLibrary {
	private final Context context;
	private final HashMap<String, Sound> sounds = new HashMap<String, Sound>();

	public SoundLibrary(Context context) {
		this.context = context;
	}

	public void put(String key, Sound sound) {
		sounds.put(key, sound);
	}

	/**
	 * A name that failed to load plays nothing.
	 */
	public void play(String key) {
		Sound sound = sounds.get(key);
		if (sound != null && PreferencesGameSettings.getInstance(context).IsSoundOn) {
			sound.play();
		}
	}
}
