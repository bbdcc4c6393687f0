package com.evdeno.GuessNumberBattle;

import com.evdeno.GuessNumberBattle.MainGame.GameMode;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Starts a battle with a friend in a private room, once the network is checked.
 */
final class OnlinePrivateButton extends MenuButton {

	OnlinePrivateButton(MainMenuScene menu, float x, float y, TextureRegion textureRegion) {
		super(menu, x, y, textureRegion);
	}

	@Override
	final void onPressed() {
		menu.checkNetworkAndStart(GameMode.OnlinePrivate);
	}
}
