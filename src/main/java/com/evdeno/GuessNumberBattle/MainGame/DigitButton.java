/*
 * One keypad digit key: a press plays the press sound and adds the digit to the entry via
 * GuessBoard.pickDigit. Online, it forwards the same key when this is the local player's board.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.core.flag.BooleanHolder;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/****************************************************************
 * DigitButton = digit buttons @ keypad
 * 
 */
final class DigitButton extends Sprite {
	private GuessBoard game;
	private int slot;

	DigitButton(GuessBoard game, float left, float top, TextureRegion texture,
			int digit) {
		super(left, top, texture);

		this.game = game;
		// The digit is used both as the index into game.cells and as the KeypadKey ordinal.
		this.slot = digit;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {

		if (!game.inputEnabled) {
			return true;
		}

		// A digit whose BooleanHolder in game.cells is true is not accepted; the touch is still
		// consumed.
		if (((BooleanHolder) game.cells.get(slot)).getValue()) {
			return true;
		}

		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			game.screen.reportAction(SoundEffect.Press);

			game.pickDigit(slot);

			if (game.localPlayer && game.screen.isOnline) {
				// fromOrdinal(slot) maps digit 4 to the key at ordinal 4.
				game.screen.networkHandler.sendKeyin(KeypadKey
						.fromOrdinal(slot));
			}
		}

		return true;
	}
}
