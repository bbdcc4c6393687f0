package com.evdeno.framework.resource;

import java.util.HashMap;

import org.anddev.andengine.opengl.font.Font;

/**
 * A screen's fonts by FontSize name.
 */
public final class FontLibrary {
	private final HashMap<String, Font> fonts = new HashMap<String, Font>();

	public void put(String key, Font font) {
		fonts.put(key, font);
	}

	public Font getFont(String key) {
		return fonts.get(key);
	}

	/**
	 * Unloads the fonts' textures from the engine; the fonts stay in the library.
	 */
	public void release() {
		for (Font font : fonts.values()) {
			font.getTexture().unload();
		}
	}
}
