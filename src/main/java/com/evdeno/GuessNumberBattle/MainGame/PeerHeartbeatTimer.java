/*
 * Timer callback that sends a HeartBeat command to the opponent through the session each time it
 * fires. It skips the send while p2pSocket is still null.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.packet.CommandType;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class PeerHeartbeatTimer implements ITimerCallback {

    private GameConnection session;

    PeerHeartbeatTimer(GameConnection gameSession) {
        session = gameSession;
    }

    // 對手與 client 互相心跳測試
    @Override
    public final void onTimePassed(TimerHandler pTimerHandler) {
        if (session.p2pSocket != null) {
            session.sendCommand(CommandType.HeartBeat);
        }
    }
}
