/*
 * Timer callback that sends a HeartBeat server command over the server connection each time it
 * fires. ConnectTask schedules it repeating every 60 seconds after a successful connect. The null
 * check skips the send while no connection object exists.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.net.packet.ServerCommand;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class ServerHeartbeatTimer implements ITimerCallback {

    private GameConnection session;

    ServerHeartbeatTimer(GameConnection gameSession) {
        session = gameSession;
    }

    // 每 1 分鐘 client 與 server 互相心跳測試
    @Override
    public final void onTimePassed(TimerHandler pTimerHandler) {
        if (session.connection != null) {
            session.connection.sendCommand(ServerCommand.HeartBeat);
        }
    }
}
