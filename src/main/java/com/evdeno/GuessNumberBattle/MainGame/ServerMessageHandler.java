/*
 * Reacts to packets from the server connection. Each packet starts with a type id, and the fields
 * of that type follow in a fixed order, so each packet type is read field by field. Registration
 * replies lead to random pairing. Pair replies make this side either host a direct link or connect
 * to the peer. Commands coordinate relay bridging, private rooms and one-shot direct attempts.
 * Each success path attaches a socket to session.p2pSocket before session.startHandPosePk. onData
 * is synchronized, so this listener handles one packet at a time against the shared session.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.core.net.SocketListener;
import com.evdeno.core.util.Timeouts;
import com.evdeno.core.Log2;
import com.evdeno.framework.util.Duration;
import com.evdeno.net.LinkType;
import com.evdeno.net.packet.CommandPacket;
import com.evdeno.net.packet.EntryRoomResponse;
import com.evdeno.net.packet.PacketType;
import com.evdeno.net.packet.PairIdResponse;
import com.evdeno.net.packet.PrivateIdResponse;
import com.evdeno.net.packet.RegIdResponse;
import com.evdeno.net.packet.ServerCommand;
import com.evdeno.net.packet.ServerTimeResponse;
import com.evdeno.net.packet.TextPacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

final class ServerMessageHandler implements SocketListener {

    /**
     * Package-visible so the dialog and P2P callbacks created here reach the same session as this
     * handler.
     */
    final GameConnection session;

    ServerMessageHandler(GameConnection gameSession) {
        session = gameSession;
    }

    // 與 Server 連線中斷
    @Override
    public final void onClosed() {
        // Only logs the disconnect; no reconnect, retry or screen change happens here.
        session.logger.log(this, "pair counter is disconnect");
    }

    // 與 Server 連線取得的封包
    @Override
    public final synchronized void onData(DataInputStream stream) throws IOException {
        // Each branch below must read its fields in exactly the wire order, or the bytes of the
        // following packets would be misread.
        if (stream == null) return;

        // fromId can yield null for an id it does not know; null matches no branch below, so such
        // a packet is only skipped.
        PacketType packetType = PacketType.fromId(stream.readInt());
        if (packetType != null) {
            session.logger.log(this, "client got:" + packetType.name());
        }
        if (packetType == PacketType.ResponseRegID) {
            RegIdResponse regIdResponse = new RegIdResponse();
            regIdResponse.userId = stream.readInt();
            regIdResponse.success = stream.readBoolean();
            regIdResponse.version = stream.readInt();
            // A false success flag opens the outdated-version prompt, but userId and version are
            // still read first so the whole packet is consumed.
            if (!regIdResponse.success) {
                session.screen.messenger.showConfirm(
                        LocalizedStrings.getString(TextKey.Server_massage),
                        LocalizedStrings.getString(TextKey.Your_version_is_outdated_Please_update_to_the_latest_version_and_then_make_connection_again),
                        LocalizedStrings.getString(TextKey.Yes),
                        LocalizedStrings.getString(TextKey.No),
                        new UpdateDialogCallback(this));
            } else {
                // The assigned user id is set on the connection before random pairing is
                // requested.
                session.connection.setUserId(regIdResponse.userId);
                session.connection.requestRandomPair();
            }
        } else if (packetType == PacketType.UTF_String) {
            new TextPacket().text = stream.readUTF();
        } else if (packetType == PacketType.ResponsePairID_B) {
            // Only states 3 and 4 change the hint dots; state 2 and any other value leave the hint
            // as it is.
            if (session.connection.getState() != 2) {
                if (session.connection.getState() == 3) {
                    session.screen.hintPanel.setText("......");
                } else if (session.connection.getState() == 4) {
                    session.screen.hintPanel.setText(".........");
                }
            }

            // Pair reply fields arrive as own id string, host flag int, then peer user id int.
            PairIdResponse pairIdResponse = new PairIdResponse();
            pairIdResponse.ownId = stream.readUTF();
            pairIdResponse.isHost = stream.readInt();
            pairIdResponse.peerUserId = stream.readInt();

            // setPair records the peer id and host flag on the connection before either connect
            // path runs.
            session.connection.setPair(pairIdResponse.peerUserId, pairIdResponse.isHost);
            // For example, ownId "a1" and peer user id 42 give the key "a1_42", which keys
            // counter.host or counter.connect below.
            String pairID = pairIdResponse.ownId + "_" + pairIdResponse.peerUserId;

            // isHost is an int flag: exactly 1 takes the host path, and any other value connects
            // as client.
            if (pairIdResponse.isHost == 1) {                                // Host
                // HOST
                session.counter.host(pairID, new HostP2PCallback(this));
            } else {        // Client
                // Client
                Socket s = session.counter.connect(pairID);
                // On success the socket becomes the peer link, and after a 300 ms pause the link
                // type is set to P2P and the match starts.
                if (s != null) {
                    session.p2pSocket.attachSocket(s);
                    Duration.sleep(300L);
                    session.logger.logPrint(this, "[P2P Client]");

                    session.connection.setLinkType(LinkType.P2P);
                    session.startHandPosePk();
                } else {
                    //fail
                    session.logger.log(this, "p2p client fail");
                    // After a failed direct connect and a 300 ms pause, connection states up to 4
                    // retry random pairing, and higher states end matchmaking through onMatchFail.
                    Duration.sleep(300L);

                    //Q1: 配對資訊有問題，還繼續配對？
                    //Q1: 試試看隨機配對
                    if (session.connection.getState() <= 4)
                        session.connection.requestRandomPair();
                    else
                        session.onMatchFail();
                }
            }
        } else if (packetType == PacketType.Command) {
            CommandPacket command = new CommandPacket();
            command.command = ServerCommand.fromId(stream.readInt());
            session.logger.log(this, command.command.name());
            // AllowToBridgeHost and AllowToBridgePartner differ only in the host flag passed to
            // openBridgeSocket and startBridge, and in how long they pause before startBridge.
            if (command.command == ServerCommand.AllowToBridgeHost) {
                if (session.screen.gameMode == GameMode.OnlineStandard)
                    session.screen.hintPanel.setText(".........");

                // Client init bridge to BridgeServer
                Log2.println("[AllowToBridgeHost]");
                // OnlineStandard shows nine dots in the hint panel, while OnlinePrivate shows the
                // CONNECTING_5 stage instead.
                if (session.screen.gameMode == GameMode.OnlinePrivate) {
                    session.screen.privateRoomPanel.showMessage(GameStage.CONNECTING_5);
                }

                Socket s = session.connection.openBridgeSocket(true, ServerConfig.BACKUP_PORT_B);
                if (s != null) {
                    // The first int read from the bridge socket is this side's bridge id. It is
                    // read before the socket is handed to p2pSocket and is later passed to
                    // startBridge.
                    int hostBSID = new DataInputStream(s.getInputStream()).readInt();
                    Duration.sleep(300L);
                    session.p2pSocket.attachSocket(s);

                    Duration.sleep(300L);
                    session.logger.log(session, "client start bridge host socket");

                    // The private room code is read from privateRoomPanel even in OnlineStandard
                    // mode.
                    session.connection.startBridge(true, session.screen.privateRoomPanel.getCodeValue(), hostBSID);
                }
            } else if (command.command == ServerCommand.AllowToBridgePartner) {
                if (session.screen.gameMode == GameMode.OnlineStandard)
                    session.screen.hintPanel.setText(".........");

                // Client init bridge to BridgeServer
                Log2.println("[AllowToBridgePartner]");
                if (session.screen.gameMode == GameMode.OnlinePrivate) {
                    session.screen.privateRoomPanel.showMessage(GameStage.CONNECTING_5);
                }

                Socket s = session.connection.openBridgeSocket(false, ServerConfig.BACKUP_PORT_B);
                // If openBridgeSocket returns null, this command ends without attaching a socket
                // or notifying the server.
                if (s != null) {
                    int partnerBSID = new DataInputStream(s.getInputStream()).readInt();
                    Duration.sleep(300L);
                    session.p2pSocket.attachSocket(s);

                    session.logger.log(this, "client start bridge partner socket");

                    // The partner pauses 5000 ms in OnlinePrivate and 1000 ms otherwise before
                    // startBridge, whereas the host branch pauses 600 ms in total.
                    if (session.screen.gameMode == GameMode.OnlinePrivate) {
                        Duration.sleep(5000L);
                    } else {
                        Duration.sleep(1000L);
                    }
                    session.connection.startBridge(false, session.screen.privateRoomPanel.getCodeValue(), partnerBSID);
                }
            } else if (command.command == ServerCommand.BridgeBothStart) {
                Log2.print("BridgeBothStart");
                // No socket is attached here; the match runs on the p2pSocket already attached in
                // one of the bridge branches.
                session.startHandPosePk();
            } else if (command.command == ServerCommand.AllowOpenRoom) {
                session.screen.privateRoomPanel.showMessage(GameStage.OPENED);

                //get BackupSocket IP
                session.backupSocket.listen(ServerConfig.LOGIN_PORT, Timeouts.LONG_TIMEOUT);

                // The listen call on LOGIN_PORT with a long timeout comes first; the local address
                // and the port the socket reports are then sent, after the room code, together
                // with LOGIN_PORT.
                String ip = session.backupSocket.getLocalAddress();
                int autoRoomPort = session.backupSocket.getPort();

                session.connection.sendPrivateId(session.screen.privateRoomPanel.getCodeValue());
                session.connection.sendRoomAddress(ip, autoRoomPort, ServerConfig.LOGIN_PORT);
            } else if (command.command == ServerCommand.OnceHostP2P) {
                session.screen.privateRoomPanel.showMessage(GameStage.CONNECTING_3);
                // onceHost and setHost(true) mark this side as host, yet the peer's arrival is
                // reported through ClientP2PCallback with the host flag false.
                session.screen.onceHost = true;
                session.connection.setHost(true);

                // The same buildRoomCode value keys counter.host here and counter.connect in the
                // OnceClientP2P branch.
                String roomCode = session.screen.privateRoomPanel.buildRoomCode();
                session.counter.host(roomCode, new ClientP2PCallback(this));
            } else if (command.command == ServerCommand.OnceClientP2P) {
                session.screen.privateRoomPanel.showMessage(GameStage.CONNECTING_4);
                session.connection.setHost(false);

                String roomCode = session.screen.privateRoomPanel.buildRoomCode();
                Socket s = session.counter.connect(roomCode);
                // A failed one-shot connect is reported to the server with SendOnceP2P_Fail
                // instead of being retried here.
                if (s != null) {
                    session.p2pSocket.attachSocket(s);

                    Duration.sleep(300L);
                    session.logger.log(this, "client start socket - p2p client");

                    session.startHandPosePk();
                } else {
                    session.logger.log(this, "OnceClientP2P: p2p client fail");
                    session.connection.sendCommand(ServerCommand.SendOnceP2P_Fail); //p2p failure
                }
            } else if (command.command == ServerCommand.SendClientPrivate) {
                // This reuses the socket that session.entrySocket connected while handling
                // ResponseEntryRoom.
                Socket s = session.entrySocket.getSocket();

                // As in the other attach paths, the match starts after a 300 ms pause.
                session.p2pSocket.attachSocket(s);

                Duration.sleep(300L);
                session.logger.log(this, "client start socket - private client");

                session.startHandPosePk();
            } else if (command.command == ServerCommand.SendHostPrivate) {
                session.screen.privateRoomPanel.showMessage(GameStage.CONNECTING_2);

                // This takes the peer socket from backupSocket, which was opened under
                // AllowOpenRoom. Its accept thread may still be handing the joiner's socket over.
                for (int i = 0; i < 50 && session.backupSocket.getSocket() == null; i++)
                    Duration.sleep(100L);
                // The loop above polls every 100 ms for at most 50 tries, about 5 seconds, and
                // then takes whatever getSocket returns, which is null if the joiner never
                // arrived.
                Socket s = session.backupSocket.getSocket();
                session.p2pSocket.attachSocket(s);

                Duration.sleep(300L);
                session.logger.log(this, "server start socket - private host");

                // setHost(true) runs before startHandPosePk, so the match starts with this side as
                // host.
                session.connection.setHost(true);
                session.startHandPosePk();
            } else if (command.command == ServerCommand.NoEntryRoom) {
                session.screen.messenger.showMessage(
                        LocalizedStrings.getString(TextKey.Fail_to_connect_Private_Room_Please_check_private_room_has_been_opened_and_number_is_correct));
                // NoEntryRoom unlocks the private-room panel and resets the enter button tint to
                // white so the player can enter a code again.
                PrivateRoomPanel roomPanel = session.screen.privateRoomPanel;
                roomPanel.locked = false;
                roomPanel.enterButton.setColor(1.0F, 1.0F, 1.0F);
            }
        } else if (packetType == PacketType.ResponsePrivateID) {
            PrivateIdResponse privateIdResponse = new PrivateIdResponse();
            privateIdResponse.privateId = stream.readInt();
            session.logger.log(this, "get PrivateID:" + privateIdResponse.privateId);
            // The id is saved to preferences under the key PrivateID and then sent straight back
            // to the server.
            session.screen.preferences.PrivateID = privateIdResponse.privateId;
            session.screen.preferences.save("PrivateID");
            session.connection.sendPrivateId(privateIdResponse.privateId);
        } else if (packetType == PacketType.ResponseServerTime) {
            ServerTimeResponse serverTimeResponse = new ServerTimeResponse();
            serverTimeResponse.time = stream.readUTF();
            // The server time arrives as a UTF string and is passed to Duration as is.
            Duration.setServerTime(serverTimeResponse.time);
        } else if (packetType == PacketType.ResponseEntryRoom) {
            session.screen.privateRoomPanel.showMessage(GameStage.CONNECTING_1);
            EntryRoomResponse entryRoomResponse = new EntryRoomResponse();
            // Entry fields arrive as room type id, LAN ip and port, WAN ip and port, then a time
            // string.
            entryRoomResponse.roomTypeId = stream.readInt();
            entryRoomResponse.lanIp = stream.readUTF();
            entryRoomResponse.lanPort = stream.readInt();
            entryRoomResponse.wanIp = stream.readUTF();
            entryRoomResponse.wanPort = stream.readInt();
            entryRoomResponse.time = stream.readUTF();

            // The room type id is stored as the friend's private id.
            session.screen.friendPrivateId = entryRoomResponse.roomTypeId;
            // The LAN address is tried first with 3500 ms, then the WAN address with 2500 ms.
            // Either success sends SendEntryRoomSuccess, and the connected entrySocket is reused
            // under SendClientPrivate.
            if (session.entrySocket.connect(entryRoomResponse.lanIp, entryRoomResponse.lanPort, 3500)) {
                session.connection.sendCommand(ServerCommand.SendEntryRoomSuccess);
            } else if (session.entrySocket.connect(entryRoomResponse.wanIp, entryRoomResponse.wanPort, 2500)) {
                session.connection.sendCommand(ServerCommand.SendEntryRoomSuccess);
            } else {
                session.connection.sendCommand(ServerCommand.SendEntryRoomFail);
            }
        }
    }
}
