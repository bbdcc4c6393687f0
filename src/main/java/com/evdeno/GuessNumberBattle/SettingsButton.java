/*
 * A MenuButton whose press, after MenuButton's dim and click, starts ActivitySettings from the
 * menu's activity.
 */
package com.evdeno.GuessNumberBattle;

import android.content.Intent;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Opens the settings form.
 */
final class SettingsButton extends MenuButton {

	SettingsButton(MainMenuScene menu, float x, float y, TextureRegion textureRegion) {
		super(menu, x, y, textureRegion);
	}

	@Override
	final void onPressed() {
		menu.activity.startActivity(new Intent(menu.activity, ActivitySettings.class));
	}
}
