// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
	private final Font mFont;
	private final HorizontalAlign mHorizontalAlign;
	private String mText;

	public Text(float x, float y, Font font, String text, HorizontalAlign align) {
		super(x, y, measureWidth(font, text), measureHeight(font, text));
		mFont = font;
		mHorizontalAlign = align;
		mText = text;
	}

	public String getText() {
		return mText;
	}

	public Font getFont() {
		return mFont;
	}

	protected void updateText(String text) {
		mText = text;
		setSize(measureWidth(mFont, text), measureHeight(mFont, text));
	}

	// Width of the widest line.
	private static float measureWidth(Font font, String text) {
		float width = 0;
		for (String line : lines(text)) {
			width = Math.max(width, font.getStringWidth(line));
		}
		return width;
	}

	private static float measureHeight(Font font, String text) {
		// No gap between lines; AndEngine adds the font's line gap between each pair of lines.
		return lines(text).length * font.getLineHeight();
	}

	private static String[] lines(String text) {
		return (text == null ? "" : text).split("\n", -1);
	}
}
