/*
 * Lazily created singleton of user profile values on BasePreferences, built like the settings
 * store: the first getInstance constructs it, runs load() and registers it with ResourceRegistry,
 * and release() clears the cache. The string fields start empty so they are non-null before
 * load().
 */
package com.evdeno.GuessNumberBattle.Store;

import android.content.Context;

import com.evdeno.common.prefs.BasePreferences;
import com.evdeno.framework.util.Duration;
import com.evdeno.core.release.Releasable;
import com.evdeno.core.util.RandomUtil;
import com.evdeno.core.util.ResourceRegistry;

public class PreferencesUser extends BasePreferences implements Releasable {
	private static PreferencesUser sInstance = null;

	public String UserName;
	public boolean IsRename;
	public String Gmail;
	public String InputGmail;
	public boolean IsNeedUploadUserName;
	public int PrivateID;

	private PreferencesUser(Context context) {
		super(context);
		UserName = "";
		Gmail = "";
		InputGmail = "";
	}

	public static PreferencesUser getInstance(Context context) {
		if(sInstance == null) {
			sInstance = new PreferencesUser(context);
			sInstance.load();
			ResourceRegistry.getInstance().register(sInstance);
		}

		return sInstance;
	}

	@Override
	public final void release() {
		sInstance = null;
	}

	public final void resetToGuestName() {
		// Turns RandomUtil.nextRandom(1000000) into text, pads it with Duration.padLeft to width
		// 6, prefixes guest, and persists the name at once with save().
		UserName = "guest" + Duration.padLeft(Duration.toStringOrDefault(Integer.valueOf(RandomUtil.nextRandom(1000000)), ""), 6);
		save();
	}
}
