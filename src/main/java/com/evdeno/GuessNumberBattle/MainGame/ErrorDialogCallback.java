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
        // Returns quietly if the screen or its activity is already gone.
        if (session.screen == null || session.screen.activity == null) return;
        session.screen.activity.finish();
    }
}
