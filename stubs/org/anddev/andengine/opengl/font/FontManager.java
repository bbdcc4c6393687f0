// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.font;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FontManager {
	private final Set<Font> mLoaded = ConcurrentHashMap.newKeySet();

	public void loadFonts(Font... fonts) {
		for (Font font : fonts) {
			loadFont(font);
		}
	}

	public void loadFont(Font font) {
		mLoaded.add(font);
	}
}
