package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.framework.util.AlertListener;

/**
 * Dismissing the connection-failed alert finishes the activity.
 */
final class ErrorDialogCallback implements AlertListener {

    private GameConnection session;

    ErrorDialogCallback(GameConnection gameSession) {
        session = gameSession;
    }

    @Override
    public final void onDismiss() {
        // Returns quietly if the activity or its wrapped activity is already gone.
        if (session.activity == null || session.activity.activity == null) return;
        session.activity.activity.finish();
    }
}
