/*
 * Touch rectangle over the open-room label that switches the panel to mode OPEN_ROOM when pressed,
 * unless the panel is locked.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

final class OpenRoomArea extends Rectangle {
	
	private PrivateRoomPanel owner;
	
	OpenRoomArea(
			final PrivateRoomPanel owner, float pX, float pY, float pWidth, float pHeight) {
		// The given x is ignored. The area is fixed at x 70, the same left edge as the open radio
		// and its divider.
		super(70, pY, pWidth, pHeight);
		this.owner = owner;
	}
	
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN &&
	    		!this.owner.locked){
			this.owner.setState(RoomPanelMode.OPEN_ROOM);
	    }   
	    return true;
	}
}
