package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

final class EnterRoomArea extends Rectangle {
	
	private PrivateRoomPanel owner;
	
	EnterRoomArea(
			final PrivateRoomPanel owner, float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
		this.owner = owner;
	}
	
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    // Switches to ENTER_ROOM on press. While owner.locked is set, the touch is consumed but
	    // changes nothing.
	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN &&
	    		!this.owner.locked){	    	
	    	this.owner.setState(RoomPanelMode.ENTER_ROOM);
	    }
	    return true;
	}
}
