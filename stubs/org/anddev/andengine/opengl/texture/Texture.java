// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture;

// Base of the textures: remembers the TextureManager that loaded it.
public abstract class Texture implements ITexture {
	TextureManager mTextureManager;

	@Override
	public boolean isLoadedToHardware() {
		final TextureManager manager = mTextureManager;
		return manager != null && manager.isTextureLoaded(this);
	}

	@Override
	public void unload() {
		final TextureManager manager = mTextureManager;
		if (manager != null) {
			manager.unloadTexture(this);
		}
	}
}
