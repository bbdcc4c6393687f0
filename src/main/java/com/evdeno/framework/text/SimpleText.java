/*
 * Adapts ChangeableText's constructor to the order x, y, font, text, alignment, length, and passes
 * the arguments on in the parent's order, with the length before the alignment.
 */
package com.evdeno.framework.text;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * A changeable text of at most maxLength characters.
 */
public class SimpleText extends ChangeableText {

	public SimpleText(float x, float y, Font font, String text, HorizontalAlign align, int maxLength) {
		super(x, y, font, text, maxLength, align);
	}
}
