package com.evdeno.GuessNumberBattle;

import com.evdeno.GuessNumberBattle.Store.PreferencesGameSettings;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Turns the sound setting on and off, saves it, and shows it on the icon.
 */
final class SoundToggleButton extends AnimatedSprite {
	private MainMenuScene menu;

	SoundToggleButton(MainMenuScene menu, float x, float y, TiledTextureRegion textureRegion) {
		super(x, y, textureRegion);
		this.menu = menu;
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setColor(0.7F, 0.7F, 0.7F);
			PreferencesGameSettings settings = PreferencesGameSettings.getInstance(menu.activity);
			settings.IsSoundOn = !settings.IsSoundOn;
			settings.save("IsSoundOn");
			menu.updateSoundIcon();
			// Heard only when the sound has just been turned on.
			menu.sounds.play(SoundEffect.Click.name());
		}
		return true;
	}
}
