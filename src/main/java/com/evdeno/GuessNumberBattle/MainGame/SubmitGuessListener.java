/*
 * Fills the private-room code field from the chosen friend when an entry in the code list dialog
 * is picked.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import android.content.DialogInterface;

import com.evdeno.GuessNumberBattle.data.friend.Friend;
import com.evdeno.GuessNumberBattle.data.friend.FriendList;
import com.evdeno.framework.util.Duration;

final class SubmitGuessListener implements DialogInterface.OnClickListener
{
    private CodeListDialogTask parent;
    private FriendList friends;

    SubmitGuessListener(CodeListDialogTask dialogTask, FriendList friends)
    {
        this.parent = dialogTask;
        this.friends = friends;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item)
    {
        // item is the picked row's index in friends; the stored privateId is widened to nine
        // characters to meet the nine-character minimum the enter button checks.
        Friend friend = (Friend) friends.get(item);
        String code = "" + friend.privateId;
        code = Duration.padLeft(code, 9);
        this.parent.owner.owner.codeText.setText(code);
    }
}
