/*
 * Fills the entry with four distinct random digits.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.core.util.RandomUtil;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/****************************************************************
 * RandomGuessButton = random guess
 * 
 */
final class RandomGuessButton extends Sprite {
	private GuessBoard game;

	RandomGuessButton(GuessBoard game, float left, float top,
			TextureRegion texture) {
		super(340, 708, texture);

		this.game = game;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {

		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			setColor(0.7f, 0.7f, 0.7f);
			// The grey tint is handed to the screen timers with 0.5f to be restored.
			game.screen.timers.restoreColor(this, 0.5f);

			// Taking the first four entries of a shuffled 0..9 array gives four different digits;
			// a shuffle such as [7, 2, 9, 0, ...] enters 7, 2, 9, 0.
			int v[] = new int[10];
			for (int i = 0; i < 10; i++) {
				v[i] = i;
			}
			RandomUtil.shuffle(v, 10);

			// The entry is reset first so the picks start from empty.
			game.reset();
			game.pickDigit(v[0]);
			game.pickDigit(v[1]);
			game.pickDigit(v[2]);
			game.pickDigit(v[3]);
		}

		return true;
	}
}
