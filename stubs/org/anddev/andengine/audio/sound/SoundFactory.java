// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	private SoundFactory() {
	}

	public static void setAssetBasePath(String assetBasePath) {
		sAssetBasePath = assetBasePath;
	}

	// Fails with IOException if the asset is missing; loads it by its path string.
	public static Sound createSoundFromAsset(SoundManager manager, Context ctx, String assetPath) throws IOException {
		final String path = sAssetBasePath + assetPath;
		ctx.getAssets().open(path).close();
		return new Sound(manager, manager.getSoundPool().load(path, 1));
	}
}
