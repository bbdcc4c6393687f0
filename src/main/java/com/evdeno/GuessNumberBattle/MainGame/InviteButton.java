/*
 * Invite control on the result dialog: the first press sends an AskFightAgain command over the
 * network and tells the player that the invitation went out.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.packet.CommandType;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/****************************************************************
 * InviteButton on result dialog
 * 
 */
final class InviteButton extends Sprite {
	
	private ResultDialog dialog;

	InviteButton(ResultDialog resultDialog, float left, float top, TextureRegion texture) {
		super(100, 650, texture);
		this.dialog = resultDialog;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {

		// dialog.inviteEnabled makes the invite one-shot: it is cleared on the first press, so
		// later presses only consume the touch.
		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && dialog.inviteEnabled) {
			dialog.inviteEnabled = false;
			// The grey tint shows that the button has been used.
			setColor(0.7f, 0.7f, 0.7f);
			
			dialog.owner.networkHandler.sendCommand(CommandType.AskFightAgain);
			
			dialog.owner.messenger.showMessage(
					LocalizedStrings.getString(TextKey.Invitation_has_been_sent));
		}

		return true;
	}
}
