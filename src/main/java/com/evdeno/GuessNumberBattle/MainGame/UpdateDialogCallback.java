/*
 * Handles the outdated-version confirm dialog. Both choices finish the activity, and confirming
 * also opens AppConstants.marketUrl with a VIEW intent.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import android.content.Intent;
import android.net.Uri;

import com.evdeno.GuessNumberBattle.AppConstants;
import com.evdeno.framework.util.DialogListener;

final class UpdateDialogCallback implements DialogListener {

    private ServerMessageHandler handler;

    UpdateDialogCallback(ServerMessageHandler messageHandler) {
        handler = messageHandler;
    }

    @Override
    public final void onConfirm() {
        // finish only schedules the activity to close, so the startActivity call that follows
        // still launches the intent.
        handler.session.screen.activity.finish();
        handler.session.screen.activity.startActivity(
                new Intent("android.intent.action.VIEW", Uri.parse(AppConstants.marketUrl)));
    }

    @Override
    public final void onCancel() {
        handler.session.screen.activity.finish();
    }
}
