/*
 * Keypad clear key: a press plays the press sound and clears the entry through GuessBoard.reset.
 * In an online game it also sends the Clear key when this is the local player's board.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/****************************************************************
 * ClearButton = clear input
 * 
 */
final class ClearButton extends Sprite {
	private GuessBoard game;

	ClearButton(GuessBoard game, float left, float top, TextureRegion texture) {
		super(215, top, texture);
		this.game = game;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {

		// While the board isn't taking input, touches are still consumed but do nothing.
		if (!game.inputEnabled) {
			return true;
		}
		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			game.screen.reportAction(SoundEffect.Press);

			game.reset();

			// The key is only mirrored for the local player's board in an online game.
			if (game.localPlayer && game.screen.isOnline) {
				game.screen.networkHandler.sendKeyin(KeypadKey.Clear);
			}
		}

		return true;
	}
}
