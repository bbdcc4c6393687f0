package com.evdeno.GuessNumberBattle.MainGame;

import android.view.View;

/**
 * This class manages the cancelling dialog listener.
 */
final class CancelDialogListener implements View.OnClickListener {
    private PrivateCodeDialog game;

    /**
     * Initialize this class.
     *
     * @param game Parent instance.
     */
    CancelDialogListener(PrivateCodeDialog game) {
        this.game = game;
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
        game.dialog.hide();
    }
}
