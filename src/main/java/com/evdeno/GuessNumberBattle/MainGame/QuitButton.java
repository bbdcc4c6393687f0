/*
 * Quit control on the result dialog: a press greys the button and asks the owning MainGameScene to
 * exit via requestExit.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/****************************************************************
 * QuitButton on result dialog
 * 
 */
final class QuitButton extends Sprite {
	private ResultDialog dialog;

	QuitButton(ResultDialog resultDialog, float left, float top, TextureRegion texture) {
		// Fixed at (260, 650), on the same row as the invite button at (100, 650).
		super(260, 650, texture);
		this.dialog = resultDialog;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {

		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setColor(0.7f, 0.7f, 0.7f);
			dialog.owner.requestExit();
		}

		return true;
	}
}
