package com.evdeno.GuessNumberBattle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A main menu button that acts on press. The press dims it and clicks; resetButtonColors restores
 * it when the menu comes back.
 */
abstract class MenuButton extends Sprite {
	protected final MainMenuScene menu;

	MenuButton(MainMenuScene menu, float x, float y, TextureRegion textureRegion) {
		super(x, y, textureRegion);
		this.menu = menu;
	}

	/**
	 * What the button does.
	 */
	abstract void onPressed();

	@Override
	public final boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setColor(0.7F, 0.7F, 0.7F);
			menu.sounds.play(SoundEffect.Click.name());
			onPressed();
		}
		return true;
	}
}
