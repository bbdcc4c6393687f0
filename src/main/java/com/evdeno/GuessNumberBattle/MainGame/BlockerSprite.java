/*
 * Touch-consuming sprite that ResultDialog uses as its panel background, so presses landing on the
 * panel don't reach the controls underneath it.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/****************************************************************
 * BlockerSprite = avoid the user to access controls on the below
 * 
 */
final class BlockerSprite extends Sprite {
	BlockerSprite(ResultDialog resultDialog, float left, float top,
			TextureRegion texture) {
		// Starts at (-1, 500); ResultDialog then resizes and centers it.
		super(-1, 500, texture);
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {

		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// do nothing
		}

		// Returning true for any action marks the touch as handled.
		return true;
	}
}
