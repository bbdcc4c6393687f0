/*
 * Runs the network side of an online match. The constructor builds three socket connections that
 * all report back to this object, connects to a counter server, and creates a matchmaking client
 * with this device's details. Once a peer socket arrives through onPeerConnected, startHandPosePk
 * picks who attacks, sends this player's info and starts code setting. Outgoing packets are
 * written on worker threads under writeLock. onData reads one packet per call, switches on its
 * leading type byte, and updates the shared MainGameScene state: code set, cracked flags, turn and
 * results.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import android.provider.Settings;

import com.evdeno.GuessNumberBattle.data.friend.FriendTable;
import com.evdeno.GuessNumberBattle.packet.CommandPacket;
import com.evdeno.GuessNumberBattle.packet.CommandType;
import com.evdeno.GuessNumberBattle.packet.GuessNumberPacket;
import com.evdeno.GuessNumberBattle.packet.KeyinPacket;
import com.evdeno.GuessNumberBattle.packet.MyInfoPacket;
import com.evdeno.GuessNumberBattle.packet.MyPasswordPacket;
import com.evdeno.GuessNumberBattle.packet.Packet;
import com.evdeno.GuessNumberBattle.packet.PacketType;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.GameResult;
import com.evdeno.core.Log2;
import com.evdeno.framework.util.Duration;
import com.evdeno.core.net.SocketConnection;
import com.evdeno.core.net.SocketListener;
import com.evdeno.core.util.ConsoleLogger;
import com.evdeno.core.util.ProfanityFilter;
import com.evdeno.core.util.ThreadRunner;
import com.evdeno.matchmaking.ConnectionClient;
import com.evdeno.matchmaking.ConnectionState;
import com.evdeno.matchmaking.UserInfo;
import com.evdeno.network.server.ServerClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * This class manages the connection related things of the main game.
 */
public final class GameConnection implements SocketListener {
    /**
     * Incremented once on each startHandPosePk call.
     */
    private int handPosePkCount = 0;
    boolean connected;
    MainGameScene screen;
    ConsoleLogger logger;
    SocketConnection entrySocket;
    SocketConnection p2pSocket;
    SocketConnection backupSocket;
    ServerClient counter;
    ConnectionClient connection;
    /**
     * Shared by every SendMessageTask, so two packets written from different worker threads never
     * mix their bytes on the P2P stream.
     */
    Object writeLock = new Object();

    /**
     * Initialize this connection.
     *
     * @param screen The match screen.
     */
    public GameConnection(MainGameScene screen) {
        this.screen = screen;

        logger = ConsoleLogger.getInstance();
        logger.setListener(new LogListener(this));

        // The sockets must exist before userInfo is filled, since its localAddress is read from
        // p2pSocket. All three use this object as their SocketListener, so their incoming data
        // lands in onData.
        p2pSocket = new SocketConnection(this);
        backupSocket = new SocketConnection(this);
        entrySocket = new SocketConnection(this);

        UserInfo userInfo = new UserInfo();
        userInfo.deviceId =
            Settings.Secure.getString(this.screen.activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        userInfo.privateId = this.screen.preferences.PrivateID;
        // Private and standard players go to separate rooms, named by adding a suffix to the
        // shared game code.
        if (this.screen.gameMode == GameMode.OnlinePrivate) {
            userInfo.roomName = ServerConfig.GAME_CODE + "_Private";
        } else {
            userInfo.roomName = ServerConfig.GAME_CODE + "_Standard";
        }
        // Private rooms send an empty country; other modes send the country code of the device
        // locale.
        if (this.screen.gameMode == GameMode.OnlinePrivate) {
            userInfo.country = "";
        } else {
            userInfo.country = this.screen.activity.getResources().getConfiguration().locale.getCountry();
        }
        userInfo.version = Duration.getVersionName(this.screen.activity);
        userInfo.localAddress = p2pSocket.getLocalAddress();
        userInfo.isServer = false;

        // The counter server is contacted before the matchmaking client is created. The handler
        // set on the client routes server messages back to this connection.
        counter = new ServerClient();
        counter.connect(ServerConfig.getServerHost(), ServerConfig.MAIN_PORT);
        connection = new ConnectionClient(userInfo);
        connection.setListener(new ServerMessageHandler(this));
    }

    /**
     * Connect the online game server.
     */
    public final void connectOnline() {
        // Matchmaking starts only when PrivateID is 0; for any other value this call does nothing.
        if (screen.preferences.PrivateID == 0) {
            connection.startMatch(ServerConfig.GAME_CODE);
        }
    }

    /**
     * Send the given key input to the remote side through P2P.
     *
     * @param key Key input.
     */
    final void sendKeyin(KeypadKey key) {
        Log2.print("messageKeyin" + key);

        KeyinPacket keyin = new KeyinPacket();
        keyin.keyInput = key;

        // The packet goes out through the worker-thread path of sendMessage, so the key press does
        // not wait on the socket.
        sendMessage(keyin);
    }

    /**
     * Send the given action state to the remote side through P2P.
     */
    public final void sendCommand(CommandType commandType) {
        Log2.print("messageCommandMessage:" + commandType.name());

        CommandPacket commandMessage = new CommandPacket();
        commandMessage.type = commandType;

        sendMessage(commandMessage);
    }

    /**
     * Send the given message to the remote side through P2P.
     *
     * @param message Message.
     */
    final void sendMessage(final Packet message) {

        // Writing is handed to a worker thread so callers never block on the socket;
        // SendMessageTask takes writeLock and logs any write error instead of throwing it.
        ThreadRunner.execute(new SendMessageTask(this, message));
    }

    /**
     * Handle the connection data.
     *
     * @param inputStream Incoming message data.
     */
    @Override
    public final synchronized void onData(DataInputStream inputStream) throws IOException {
        // The method is synchronized, so packets arriving on the three sockets are handled one at
        // a time; a null stream is skipped.
        if (inputStream == null) {
            return;
        }

        try {
            // Each packet starts with one byte holding the PacketType ordinal. The fields after it
            // must be read in exactly the order the sender wrote them, or every later read is
            // misaligned.
            PacketType packetType = PacketType.fromOrdinal(inputStream.readByte());
            Log2.print("onResponse:" + packetType);

            if (packetType == PacketType.MyInfo) {
                MyInfoPacket myInfoMessage = new MyInfoPacket();
                myInfoMessage.userName = inputStream.readUTF();
                myInfoMessage.version = inputStream.readUTF();
                // The win, loss and draw counts are read so the stream stays aligned; only the
                // name is used below.
                myInfoMessage.winCount = inputStream.readShort();
                myInfoMessage.lossCount = inputStream.readShort();
                myInfoMessage.drawCount = inputStream.readShort();
                // A name containing a blocked word is replaced by its censored form before it
                // reaches the friend table or the HUD.
                if (ProfanityFilter.getInstance().containsBadWord(myInfoMessage.userName)) {
                    myInfoMessage.userName = ProfanityFilter.getInstance().censor(
                        myInfoMessage.userName);
                }
                // The friend row keyed by friendPrivateId is updated only in private mode, only
                // when this side is not offensive, and only for a non-empty name.
                if (screen.gameMode == GameMode.OnlinePrivate
                    && screen.isOffensive == false
                    && Duration.isEmpty(myInfoMessage.userName) == false) {
                    new FriendTable(screen.activity).updateFriendName(screen.friendPrivateId,
                        myInfoMessage.userName);
                }

                // The opponent's name, censored if needed, becomes the title on player 2's HUD.
                screen.player2Hud.setTitle(myInfoMessage.userName);
            } else if (packetType == PacketType.MyPasswd) {
                // This packet is twelve shorts: a multiplier, an offset, then ten values.
                MyPasswordPacket myPasswordMessage = new MyPasswordPacket();
                myPasswordMessage.multiplier = inputStream.readShort();
                myPasswordMessage.offset = inputStream.readShort();
                myPasswordMessage.code1 = inputStream.readShort();
                myPasswordMessage.code2 = inputStream.readShort();
                myPasswordMessage.code3 = inputStream.readShort();
                myPasswordMessage.code4 = inputStream.readShort();
                myPasswordMessage.code5 = inputStream.readShort();
                myPasswordMessage.code6 = inputStream.readShort();
                myPasswordMessage.code7 = inputStream.readShort();
                myPasswordMessage.code8 = inputStream.readShort();
                myPasswordMessage.code9 = inputStream.readShort();
                myPasswordMessage.code10 = inputStream.readShort();

                // Each value is decoded as (raw - offset) / multiplier using integer division; for
                // example, multiplier 3, offset 5 and raw 26 give (26 - 5) / 3 = 7. A zero
                // multiplier throws ArithmeticException, which the generic catch logs, so nothing
                // from this packet reaches the screen.
                myPasswordMessage.code1 =
                    (myPasswordMessage.code1 - myPasswordMessage.offset)
                        / myPasswordMessage.multiplier;
                myPasswordMessage.code2 =
                    (myPasswordMessage.code2 - myPasswordMessage.offset)
                        / myPasswordMessage.multiplier;
                myPasswordMessage.code3 =
                    (myPasswordMessage.code3 - myPasswordMessage.offset)
                        / myPasswordMessage.multiplier;
                myPasswordMessage.code4 =
                    (myPasswordMessage.code4 - myPasswordMessage.offset)
                        / myPasswordMessage.multiplier;
                myPasswordMessage.code5 =
                    (myPasswordMessage.code5 - myPasswordMessage.offset)
                        / myPasswordMessage.multiplier;
                myPasswordMessage.code6 =
                    (myPasswordMessage.code6 - myPasswordMessage.offset)
                        / myPasswordMessage.multiplier;
                myPasswordMessage.code7 =
                    (myPasswordMessage.code7 - myPasswordMessage.offset)
                        / myPasswordMessage.multiplier;
                myPasswordMessage.code8 =
                    (myPasswordMessage.code8 - myPasswordMessage.offset)
                        / myPasswordMessage.multiplier;
                myPasswordMessage.code9 =
                    (myPasswordMessage.code9 - myPasswordMessage.offset)
                        / myPasswordMessage.multiplier;
                myPasswordMessage.code10 =
                    (myPasswordMessage.code10 - myPasswordMessage.offset)
                        / myPasswordMessage.multiplier;

                // Only decoded values four to seven become the four digits of the answer on player
                // 1's board.
                screen.player1Panel.answer.setDigits(
                    myPasswordMessage.code4,
                    myPasswordMessage.code5,
                    myPasswordMessage.code6,
                    myPasswordMessage.code7);

                // The flag and the message come first, then tryStartGuessing is called with
                // opponentCodeSet already true.
                screen.opponentCodeSet = true;
                screen.messenger.showMessage(LocalizedStrings
                    .getString(TextKey.Your_match_has_set_the_code));
                screen.tryStartGuessing();
            } else if (packetType == PacketType.Keyin) {
                KeyinPacket keyinMessage = new KeyinPacket();
                // The opponent's key press is replayed on player 2's board.
                keyinMessage.keyInput = KeypadKey.fromOrdinal(inputStream.readByte());

                GuessBoard board = screen.player2Panel;
                KeypadKey key = keyinMessage.keyInput;
                // Clear resets the board and Enter checks the guess; other keys pass their
                // ordinal, so N0 to N9 pick digits 0 to 9. An unknown ordinal makes fromOrdinal
                // return null, key.ordinal() then throws, and the generic catch logs it.
                if (key == KeypadKey.Clear) {
                    board.reset();
                } else if (key == KeypadKey.Enter) {
                    board.checkGuess();
                } else {
                    board.pickDigit(key.ordinal());
                }

                Log2.print("onResponse:Keyin" + keyinMessage.keyInput);
            } else if (packetType == PacketType.Command) {
                CommandPacket commandMessage = new CommandPacket();
                commandMessage.type = CommandType.fromOrdinal(inputStream.readByte());

                Log2.print("onResponse:" + commandMessage.type);

                // The peer tells this side that it defends: the screen switches to defense and the
                // turn indicator is set off.
                if (commandMessage.type == CommandType.YouAreLastHand) {
                    screen.messenger.showMessage(LocalizedStrings
                        .getString(TextKey.You_are_on_the_defensive_wait_for_your_match_taking_action));

                    // isLastHand set here is what later gives this player a last guess after the
                    // opponent cracks the code.
                    screen.isLastHand = true;
                    screen.switchToDefense();
                    screen.turnIndicator.setTurn(false);
                } else if (commandMessage.type == CommandType.ExitGame) {
                    // The opponent has left, so the result dialog and the play-again panel are
                    // both closed first.
                    screen.resultPanel.setDialogVisible(false);
                    screen.playAgainPanel.setVisible(false);

                    // After a finished round only a message is shown. Before the game started, the
                    // quit counts as a win. During play it is also a win, and player 1's board is
                    // shown as correct.
                    if (screen.roundEnded) {
                        screen.messenger.showMessage(LocalizedStrings
                            .getString(TextKey.Your_match_quitted_the_game_already));
                    } else {
                        if (screen.isGameStarted == false) {
                            screen.messenger.showMessage(LocalizedStrings
                                .getString(TextKey.Your_match_quitted_the_game_already));
                            screen.onGameEnd(GameResult.Win, false);
                        } else {
                            screen.messenger.showMessage(LocalizedStrings
                                .getString(TextKey.Your_match_quitted_You_win));
                            screen.onGameEnd(GameResult.Win, false);
                            screen.player1Panel.onCorrect();
                        }
                    }
                } else if (commandMessage.type == CommandType.AskFightAgain) {
                    screen.resultPanel.setDialogVisible(false);

                    PlayAgainPanel panel = screen.playAgainPanel;
                    // Both choice sprites are set back to plain white before the panel opens,
                    // which undoes any earlier tint.
                    panel.agreeSprite.setColor(1f, 1f, 1f);
                    panel.disagreeSprite.setColor(1f, 1f, 1f);
                    panel.setVisible(true);
                } else if (commandMessage.type == CommandType.AgreeFightAgain) {
                    screen.resultPanel.setDialogVisible(false);
                    screen.playAgainPanel.setVisible(false);

                    screen.messenger.showMessage(LocalizedStrings
                        .getString(TextKey.The_match_agree_to_battle_again));

                    // The peer's agreement restarts the match right away on this side.
                    screen.restartGame();
                } else if (commandMessage.type == CommandType.DisagreeFightAgain) {
                    // A refusal only shows a message; the play-again panel is left as it is.
                    screen.messenger.showMessage(LocalizedStrings
                        .getString(TextKey.The_match_wont_battle_again));
                }
            } else if (packetType == PacketType.GuessNumber) {
                GuessNumberPacket guessMessage = new GuessNumberPacket();
                // The layout is four digit bytes, a backup flag byte, then the try count, a short.
                guessMessage.digit1 = inputStream.readByte();
                guessMessage.digit2 = inputStream.readByte();
                guessMessage.digit3 = inputStream.readByte();
                guessMessage.digit4 = inputStream.readByte();
                guessMessage.isBackup = inputStream.readBoolean();
                guessMessage.tryCount = inputStream.readShort();

                // Backup and normal copies of a guess both land on player 2's board.
                GuessBoard board = screen.player2Panel;
                // A backup copy is applied only if its try count is newer. With lastTryCount 3, a
                // backup carrying 3 returns at once and skips the result check too; one carrying 4
                // is stored and checked.
                if (guessMessage.isBackup) {
                    /* Ignore backup sends that are not newer than the last one. */
                    if (guessMessage.tryCount <= board.lastTryCount) { return; }

                    Log2.println("setOnlineGuessNumber IsBackupSend:"
                        + guessMessage.isBackup
                        + " "
                        + guessMessage.digit1
                        + guessMessage.digit2
                        + guessMessage.digit3
                        + guessMessage.digit4);

                    // Storing the try count means later backup copies with an equal or lower one are
                    // dropped.
                    board.lastTryCount = guessMessage.tryCount;
                    board.picks.setDigits(
                        guessMessage.digit1,
                        guessMessage.digit2,
                        guessMessage.digit3,
                        guessMessage.digit4);
                } else {
                    Log2.println("setOnlineGuessNumber IsBackupSend:"
                        + guessMessage.isBackup
                        + " "
                        + guessMessage.digit1
                        + guessMessage.digit2
                        + guessMessage.digit3
                        + guessMessage.digit4);

                    // A non-backup packet always overwrites lastTryCount and the digits, even when
                    // its try count is lower.
                    board.lastTryCount = guessMessage.tryCount;
                    board.picks.setDigits(
                        guessMessage.digit1,
                        guessMessage.digit2,
                        guessMessage.digit3,
                        guessMessage.digit4);
                }

                // opponentCracked is set to true only here; restartGame clears it.
                if (board.checkGuess()) {
                    board.screen.opponentCracked = true;
                }

                // The outcome follows from both flags after this guess. Both cracked is a tie.
                // Only the opponent cracked is a loss, unless this side is the last hand, which
                // gets one more guess. Only this player cracked is a win. If neither cracked, this
                // side takes the turn and player 2's board is cleared for the next guess.
                if (board.screen.opponentCracked) {
                    if (board.screen.playerCracked) {
                        board.screen.onGameEnd(GameResult.Tie, true);
                    } else {
                        if (board.screen.isLastHand) {
                            board.screen.messenger.showMessage(LocalizedStrings
                                .getString(TextKey.You_have_the_last_chance_to_guess_because_you_are_on_the_defensive));

                            board.screen.turnIndicator.setTurn(true);
                        } else {
                            board.screen.onGameEnd(GameResult.Lose, true);
                        }
                    }
                } else if (board.screen.playerCracked) {
                    board.screen.onGameEnd(GameResult.Win, true);
                } else {
                    board.screen.turnIndicator.setTurn(true);
                    board.reset();
                }
            } else {
                /* Clean unread data. */
                while (inputStream.available() > 0) {
                    // For an unknown packet type, the remaining available bytes are discarded so
                    // the next call starts at a fresh type byte.
                    inputStream.read();
                }
            }
        } catch (IOException e) {
            // A closed or silent link ends the reader, which then reports onClosed.
            throw e;
        } catch (Exception e) { Log2.logError(e); }
    }

    /**
     * Handle the connected event.
     *
     * @param socket The new opened socket.
     * @param server Whether a failed attempt retries or gives up.
     */
    final void onPeerConnected(Object socket, boolean server) {
        // A non-null socket means the peer link is up. It is attached to p2pSocket, and after a
        // 300 ms pause the state is set to CONNECTED before startHandPosePk, which checks that
        // state.
        if (socket != null) {
            p2pSocket.attachSocket((Socket) socket);

            Duration.sleep(300L);
            logger.logPrint(this, "[P2P Server]");

            connection.setState(ConnectionState.CONNECTED);

            startHandPosePk();
        } else {
            // On failure the counter link is closed. With server true, retry counts 0 to 4 lead to
            // another retry, and a count of 5 or more ends in onMatchFail; with server false
            // nothing more happens here.
            logger.log(this, "p2p server fail");
            counter.close();
            Duration.sleep(100L);

            if (server) {
                if (connection.getRetryCount() <= 4) {
                    connection.retry();
                } else {
                    onMatchFail();
                }
            }
        }
    }

    /**
     * Start the hand pose PK after connecting to the peer.
     */
    final void startHandPosePk() {
        // A repeating PeerHeartbeatTimer is scheduled on the screen's timers with an interval of
        // 60.
        screen.timers.schedule(60f, true, new PeerHeartbeatTimer(this));

        Log2.println("startHandPosePK");
        handPosePkCount++;

        screen.hintPanel.setLinkVisible(false);
        screen.privateRoomPanel.hideAll();
        // peerLinked is set only when the matchmaking state is CONNECTED, which onPeerConnected
        // sets just before calling here.
        if (connection.getState() == ConnectionState.CONNECTED) {
            screen.peerLinked = true;
        }

        // On a kept-alive connection the first hand attacks; otherwise the player with index 1
        // attacks and the other defends. These reads must happen before the connection may be
        // released below.
        if (connection.isKeepAlive()) {
            if (connection.isFirstHand()) {
                screen.isOffensive = true;
            } else {
                screen.isOffensive = false;
            }
        } else {
            if (connection.getPlayerIndex() == 1) {
                screen.isOffensive = true;
            } else {
                screen.isOffensive = false;
            }
        }

        screen.hintPanel.setLinkVisible(false);

        Log2.print("messageMyInfo");
        // Only the name and version are set on the outgoing info packet.
        MyInfoPacket myInfoMessage = new MyInfoPacket();
        myInfoMessage.userName = screen.preferences.UserName;
        myInfoMessage.version = Duration.getVersionName(screen.activity);
        sendMessage(myInfoMessage);

        // Unless the connection is kept alive, matchmaking is disconnected, released and set to
        // null once the peer link exists, so the connection field can be null after this.
        if (connection != null && !connection.isKeepAlive()) {
            connection.disconnect();
            connection.release();
            connection = null;
        }

        // isGameStarted becomes true only after code setting begins; the ExitGame handling reads
        // it to choose between its two quit outcomes.
        screen.beginCodeSetting();

        screen.isGameStarted = true;
    }

    /**
     * If game match failed, prompt the user.
     */
    final void onMatchFail() {
        // Shows the failure message, then posts a NoOpTask on the UI thread.
        screen.messenger.showMessage(LocalizedStrings
            .getString(TextKey.Fail_to_match_Please_try_it_later));

        screen.activity.runOnUiThread(new NoOpTask(this));
    }

    /**
     * Run the release task on a worker thread.
     */
    public final void postUpdate() {
        // Runs ReleaseScreenRunnable on a worker thread, not the calling one.
        ThreadRunner.execute(new ReleaseScreenRunnable(this));
    }

    /**
     * Handle the connection closed event.
     */
    @Override
    public final void onClosed() {
        // Closing a socket only writes a log line here.
        logger.log(this, "chess counter is disconnect");
    }
}
