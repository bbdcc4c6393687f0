// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TextureManager {
	private final Set<ITexture> mLoaded = ConcurrentHashMap.newKeySet();

	public void loadTextures(ITexture... textures) {
		for (ITexture texture : textures) {
			// Loaded at once here; AndEngine marks it only after the GL thread uploads it.
			mLoaded.add(texture);
			if (texture instanceof Texture) {
				((Texture) texture).mTextureManager = this;
			}
		}
	}

	public boolean unloadTexture(ITexture texture) {
		final boolean removed = mLoaded.remove(texture);
		if (texture instanceof Texture && ((Texture) texture).mTextureManager == this) {
			((Texture) texture).mTextureManager = null;
		}
		return removed;
	}

	public boolean isTextureLoaded(ITexture texture) {
		return mLoaded.contains(texture);
	}
}
