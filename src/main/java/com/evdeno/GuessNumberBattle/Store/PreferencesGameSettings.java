/*
 * Lazily created singleton of game settings on BasePreferences: the first getInstance builds it,
 * runs load() and registers it with ResourceRegistry; release() clears the cached reference so the
 * next getInstance builds and loads a new one.
 */
package com.evdeno.GuessNumberBattle.Store;

import android.content.Context;

import com.evdeno.common.prefs.BasePreferences;
import com.evdeno.core.release.Releasable;
import com.evdeno.core.util.ResourceRegistry;

public class PreferencesGameSettings extends BasePreferences implements Releasable {
	private static PreferencesGameSettings sInstance = null;

	public boolean IsSoundOn;
	public String InnerIP;

	private PreferencesGameSettings(Context context) {
		super(context);
		// InnerIP starts empty rather than null before load() runs.
		InnerIP = "";
	}

	public static PreferencesGameSettings getInstance(Context context) {
		if(sInstance == null) {
			sInstance = new PreferencesGameSettings(context);
			sInstance.load();
			ResourceRegistry.getInstance().register(sInstance);
		}

		return sInstance;
	}

	@Override
	public final void release() {
		sInstance = null;
	}
}
