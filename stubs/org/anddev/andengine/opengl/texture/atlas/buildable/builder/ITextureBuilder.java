// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface ITextureBuilder {
	void pack(BuildableBitmapTextureAtlas atlas, List<TextureRegion> regions) throws TextureAtlasSourcePackingException;

	public static class TextureAtlasSourcePackingException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasSourcePackingException(String message) {
			super(message);
		}
	}
}
