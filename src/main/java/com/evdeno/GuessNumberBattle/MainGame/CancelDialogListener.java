package com.evdeno.GuessNumberBattle.MainGame;

import android.view.View;

/**
 * This class manages the cancelling dialog listener.
 */
final class CancelDialogListener implements View.OnClickListener {
    private PrivateCodeDialog codeDialog;

    /**
     * Initialize this class.
     *
     * @param codeDialog Parent instance.
     */
    CancelDialogListener(PrivateCodeDialog codeDialog) {
        this.codeDialog = codeDialog;
    }

    /**
     * Handle the click event.
     *
     * @param view Triggering view.
     */
    @Override
    public final void onClick(View view) {
        // Cancelling only hides the dialog and never calls the callback, so the typed code is not
        // reported.
        codeDialog.dialog.hide();
    }
}
