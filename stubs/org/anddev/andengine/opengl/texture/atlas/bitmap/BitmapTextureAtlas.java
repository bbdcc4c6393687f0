// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlas extends Texture {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;
	// The regions placed in this atlas.
	final List<TextureRegion> mSources = new CopyOnWriteArrayList<>();

	public BitmapTextureAtlas(int width, int height, TextureOptions options) {
		mWidth = width;
		mHeight = height;
		mTextureOptions = options;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	public void clearTextureAtlasSources() {
		mSources.clear();
	}
}
