/*
 * Runs on the UI thread to show a dialog that lists stored friends' private codes with their
 * names, and passes the picked row to SubmitGuessListener. The list is read fresh from FriendTable
 * on each run. Item i is built from data.get(i), so a chosen index maps back to the same friend in
 * the list handed to the listener.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import android.app.AlertDialog;

import com.evdeno.GuessNumberBattle.data.friend.Friend;
import com.evdeno.GuessNumberBattle.data.friend.FriendList;
import com.evdeno.GuessNumberBattle.data.friend.FriendTable;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.util.Duration;

final class CodeListDialogTask implements Runnable
{
	final CodeListButton owner;
	
	CodeListDialogTask(final CodeListButton owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		FriendTable db = new FriendTable(this.owner.owner.context.activity);
		FriendList data = db.listFriendsByPopularity();
		
		// An empty friend list gives a dialog with only the title and the Cancel button.
		final String[] items = new String[data.size()];
		for (int i = 0; i < items.length; i++)
		{
			final Friend friend = (Friend) data.get(i);
			String nameString = "";
			if (friend.name != null)
				nameString = " : " + friend.name;
			// Padded to 9 characters like the player's own code in mode OPEN_ROOM. The name suffix
			// is added only when it is non-null.
			items[i] = Duration.padLeft("" + friend.privateId, 9)
					 + nameString;
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner.context.activity);
		builder.setTitle(LocalizedStrings.getString(TextKey.Choose_the_code_for_Private_Room));
		
		builder.setItems(items, new SubmitGuessListener(this, data));
				
		builder.setNegativeButton(LocalizedStrings.getString(TextKey.Cancel), new DismissDialogListener(this));
		
		builder.show();
	}
}
