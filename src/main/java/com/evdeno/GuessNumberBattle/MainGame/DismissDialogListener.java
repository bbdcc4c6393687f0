/*
 * Click listener that dismisses whichever dialog it is attached to; the dialog task passed in is
 * not kept.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
    DismissDialogListener(CodeListDialogTask dialogTask)
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int item)
    {
        dialog.dismiss();
    }
}
