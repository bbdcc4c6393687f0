/*
 * Handed to counter.host for the OnceHostP2P room, it forwards each peer object to the session
 * with the host flag false.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.core.ObjectCallback;

final class ClientP2PCallback implements ObjectCallback {

    private ServerMessageHandler handler;

    ClientP2PCallback(ServerMessageHandler messageHandler) {
        handler = messageHandler;
    }

    @Override
    public final void accept(Object obj) {
        handler.session.onPeerConnected(obj, false);
    }
}
