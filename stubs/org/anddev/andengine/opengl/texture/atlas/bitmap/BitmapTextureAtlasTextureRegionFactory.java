// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

// Makes regions sized from the asset images; nothing is uploaded.
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";
	private static boolean sCreateTextureRegionBuffersManaged;

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(String assetBasePath) {
		if (!assetBasePath.endsWith("/") && assetBasePath.length() > 0) {
			throw new IllegalArgumentException("assetBasePath must end with '/' or be empty: " + assetBasePath);
		}
		sAssetBasePath = assetBasePath;
	}

	public static void setCreateTextureRegionBuffersManaged(boolean managed) {
		sCreateTextureRegionBuffersManaged = managed;
	}

	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, Context ctx, String assetPath) {
		final int[] size = readSize(ctx, assetPath);
		// Stays at 0,0: this stub's builder only checks sizes, while AndEngine's
		// BlackPawnTextureBuilder assigns each region a place.
		return place(atlas, new TextureRegion(atlas, 0, 0, size[0], size[1]));
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas atlas, Context ctx, String assetPath, int columns, int rows) {
		final int[] size = readSize(ctx, assetPath);
		return place(atlas, new TiledTextureRegion(atlas, 0, 0, size[0], size[1], columns, rows));
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context ctx, String assetPath, int x, int y) {
		final int[] size = readSize(ctx, assetPath);
		return place(atlas, new TextureRegion(atlas, x, y, size[0], size[1]));
	}

	private static <T extends TextureRegion> T place(BitmapTextureAtlas atlas, T region) {
		atlas.mSources.add(region);
		return region;
	}

	// Width and height of the asset image, read without decoding its pixels.
	private static int[] readSize(Context ctx, String assetPath) {
		final String path = sAssetBasePath + assetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = ctx.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			// Throws on a missing asset; AndEngine's asset source only logs the error.
			throw new IllegalArgumentException("Failed to load asset: " + path, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Failed to read image size of asset: " + path);
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
