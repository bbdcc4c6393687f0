/*
 * Handed to counter.host for a random pair, it forwards each peer object to the session with the
 * host flag true.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.core.ObjectCallback;

final class HostP2PCallback implements ObjectCallback {

    private ServerMessageHandler handler;

    HostP2PCallback(ServerMessageHandler messageHandler) {
        handler = messageHandler;
    }

    @Override
    public final void accept(Object obj) {
        handler.session.onPeerConnected(obj, true);
    }
}
