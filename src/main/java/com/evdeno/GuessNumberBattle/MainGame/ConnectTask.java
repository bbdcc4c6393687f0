/*
 * Runnable that connects the session to the game server and, outside local mode, retries once
 * against the secondary server if the first attempt fails. On success it starts registration or
 * private-room setup depending on game mode and schedules the repeating server heartbeat. On
 * failure it shows an error alert whose dismissal finishes the activity.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;

final class ConnectTask implements Runnable {

    private GameConnection session;

    ConnectTask(GameConnection gameSession) {
        session = gameSession;
    }

    // Client 連線 Server
    @Override
    public final void run() {
        String host = ServerConfig.getServerHost();
        // The first attempt waits 3500 ms when secondaryMode is already set and 5500 ms otherwise;
        // the fallback attempt always waits 5500 ms.
        int timeout_ms = (ServerConfig.secondaryMode) ? 3500 : 5500;

        session.connected = session.connection.connect(host, ServerConfig.BACKUP_PORT_A, timeout_ms);
        if (!ServerConfig.localMode) {
            if (session.connected) {
                ServerConfig.useDefaultServer();
            } else {
                // Switching servers before re-reading the host sends the retry to the secondary
                // address; only a success there shows the backup-server message.
                ServerConfig.useSecondaryServer();
                host = ServerConfig.getServerHost();
                session.connected = session.connection.connect(host, ServerConfig.BACKUP_PORT_A, 5500);
                if (session.connected)
                    session.screen.messenger.showMessage(
                            LocalizedStrings.getString(TextKey.Connected_to_backup_server));
            }
        }

        if (session.connected) {
            // Only OnlineStandard requests registration, and its ResponseRegID reply leads to
            // random pairing; OnlinePrivate only opens the online link.
            if (session.screen.gameMode == GameMode.OnlineStandard) {
                session.connectOnline();
                session.connection.requestRegistration();
            } else if (session.screen.gameMode == GameMode.OnlinePrivate) {
                session.connectOnline();
            }

            session.screen.timers.schedule(60.0F, true, new ServerHeartbeatTimer(session));    // 每 1 分鐘 client 與 server 互相心跳測試
        } else {
            session.screen.messenger.showAlert(
                    LocalizedStrings.getString(TextKey.Error),
                    LocalizedStrings.getString(TextKey.Connection_Failed),
                    LocalizedStrings.getString(TextKey.Understood),
                    new ErrorDialogCallback(session));
        }
    }
}
