/*
 * Sends matchmaking requests over a SocketConnection and keeps the pairing state, ids and host
 * flag that callers read back. connect has to come first, because it creates the connection that
 * every send uses and stores the host that openBridgeSocket dials; before it, and after release,
 * send drops packets with a log line. Each request method copies the fields it needs on the
 * calling thread. send then queues a task on the single writer thread, which builds the whole
 * packet in a byte buffer and writes it in one call, so packets from different callers go out
 * whole, one after another. release shuts the writer down and clears the listener and the
 * connection.
 */
package com.evdeno.matchmaking;

import com.evdeno.core.Log2;
import com.evdeno.core.net.SocketConnection;
import com.evdeno.core.net.SocketListener;
import com.evdeno.core.release.Releasable;
import com.evdeno.net.LinkType;
import com.evdeno.net.packet.PacketType;
import com.evdeno.net.packet.ServerCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The matchmaking connection. Each request is an int packet type id followed by its fields. Writes
 * run in order on the client's own writer thread, never on the caller's.
 */
public final class ConnectionClient implements Releasable {

	/**
	 * Connect timeout in milliseconds, used only by openBridgeSocket; connect takes its own
	 * timeout from the caller.
	 */
	private static final int BRIDGE_CONNECT_TIMEOUT = 5000;

	private final UserInfo info;
	private SocketListener listener;
	private SocketConnection connection;
	/**
	 * One thread, so queued packets are written one at a time in the order send was called;
	 * release sets it to null, and send checks for that.
	 */
	private ExecutorService writer = Executors.newSingleThreadExecutor();
	private String serverHost;

	/**
	 * Volatile, so a value set on one thread is seen by any other thread that calls getState.
	 */
	private volatile int state = ConnectionState.NONE;
	private int retryCount;
	private int userId;
	private int peerUserId;
	/**
	 * setPair, setHost and startBridge all write this flag, so the last of them to run decides
	 * what isFirstHand returns.
	 */
	private boolean host;
	private int playerIndex;
	/**
	 * Set to true by sendRoomAddress and joinRoom; nothing in this class sets it back to false.
	 */
	private boolean keepAlive;
	private LinkType linkType;

	/** Writes one packet's fields after the type id. */
	private interface Body {
		void write(DataOutputStream os) throws IOException;
	}

	public ConnectionClient(UserInfo info) {
		this.info = info;
	}

	public final void setListener(SocketListener l) {
		listener = l;
	}

	/**
	 * Blocks until connected or failed. The host is kept for openBridgeSocket.
	 */
	public final boolean connect(String host, int port, int timeoutMs) {
		serverHost = host;
		// The connection is handed the listener that is set at this moment, so setListener has to
		// be called before connect to reach it.
		SocketConnection c = new SocketConnection(listener);
		// Stored before the attempt, so disconnect can close it even when connect fails.
		connection = c;
		boolean ok = c.connect(host, port, timeoutMs);
		if (ok) {
			// Success jumps straight to LOGGED_IN; a failure leaves the state as it was.
			state = ConnectionState.LOGGED_IN;
		}
		return ok;
	}

	public final void startMatch(final String gameCode) {
		final int privateId = info.privateId;
		send(PacketType.StartMatch, os -> {
			os.writeUTF(gameCode);
			os.writeInt(privateId);
		});
	}

	public final void requestRegistration() {
		// Every field is read now, on the caller's thread, and a null becomes "" so that writeUTF
		// accepts it.
		final String deviceId = text(info.deviceId);
		final String version = text(info.version);
		final String roomName = text(info.roomName);
		final String country = text(info.country);
		final String localAddress = text(info.localAddress);
		send(PacketType.RequestRegID, os -> {
			os.writeUTF(deviceId);
			os.writeUTF(version);
			os.writeUTF(roomName);
			os.writeUTF(country);
			os.writeUTF(localAddress);
		});
	}

	/**
	 * The first request moves to PAIRING; each later one adds 1.
	 */
	public final void requestRandomPair() {
		// Example: from LOGGED_IN, max(2, 2) gives PAIRING (2); the next call gives max(3, 2) = 3,
		// then 4. From NONE, max(1, 2) still gives 2.
		state = Math.max(state + 1, ConnectionState.PAIRING);
		final int id = userId;
		final String roomName = text(info.roomName);
		send(PacketType.RequestPairID, os -> {
			os.writeInt(id);
			os.writeUTF(roomName);
		});
	}

	public final void retry() {
		// Because retry goes through requestRandomPair, the state also climbs by one; resetState
		// puts both the state and the count back.
		retryCount++;
		requestRandomPair();
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final void sendPrivateId(final int id) {
		send(PacketType.PrivateId, os -> os.writeInt(id));
	}

	public final void sendRoomAddress(final String ip, final int port, final int loginPort) {
		keepAlive = true;
		final String addr = text(ip);
		send(PacketType.RoomAddress, os -> {
			os.writeUTF(addr);
			os.writeInt(port);
			os.writeInt(loginPort);
		});
	}

	public final void joinRoom(String code) {
		keepAlive = true;
		final String c = text(code);
		send(PacketType.JoinRoom, os -> os.writeUTF(c));
	}

	public final void startBridge(final boolean isHost, final int code, final int bridgeId) {
		setHost(isHost);
		send(PacketType.StartBridge, os -> {
			os.writeBoolean(isHost);
			os.writeInt(code);
			os.writeInt(bridgeId);
		});
	}

	public final void sendCommand(final ServerCommand c) {
		// The command goes out as its ordinal, so the order of the ServerCommand constants is part
		// of the wire format.
		send(PacketType.Command, os -> os.writeInt(c.ordinal()));
	}

	/**
	 * Opens a plain socket to the matchmaking host on the bridge port. Blocks; null on failure.
	 */
	public final Socket openBridgeSocket(boolean isHost, int port) {
		// This plain socket does not pass through SocketConnection or the writer thread; the
		// caller owns it and must close it.
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(serverHost, port), BRIDGE_CONNECT_TIMEOUT);
			Log2.print("bridge socket opened, host=" + isHost);
			return s;
		} catch (Exception e) {
			Log2.logError(e);
			try {
				// The half-opened socket is closed here, so on failure the caller only ever sees
				// null.
				s.close();
			} catch (IOException ignored) {
			}
			return null;
		}
	}

	public final void setUserId(int id) {
		userId = id;
	}

	/**
	 * A flag of exactly 1 hosts; the host is player 1.
	 */
	public final void setPair(int peerUserId, int isHost) {
		this.peerUserId = peerUserId;
		// Example: isHost 1 gives host true and player 1; 0, 2 or any other value gives player 2.
		host = isHost == 1;
		playerIndex = host ? 1 : 2;
	}

	public final int getPlayerIndex() {
		return playerIndex;
	}

	public final void setHost(boolean host) {
		this.host = host;
	}

	public final boolean isFirstHand() {
		return host;
	}

	public final boolean isKeepAlive() {
		return keepAlive;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void resetState() {
		state = ConnectionState.LOGGED_IN;
		retryCount = 0;
	}

	public final void setLinkType(LinkType type) {
		linkType = type;
	}

	public final void disconnect() {
		SocketConnection c = connection;
		if (c != null) {
			c.close();
		}
		// The writer and the connection field are kept, so later sends are still queued and their
		// write errors are only logged.
		state = ConnectionState.NONE;
	}

	@Override
	public final void release() {
		ExecutorService ex = writer;
		// The field is cleared before shutdown. A send that already read the old executor gets a
		// RejectedExecutionException, which the catch at the end of send handles.
		writer = null;
		if (ex != null) {
			ex.shutdown();
		}
		listener = null;
		connection = null;
	}

	/**
	 * Queues one packet. The fields are built into one buffer and written at once.
	 */
	private void send(final PacketType type, final Body body) {
		// Both fields are read once into locals, so a release running at the same time cannot null
		// them between the check and the use.
		final SocketConnection c = connection;
		ExecutorService ex = writer;
		if (c == null || ex == null) {
			Log2.print("not connected, dropped " + type.name());
			return;
		}
		try {
			ex.execute(() -> {
				try {
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					DataOutputStream os = new DataOutputStream(buf);
					// The type id is a 4-byte big-endian int and comes first. Example: StartMatch,
					// ordinal 7, goes out as 00 00 00 07, followed by the game code as writeUTF (a
					// 2-byte length, then the bytes) and the private id.
					os.writeInt(type.ordinal());
					body.write(os);
					os.flush();
					OutputStream out = c.getSocket().getOutputStream();
					out.write(buf.toByteArray());
					out.flush();
				} catch (Exception e) {
					// A failed write is only logged; the caller is not told and the packet is
					// lost.
					Log2.logError(e);
				}
			});
		} catch (RejectedExecutionException e) {
			Log2.print("released, dropped " + type.name());
		}
	}

	/** writeUTF refuses null. */
	private static String text(String s) {
		return s != null ? s : "";
	}
}
