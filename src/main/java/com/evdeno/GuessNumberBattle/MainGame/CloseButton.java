/*
 * Close control for the result dialog; pressing it hides every dialog element through
 * ResultDialog.setDialogVisible(false).
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/****************************************************************
 * CloseButton for closing result dialog
 * 
 */
final class CloseButton extends Sprite {
	private ResultDialog dialog;

	CloseButton(ResultDialog dialog, float left, float top,
			TextureRegion texture) {
		// Drawn at a fixed (350, 520), the same position ResultDialog passes in; left and top are
		// unused.
		super(350, 520, texture);
		this.dialog = dialog;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {

		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			dialog.setDialogVisible(false);
		}

		// Every touch is consumed, not only presses.
		return true;
	}
}
