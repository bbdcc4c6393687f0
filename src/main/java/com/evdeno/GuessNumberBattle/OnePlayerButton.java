/*
 * A MenuButton whose press, after MenuButton's dim and click, starts the one-player mode directly,
 * with no network check.
 */
package com.evdeno.GuessNumberBattle;

import com.evdeno.GuessNumberBattle.MainGame.GameMode;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Starts a one-player game.
 */
final class OnePlayerButton extends MenuButton {

	OnePlayerButton(MainMenuScene menu, float x, float y, TextureRegion textureRegion) {
		super(menu, x, y, textureRegion);
	}

	@Override
	final void onPressed() {
		menu.startGame(GameMode.OnePlayer);
	}
}
