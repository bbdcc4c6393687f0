/*
 * Radio sprite that marks mode OPEN_ROOM; pressing it asks the panel to switch to that mode. The
 * panel sets which tile it shows.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class OpenRoomRadio extends AnimatedSprite {
	
	private PrivateRoomPanel owner;
	
	OpenRoomRadio(
			final PrivateRoomPanel owner,  
			float pX, float pY, TiledTextureRegion pTileTextureRegion) {
		// The given x is ignored and fixed at 70, so the radio lines up with the open area and its
		// divider whatever the caller passes.
		super(70, pY, pTileTextureRegion);
		this.owner = owner;
	}
	
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    // Touches are consumed even while owner.locked is set. Only the switch to OPEN_ROOM is
	    // skipped.
	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN &&
	    		!this.owner.locked){
	    	this.owner.setState(RoomPanelMode.OPEN_ROOM);
	    }   
	    return true;
	}
}
