package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

/****************************************************************
 * BackdropRectangle = under the link panel; avoid the user access
 * controls under the panel.
 * 
 */
final class BackdropRectangle extends Rectangle {


	/**
	 * Full-screen touch sink placed under the hint panel.
	 */
	BackdropRectangle(HintPanel panel, float left, float top, float width,
			float height) {
		super(left, top, width, height);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// do nothing
		}

		// Returning true for every action swallows the touch, so controls under the hint panel
		// never see it.
		return true;
	}
}
