/*
 * A MenuButton whose press sends an ACTION_VIEW intent for AppConstants.marketUrl, so Android
 * opens it in an app that handles that link.
 */
package com.evdeno.GuessNumberBattle;

import android.content.Intent;
import android.net.Uri;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Opens the game's page in the store.
 */
final class RateAppButton extends MenuButton {

	RateAppButton(MainMenuScene menu, float x, float y, TextureRegion textureRegion) {
		super(menu, x, y, textureRegion);
	}

	@Override
	final void onPressed() {
		menu.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.marketUrl)));
	}
}
