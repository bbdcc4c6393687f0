package com.evdeno.framework.resource;

import java.util.HashMap;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

/**
 * A screen's texture regions by name.
 */
public final class TextureLibrary {
	private final HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();

	public void put(String key, TextureRegion region) {
		regions.put(key, region);
	}

	/**
	 * Null for an unknown name.
	 */
	public TextureRegion getRegion(String key) {
		return regions.get(key);
	}

	public TiledTextureRegion getTiledRegion(String key) {
		return (TiledTextureRegion) regions.get(key);
	}

	/**
	 * Called once the atlases are built and handed to the texture manager: warns about every region
	 * whose texture did not reach it.
	 */
	public void finishLoading() {
		for (String key : regions.keySet()) {
			if (!regions.get(key).getTexture().isLoadedToHardware()) {
				Debug.w("Texture of " + key + " is not loaded");
			}
		}
	}

	/**
	 * Unloads the textures from the engine. The regions stay, so sprites can still be made from them.
	 */
	public void release() {
		for (TextureRegion region : regions.values()) {
			region.getTexture().unload();
		}
	}
}
