// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

/**
 * Keeps no current tile index, unlike AndEngine's, which can step through tiles.
 */
public class TiledTextureRegion extends TextureRegion {
	private final int mColumns;
	private final int mRows;

	public TiledTextureRegion(ITexture texture, int x, int y, int width, int height, int columns, int rows) {
		super(texture, x, y, width, height);
		mColumns = columns;
		mRows = rows;
	}

	public int getTileCount() {
		return mColumns * mRows;
	}

	public int getTileWidth() {
		return getWidth() / mColumns;
	}

	public int getTileHeight() {
		return getHeight() / mRows;
	}
}
