// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends RectangularShape {
	private final TextureRegion mTextureRegion;
	private boolean mFlippedVertical;

	public Sprite(float x, float y, TextureRegion region) {
		// Null gives size 0 here; AndEngine fails on a null region.
		this(x, y, region == null ? 0 : region.getWidth(), region == null ? 0 : region.getHeight(), region);
	}

	public Sprite(float x, float y, float width, float height, TextureRegion region) {
		super(x, y, width, height);
		mTextureRegion = region;
	}

	public TextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	public void setFlippedVertical(boolean flipped) {
		mFlippedVertical = flipped;
	}
}
