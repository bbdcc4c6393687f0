package com.evdeno.framework.text;

import com.evdeno.framework.util.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * A text with a shadow under it, attached to a layer of the scene. Its position is the anchor the
 * alignment refers to: a centred label keeps its middle on x whatever the text.
 */
public final class TextLabel extends Entity {
	private final ChangeableText text;
	private final ChangeableText shadow;
	private final HorizontalAlign align;
	private float offsetX;
	private float offsetY;

	public TextLabel(float x, float y, Font font, String text, int maxLength, HorizontalAlign align,
			float shadowOffset, Scene scene, int layer) {
		super(x, y);
		this.align = align;
		this.offsetX = shadowOffset;
		this.offsetY = shadowOffset;
		this.shadow = new ChangeableText(0, 0, font, text, maxLength, align);
		this.text = new ChangeableText(0, 0, font, text, maxLength, align);
		attachChild(this.shadow);
		attachChild(this.text);
		layout();
		scene.getChild(layer).attachChild(this);
	}

	public void setText(String value) {
		shadow.setText(value);
		text.setText(value);
		layout();
	}

	public String getText() {
		return text.getText();
	}

	public void setColors(int textColor, int shadowColor) {
		Duration.setColor(text, textColor);
		Duration.setColor(shadow, shadowColor);
	}

	/**
	 * How far the shadow lies right and down of the text.
	 */
	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
		layout();
	}

	public float getWidth() {
		return text.getWidth();
	}

	public float getHeight() {
		return text.getHeight();
	}

	private void layout() {
		float left = 0;
		if (align == HorizontalAlign.CENTER) {
			left = -getWidth() / 2;
		} else if (align == HorizontalAlign.RIGHT) {
			left = -getWidth();
		}
		text.setPosition(left, 0);
		shadow.setPosition(left + offsetX, offsetY);
	}
}
