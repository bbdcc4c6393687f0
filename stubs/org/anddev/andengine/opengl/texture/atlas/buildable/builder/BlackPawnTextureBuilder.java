// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

// Places nothing: only checks that each region fits in the atlas.
public class BlackPawnTextureBuilder implements ITextureBuilder {
	private final int mSpacing;

	public BlackPawnTextureBuilder(int spacing) {
		mSpacing = spacing;
	}

	@Override
	public void pack(BuildableBitmapTextureAtlas atlas, List<TextureRegion> regions) throws TextureAtlasSourcePackingException {
		for (TextureRegion region : regions) {
			if (region.getWidth() > atlas.getWidth() || region.getHeight() > atlas.getHeight()) {
				throw new TextureAtlasSourcePackingException("Region of " + region.getWidth() + "x" + region.getHeight()
						+ " does not fit in an atlas of " + atlas.getWidth() + "x" + atlas.getHeight());
			}
		}
	}
}
