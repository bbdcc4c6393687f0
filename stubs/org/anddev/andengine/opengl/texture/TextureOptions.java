// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture;

// Filtering and wrapping mean nothing without GL: only the default exists.
public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();

	private TextureOptions() {
	}
}
