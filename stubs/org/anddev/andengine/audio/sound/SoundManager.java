// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {
	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();

	public SoundPool getSoundPool() {
		return mSoundPool;
	}
}
