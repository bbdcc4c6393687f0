// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	public BuildableBitmapTextureAtlas(int width, int height, TextureOptions options) {
		super(width, height, options);
	}

	// Lets the builder place the regions added so far.
	public void build(ITextureBuilder builder) throws ITextureBuilder.TextureAtlasSourcePackingException {
		builder.pack(this, new ArrayList<>(mSources));
	}
}
