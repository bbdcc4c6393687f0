/*
 * Button that joins a private room by code. On a press while the panel is unlocked, it checks in
 * order the network connection, an empty code and a code shorter than nine characters, and alerts
 * on the first failure. Otherwise it locks the panel, shows the entering state, records the code
 * as a friend entry and asks the connection to join that room.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.data.friend.Friend;
import com.evdeno.GuessNumberBattle.data.friend.FriendTable;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.util.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class EnterPrivateRoomButton extends Sprite
{
    private PrivateRoomPanel screen;

    EnterPrivateRoomButton(PrivateRoomPanel panel, float x, float y,
	    TextureRegion region)
    {
	super(-1, y,region);
	this.screen=panel;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent event,
	    final float pTouchAreaLocalX,
	    final float pTouchAreaLocalY)
    {
	if ((event.getAction() == TouchEvent.ACTION_DOWN)
		&& (!this.screen.locked)) {
	    if(! this.screen.context.networkHandler.connected){
		screen.context.messenger.showAlert(
			LocalizedStrings.getString(TextKey.Unable_to_enter_Private_Room),
			LocalizedStrings.getString(TextKey.Connection_Failed),
			LocalizedStrings.getString(TextKey.Understood),
			null);
	    }else{
		
		String str = screen.codeText.getText();
		if (Duration.isEmpty(str))
		{
		    screen.context.messenger.showAlert(
			    LocalizedStrings.getString(TextKey.Unable_to_enter_Private_Room),
			    LocalizedStrings.getString(TextKey.Unable_to_enter_Private_Room_The_code_can_not_be_blank),
			    LocalizedStrings.getString(TextKey.Understood),
			    null);
		}else
		{
		    // Length is counted in characters, so any nine or more pass; for example 12345678 is
		    // rejected and 123456789 accepted.
		    if (str.length() < 9)
		    {
			screen.context.messenger.showAlert(
				LocalizedStrings.getString(TextKey.Unable_to_enter_Private_Room),
				LocalizedStrings.getString(TextKey.Unable_to_enter_Private_Room_The_code_can_not_be_less_than_9_numbers),
				LocalizedStrings.getString(TextKey.Understood), 
				null);
		    }else
		    {
			this.screen.locked=true;
			this.screen.openDivider.setVisible(true);
			this.screen.showMessage(GameStage.ENTERING);
			Duration.setVisible(screen.confirmButton,false);
			String targetID = this.screen.codeText.getText();
			FriendTable friendTable = new FriendTable(screen.context.activity);
			Friend friend = new Friend();
			
			// The code is also parsed as an int for the saved entry; text that does not parse
			// stores 0, while joinRoom still receives the raw string.
			friend.privateId = Duration.toIntOrDefault(targetID, 0);
			friendTable.saveFriend(friend);

			screen.context.networkHandler.connection.resetState();
			screen.context.networkHandler.connection.joinRoom(targetID);
			this.setColor(0.7F, 0.7F, 0.7F);
		    }
		}
	    }
	}
	return true;
    }
}
