/*
 * Sprite on the instructions screen that closes it; it sits at (4, 4), 60 by 60, and reports every
 * touch, pressed or not, as handled.
 */
package com.evdeno.GuessNumberBattle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ReturnButton extends Sprite {
	private ActivityHowTo activity;

	ReturnButton(ActivityHowTo activity, float x, float y, float width, float height, TextureRegion textureRegion) {
		super(4.0F, 4.0F, 60.0F, 60.0F, textureRegion);
		this.activity = activity;
	}
	
	@Override
	public final boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		// On a press the button is dimmed to 70% and the screen closes.
		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setColor(0.7F, 0.7F, 0.7F);
			activity.finish();
		}
		return true;
	}	
}
