// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;

	public Sound(SoundManager manager, int soundId) {
		mSoundManager = manager;
		mSoundID = soundId;
	}

	public void play() {
		mSoundManager.getSoundPool().play(mSoundID, 1f, 1f, 1, 0, 1f);
	}
}
