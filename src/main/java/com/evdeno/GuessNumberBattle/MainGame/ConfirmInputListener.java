package com.evdeno.GuessNumberBattle.MainGame;

import android.view.View;
import android.widget.EditText;

/**
 * This class manages the confirm input listening.
 */
final class ConfirmInputListener implements View.OnClickListener {
    private PrivateCodeDialog codeDialog;
    private EditText inputField;

    /**
     * Initialize this class.
     *
     * @param codeDialog Parent instance.
     * @param inputField Input field.
     */
    ConfirmInputListener(PrivateCodeDialog codeDialog, EditText inputField) {
        this.codeDialog = codeDialog;
        this.inputField = inputField;
    }

    /**
     * Handle the click event.
     *
     * @param view Triggering view.
     */
    @Override
    public final void onClick(View view) {
        // The callback is optional. Without one the typed code is dropped, but the dialog is
        // hidden either way.
        if (codeDialog.callback != null) {
            String privateCode = inputField.getText().toString();
            codeDialog.callback.accept(privateCode);
        }

        codeDialog.dialog.hide();
    }
}
