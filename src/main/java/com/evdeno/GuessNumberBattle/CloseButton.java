package com.evdeno.GuessNumberBattle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Closes the main menu activity as soon as it is pressed.
 */
final class CloseButton extends Sprite {
	private MainMenuScene menu;
	
    CloseButton(MainMenuScene menu, float x, float y, TextureRegion textureRegion) {
        super(0.0F, 0.0F, textureRegion);
        this.menu = menu;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent paramTouchEvent, final float paramFloat1, final float paramFloat2) {
		int action = paramTouchEvent.getAction();

		// 0 is ACTION_DOWN, so a press finishes the activity without waiting for release.
		if (action == 0) {
			setColor(0.7F, 0.7F, 0.7F);
			menu.activity.finish();
		}
		return true;
	}
}
