package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.core.Log2;
import com.evdeno.GuessNumberBattle.packet.Packet;

import java.io.DataOutputStream;

/**
 * This class manages the message sending task in a worker thread.
 */
final class SendMessageTask implements Runnable {
    private GameConnection owner;
    private Packet message;

    /**
     * Initialize this class.
     *
     * @param owner Game connection.
     * @param message Message.
     */
    SendMessageTask(GameConnection owner, Packet message) {
        this.owner = owner;
        this.message = message;
    }

    /**
     * Run the task.
     */
    @Override
    public final void run() {
        // Every send task takes the same writeLock, so packets written from different worker
        // threads never interleave on the P2P stream.
        synchronized (owner.writeLock) {
            try {
                DataOutputStream outputStream =
                    owner.p2pSocket.getOutputStream();

                // A failed write is logged and the packet is dropped, with no retry.
                message.write(outputStream);
            } catch (Exception e) { Log2.logError(e); }
        }
    }
}
