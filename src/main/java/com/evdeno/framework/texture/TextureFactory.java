package com.evdeno.framework.texture;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Makes texture regions from asset images. The settings are static and apply to every region made
 * after them.
 */
public final class TextureFactory {

	public static void setAssetBasePath(String path) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(path);
	}

	/**
	 * Whether the regions' buffers are managed by the engine.
	 */
	public static void setBuffersManaged(boolean managed) {
		BitmapTextureAtlasTextureRegionFactory.setCreateTextureRegionBuffersManaged(managed);
	}

	/**
	 * The region is placed when the atlas is built.
	 */
	public static TextureRegion createRegion(BuildableBitmapTextureAtlas atlas, Context context, String path) {
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, path);
	}

	public static TextureRegion createRegion(BitmapTextureAtlas atlas, Context context, String path, int x, int y) {
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, path, x, y);
	}

	public static TiledTextureRegion createTiledRegion(BuildableBitmapTextureAtlas atlas, Context context,
			String path, int columns, int rows) {
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, context, path, columns, rows);
	}
}
