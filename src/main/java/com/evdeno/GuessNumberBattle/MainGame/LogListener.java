package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.core.Log2;

/**
 * This class listens to the information logs sent by the connection.
 */
final class LogListener implements com.evdeno.core.util.LogListener {
    /**
     * Initialize this class.
     *
     * @param connection Parent instance.
     */
    LogListener(GameConnection connection) {
    }

    /**
     * Event on receiving log info.
     *
     * @param message Message.
     */
    @Override
    public final void onInfo(String message) {
        // Messages are forwarded unchanged to Log2 at the matching level. The connection passed to
        // the constructor is not kept.
        Log2.print(message);
    }

    /**
     * Event on receiving debug info.
     *
     * @param message Message.
     */
    @Override
    public final void onDebug(String message) {
        Log2.println(message);
    }
}
