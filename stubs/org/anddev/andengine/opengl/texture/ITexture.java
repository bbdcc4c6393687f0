// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	boolean isLoadedToHardware();

	// Asks the TextureManager it was loaded into to drop it; nothing if not loaded.
	void unload();
}
