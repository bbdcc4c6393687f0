package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class EnterRoomRadio extends AnimatedSprite {
	private PrivateRoomPanel owner;
	
	EnterRoomRadio(
			final PrivateRoomPanel owner,  
			float pX, float pY, TiledTextureRegion pTileTextureRegion) {
		super(pX, pY, pTileTextureRegion);
		this.owner = owner;
	}
	
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    // Unlike OpenRoomRadio, this radio keeps the x it is given. While owner.locked is set,
	    // touches are consumed without switching to mode ENTER_ROOM.
	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN &&
	    		!this.owner.locked){
	    	this.owner.setState(RoomPanelMode.ENTER_ROOM);
	    }
	    return true;
	}
}
