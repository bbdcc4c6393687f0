// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private float mFrameSeconds;
	private float mFrameElapsed;

	public AnimatedSprite(float x, float y, TiledTextureRegion region) {
		// A null region gives a 0 by 0 sprite here; AndEngine reads the tile size from the region
		// and fails on null.
		super(x, y, region == null ? 0 : region.getTileWidth(), region == null ? 0 : region.getTileHeight(), region);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) super.getTextureRegion();
	}

	public void setCurrentTileIndex(int index) {
		mCurrentTileIndex = index;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	// Loops through all tiles, one every frameDurationMs of game time.
	public void animate(long frameDurationMs) {
		mFrameSeconds = frameDurationMs / 1000f;
		mFrameElapsed = 0;
		mCurrentTileIndex = 0;
		mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(float seconds) {
		super.onManagedUpdate(seconds);
		final TiledTextureRegion region = getTextureRegion();
		if (!mAnimationRunning || mFrameSeconds <= 0 || region == null || region.getTileCount() <= 0) {
			return;
		}
		mFrameElapsed += seconds;
		final int frames = (int) (mFrameElapsed / mFrameSeconds);
		if (frames > 0) {
			mFrameElapsed -= frames * mFrameSeconds;
			mCurrentTileIndex = (mCurrentTileIndex + frames) % region.getTileCount();
		}
	}
}
