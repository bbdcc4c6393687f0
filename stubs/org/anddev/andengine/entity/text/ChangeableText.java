// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity.text;

import android.util.Log;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(float x, float y, Font font, String text, int charactersMaximum, HorizontalAlign align) {
		super(x, y, font, cut(text, charactersMaximum), align);
		mCharactersMaximum = charactersMaximum;
	}

	public void setText(String text) {
		updateText(cut(text, mCharactersMaximum));
	}

	// Keeps at most max characters, newlines not counted.
	private static String cut(String text, int max) {
		if (text == null) {
			return "";
		}
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n') {
				continue;
			}
			if (count == max) {
				Log.w("AndEngine", "Text is longer than the " + max + " characters allowed, it is truncated: " + text);
				return text.substring(0, i);
			}
			count++;
		}
		return text;
	}
}
