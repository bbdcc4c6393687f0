/*
 * Sprite drawn behind the private room panel. It handles no action but returns true for every
 * touch, so the engine treats presses on the panel background as handled.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class PrivateRoomBackground extends Sprite {
	
	PrivateRoomBackground(final PrivateRoomPanel owner, float pX, float pY, TextureRegion pTextureRegion) {
		// The given x is ignored. The panel sizes the background and then centers it.
		super(-1, pY, pTextureRegion);
	}
	
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
	    }
	    return true;
	}
}
