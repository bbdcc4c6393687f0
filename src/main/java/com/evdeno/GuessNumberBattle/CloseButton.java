/*
 * Main menu sprite that ends the activity owning the menu. It is placed at the scene origin, dims
 * to 70% gray on a press and reports every touch as handled.
 */
package com.evdeno.GuessNumberBattle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class CloseButton extends Sprite {
	private MainMenuScene menu;
	
    CloseButton(MainMenuScene menu, float x, float y, TextureRegion textureRegion) {
        super(0.0F, 0.0F, textureRegion);
        this.menu = menu;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		// A press finishes the activity without waiting for release.
		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setColor(0.7F, 0.7F, 0.7F);
			menu.activity.finish();
		}
		return true;
	}
}
