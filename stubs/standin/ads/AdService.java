// Stand-in for the ad service of the match screen. The project names no ad network and an ad
// service is not rebuilt: this one loads and shows nothing, it only keeps whether an ad is ready.
package standin.ads;

import android.util.Log;

public final class AdService {
	private boolean loaded;

	/**
	 * Gets the next ad ready.
	 */
	public void load() {
		loaded = true;
	}

	/**
	 * Shows the ready ad, if there is one; it is used up.
	 */
	public void show() {
		if (loaded) {
			loaded = false;
			Log.i("AdService", "ad shown");
		}
	}
}
