/*
 * A MenuButton subclass: MenuButton's touch handler dims it and plays the click, then calls
 * onPressed, which here starts ActivityHowTo from the menu's activity.
 */
package com.evdeno.GuessNumberBattle;

import android.content.Intent;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Opens the how-to pages.
 */
final class HowToButton extends MenuButton {

	HowToButton(MainMenuScene menu, float x, float y, TextureRegion textureRegion) {
		super(menu, x, y, textureRegion);
	}

	@Override
	final void onPressed() {
		menu.activity.startActivity(new Intent(menu.activity, ActivityHowTo.class));
	}
}
