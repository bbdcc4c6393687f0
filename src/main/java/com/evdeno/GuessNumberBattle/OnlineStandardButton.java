package com.evdeno.GuessNumberBattle;

import com.evdeno.GuessNumberBattle.MainGame.GameMode;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Starts an online battle with a random match, once the network is checked.
 */
final class OnlineStandardButton extends MenuButton {

	OnlineStandardButton(MainMenuScene menu, float x, float y, TextureRegion textureRegion) {
		super(menu, x, y, textureRegion);
	}

	@Override
	final void onPressed() {
		menu.checkNetworkAndStart(GameMode.OnlineStandard);
	}
}
