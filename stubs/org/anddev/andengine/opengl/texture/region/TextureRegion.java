// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

/**
 * Stores x and y but, unlike AndEngine's, offers no getters for them.
 */
public class TextureRegion {
	private final ITexture mTexture;
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(ITexture texture, int x, int y, int width, int height) {
		mTexture = texture;
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	public ITexture getTexture() {
		return mTexture;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
