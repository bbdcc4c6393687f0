/*
 * Button that asks the server to open a private room. A press alerts if the network is down or the
 * stored private ID is 0. Otherwise, if the panel is not yet locked, it locks it, shows the
 * opening state, hides the enter button, resets the connection and sends AskAllowOpenRoom.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.util.Duration;
import com.evdeno.net.packet.ServerCommand;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

// 打开私人房间按钮
final class OpenPrivateRoomButton extends Sprite
{ 
    private PrivateRoomPanel screen;

    OpenPrivateRoomButton(PrivateRoomPanel panel, float x, float y,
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
	if ((event.getAction() == TouchEvent.ACTION_DOWN))
	{
	    if(! this.screen.context.networkHandler.connected){
		screen.context.messenger.showAlert(
			LocalizedStrings.getString(TextKey.Unable_to_open_Private_Room),
			LocalizedStrings.getString(TextKey.Connection_Failed),
			LocalizedStrings.getString(TextKey.Understood),
			null);
	    }else
	    {
		if (screen.context.preferences.PrivateID == 0)
		{
		    screen.context.messenger.showAlert(
			    LocalizedStrings.getString(TextKey.Unable_to_open_Private_Room),
			    LocalizedStrings.getString(TextKey.Unable_to_open_Private_Room_due_to_the_ID_is_0_),
			    LocalizedStrings.getString(TextKey.Understood),
			    null);
		}else
		{
		    // Unlike the enter button, the lock is tested only after the checks, so alerts still
		    // appear while locked; a locked panel just ignores repeat requests.
		    if(!this.screen.locked)
		    {
			screen.locked=true;
			screen.enterDivider.setVisible(true);
			screen.showMessage(GameStage.OPENING);
			Duration.setVisible(screen.enterButton,false);
			// resetState runs before the request, as on the enter path.
			screen.context.networkHandler.connection.resetState();
			screen.context.networkHandler.connection.sendCommand(ServerCommand.AskAllowOpenRoom);
			this.setColor(0.7F, 0.7F, 0.7F);
		    }
		}
	    }
    }
	return true;
    }
}
