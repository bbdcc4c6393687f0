// Stand-in for the game's servers (matchmaking, rendezvous counter, bridge relay): one small plain
// program so the app's real client code can run against it on 127.0.0.1. It is not the real
// servers: it only speaks the protocol the client code speaks and works from what clients send.
package standin.gameserver;

import com.evdeno.net.packet.PacketType;
import com.evdeno.net.packet.ServerCommand;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Runs three small TCP services on one host: matchmaking, a counter that pairs two sockets by key,
 * and a bridge that hands out socket ids. Matchmaking reads an int packet type followed by that
 * type's fields. It pairs queued clients by room name and keeps private rooms. When a direct entry
 * fails, it offers the "once" link and then the "bridge" link, but only those named in links. The
 * counter answers each side with one byte, 1 for linked or 0 for refused, and then relays bytes.
 * Bridge sockets wait under their id until both partners claim one through StartBridge, and then
 * they are relayed. Matchmaking state is guarded by this and counter state by waitLock.
 */
public final class GameServer {

	/** How long the counter keeps a lone host or client waiting. */
	static final int WAIT_MS = 15000;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final String bindHost;
	private final String minVersion;
	/**
	 * Link modes on offer: "direct" lets room addresses be sent, while "once" and "bridge" enable
	 * those fallbacks; any other name has no effect.
	 */
	private final Set<String> links;
	private final int matchPort, counterPort, bridgePort;

	private final List<ServerSocket> listeners = new ArrayList<>();
	/**
	 * Accepted sockets not yet closed through closeQuietly, so stop can close connections that are
	 * still being served.
	 */
	private final Set<Socket> open = ConcurrentHashMap.newKeySet();
	private volatile boolean running;

	// Matchmaking state, guarded by this.
	private int nextClient, nextUserId, nextPrivateId, nextBridgeId;
	/**
	 * Room name to the clients waiting for a partner, oldest first; a queued client's queue field
	 * holds the same name.
	 */
	private final Map<String, Deque<Client>> queues = new HashMap<>();
	/**
	 * Private id to open room; a later room with the same id replaces the earlier one.
	 */
	private final Map<Integer, Room> rooms = new HashMap<>();
	/**
	 * Bridge sockets that got an id but have not yet been claimed by StartBridge.
	 */
	private final Map<Integer, Socket> bridges = new HashMap<>();

	// Counter waiters by key, guarded by waitLock.
	private final Object waitLock = new Object();
	/**
	 * Key to the host waiting on the counter; a second host with the same key displaces the first,
	 * which is refused.
	 */
	private final Map<String, Waiter> waitingHosts = new HashMap<>();
	private final Map<String, Waiter> waitingClients = new HashMap<>();

	/** One matchmaking connection. Writes are synchronized on it. */
	private final class Client {
		/**
		 * Sequence number, used only in log lines.
		 */
		final int n;
		final Socket socket;
		volatile int userId, privateId;
		String queue;
		volatile Client partner; // written under the server's lock
		/**
		 * Bridge socket claimed by StartBridge, held until the partner claims one too.
		 */
		Socket bridge;

		Client(int n, Socket socket) {
			this.n = n;
			this.socket = socket;
		}

		/**
		 * Builds the whole packet in memory and writes it in one go, so concurrent senders cannot
		 * interleave. It writes the type ordinal, then each field as an int, a boolean, a command
		 * ordinal, or else the UTF form of its string. For example, send(ResponseRegID, 3, true,
		 * 10000) writes 4+4+1+4 = 13 bytes. A failed write is only logged.
		 */
		synchronized void send(PacketType type, Object... fields) {
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				DataOutputStream os = new DataOutputStream(buf);
				os.writeInt(type.ordinal());
				for (Object f : fields) {
					if (f instanceof Integer) os.writeInt((Integer) f);
					else if (f instanceof Boolean) os.writeBoolean((Boolean) f);
					else if (f instanceof ServerCommand) os.writeInt(((ServerCommand) f).ordinal());
					else os.writeUTF(String.valueOf(f));
				}
				OutputStream out = socket.getOutputStream();
				out.write(buf.toByteArray());
				out.flush();
			} catch (IOException e) {
				log("client " + n + " write failed: " + e.getMessage());
			}
		}

		void command(ServerCommand c) {
			log("to client " + n + " command " + c.name());
			send(PacketType.Command, c);
		}
	}

	/** An open private room. */
	private record Room(Client owner, int privateId, String lanIp, int lanPort, String wanIp, int wanPort) {
	}

	/** A counter socket waiting for its other side; done is counted down once someone acts on it. */
	private record Waiter(Socket socket, CountDownLatch done) {
		Waiter(Socket socket) {
			this(socket, new CountDownLatch(1));
		}
	}

	public GameServer(String bindHost, String minVersion, Set<String> links, int matchPort, int counterPort, int bridgePort) {
		this.bindHost = bindHost;
		this.minVersion = minVersion;
		this.links = links;
		this.matchPort = matchPort;
		this.counterPort = counterPort;
		this.bridgePort = bridgePort;
	}

	/**
	 * Options come in pairs, and an odd trailing argument is ignored. Ports are given as
	 * matchmaking, counter, bridge; fewer than three throws.
	 */
	public static void main(String[] args) throws Exception {
		String host = "127.0.0.1", min = "1.0.0", linkList = "direct,once,bridge", ports = "60011,60000,60014";
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--host": host = args[i + 1]; break;
				case "--min-version": min = args[i + 1]; break;
				case "--links": linkList = args[i + 1]; break;
				case "--ports": ports = args[i + 1]; break;
				default: throw new IllegalArgumentException("unknown option " + args[i]);
			}
		}
		Set<String> links = new LinkedHashSet<>();
		for (String l : linkList.split(",")) {
			if (!l.trim().isEmpty()) links.add(l.trim());
		}
		String[] p = ports.split(",");
		GameServer server = new GameServer(host, min, links, Integer.parseInt(p[0].trim()),
				Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
		server.start();
		// Blocks main for good, since the listener threads are daemons and would not keep the JVM
		// alive.
		new CountDownLatch(1).await();
	}

	public void start() throws IOException {
		running = true;
		InetAddress addr = InetAddress.getByName(bindHost);
		try {
			acceptOn(new ServerSocket(matchPort, 50, addr), "matchmaking", this::serveClient);
			acceptOn(new ServerSocket(counterPort, 50, addr), "counter", this::serveCounter);
			acceptOn(new ServerSocket(bridgePort, 50, addr), "bridge", this::serveBridge);
		} catch (IOException e) {
			stop();
			throw e;
		}
		log("stand-in servers on " + bindHost + ": matchmaking " + matchPort + ", counter " + counterPort
				+ ", bridge " + bridgePort + "; min version " + minVersion + ", links " + links);
	}

	public void stop() {
		running = false;
		synchronized (listeners) {
			for (ServerSocket ss : listeners) closeQuietly(ss);
			listeners.clear();
		}
		// Works on a copy, as closeQuietly removes each socket from open.
		for (Socket s : new ArrayList<>(open)) closeQuietly(s);
	}

	private void acceptOn(final ServerSocket ss, final String name, final Consumer<Socket> handler) {
		synchronized (listeners) {
			listeners.add(ss);
		}
		daemon(name + "-accept", () -> {
			while (running) {
				try {
					Socket s = ss.accept();
					open.add(s);
					// Each connection is served on its own daemon thread.
					daemon(name + "-conn", () -> handler.accept(s));
				} catch (IOException e) {
					if (running) log(name + " accept failed: " + e.getMessage());
					// A closed listener ends the loop; other accept errors are logged and accept
					// is tried again.
					if (ss.isClosed()) break;
				}
			}
		});
	}

	// ---- matchmaking ----

	private void serveClient(Socket s) {
		Client c;
		synchronized (this) {
			c = new Client(++nextClient, s);
		}
		log("client " + c.n + " connected from " + s.getInetAddress().getHostAddress());
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			// Runs until end of stream, a read error, or an unknown packet type.
			while (true) {
				int id = in.readInt();
				PacketType type = PacketType.fromId(id);
				if (type == null) {
					log("client " + c.n + " sent unknown packet type " + id + ", closing");
					break;
				}
				handle(c, type, in);
			}
		} catch (EOFException e) {
			// closed by the client
		} catch (IOException e) {
			if (running) log("client " + c.n + " read failed: " + e.getMessage());
		} finally {
			// Drops the client from queues, rooms and pairing, so later requests do not reach a
			// closed connection.
			leave(c);
			closeQuietly(s);
			log("client " + c.n + " left");
		}
	}

	private void handle(Client c, PacketType type, DataInputStream in) throws IOException {
		switch (type) {
			case StartMatch -> {
				String game = in.readUTF();
				int pid = in.readInt();
				log("client " + c.n + " start match " + game + " private id " + pid);
				// The server time is always sent first, and a new private id follows it only when
				// needed.
				c.send(PacketType.ResponseServerTime, now());
				// A private id of 0 means the client has none yet, so a fresh one is drawn.
				if (pid == 0) {
					synchronized (this) {
						pid = ++nextPrivateId;
					}
					log("client " + c.n + " given private id " + pid);
					c.send(PacketType.ResponsePrivateID, pid);
				}
				c.privateId = pid;
			}
			case RequestRegID -> {
				String device = in.readUTF(), version = in.readUTF(), room = in.readUTF(), country = in.readUTF(),
						local = in.readUTF();
				// A refused client still gets a user id; the reply carries the minimum as a
				// number, so "1.2.3" goes out as 10203.
				boolean ok = compareVersions(version, minVersion) >= 0;
				synchronized (this) {
					c.userId = ++nextUserId;
				}
				log("client " + c.n + " registered v" + version + " " + (ok ? "ok" : "refused") + " as user " + c.userId
						+ " (device " + device + ", room " + room + ", country " + country + ", local " + local + ")");
				c.send(PacketType.ResponseRegID, c.userId, ok, versionNumber(minVersion));
			}
			case RequestPairID -> requestPair(c, in.readInt(), in.readUTF());
			case PrivateId -> {
				c.privateId = in.readInt();
				log("client " + c.n + " private id " + c.privateId);
			}
			case RoomAddress -> {
				String ip = in.readUTF();
				int port = in.readInt(), loginPort = in.readInt();
				// The WAN address is taken from the owner's own connection rather than from
				// anything sent, and it is paired with the login port.
				String wan = c.socket.getInetAddress().getHostAddress();
				synchronized (this) {
					// Removes the owner's older room, so each owner keeps at most one.
					rooms.values().removeIf(r -> r.owner() == c);
					rooms.put(c.privateId, new Room(c, c.privateId, ip, port, wan, loginPort));
				}
				log("client " + c.n + " opened room " + c.privateId + " lan " + ip + ":" + port + " wan " + wan + ":" + loginPort);
			}
			case JoinRoom -> joinRoom(c, in.readUTF());
			case Command -> {
				int id = in.readInt();
				ServerCommand cmd = ServerCommand.fromId(id);
				log("client " + c.n + " command " + (cmd != null ? cmd.name() : "unknown " + id));
				if (cmd != null) command(c, cmd);
			}
			case StartBridge -> startBridge(c, in.readBoolean(), in.readInt(), in.readInt());
			// A server-to-client type: its fields are unknown here, so the stream cannot be followed.
			default -> throw new IOException("unexpected packet " + type.name());
		}
	}

	/**
	 * The first client under a room name waits, and the next one takes the oldest waiter as host.
	 * Both then get ResponsePairID_B with three fields: the host's user id as text, then 1 for the
	 * host or 0 for the joiner, then the joiner's user id.
	 */
	private void requestPair(Client c, int userId, String room) {
		Client host;
		c.userId = userId;
		synchronized (this) {
			// Unqueuing first keeps a client that asks again from staying in an old queue or
			// polling itself as its own host.
			unqueue(c);
			Deque<Client> q = queues.computeIfAbsent(room, k -> new ArrayDeque<>());
			host = q.poll();
			if (host == null) {
				q.add(c);
				c.queue = room;
			} else {
				host.queue = null;
				host.partner = c;
				c.partner = host;
			}
		}
		if (host == null) {
			log("user " + userId + " waits in " + room);
			return;
		}
		log("paired " + host.userId + " and " + c.userId + ", host " + host.userId);
		String ownId = String.valueOf(host.userId);
		host.send(PacketType.ResponsePairID_B, ownId, 1, c.userId);
		c.send(PacketType.ResponsePairID_B, ownId, 0, c.userId);
	}

	private void joinRoom(Client c, String code) {
		Room room;
		synchronized (this) {
			// An unparsable code gives null, and the HashMap lookup treats it as a missing room.
			room = rooms.get(parseCode(code));
			if (room != null && room.owner() != c) {
				c.partner = room.owner();
				room.owner().partner = c;
			} else {
				// A client cannot enter its own room.
				room = null;
			}
		}
		if (room == null) {
			log("client " + c.n + " found no room " + code);
			c.command(ServerCommand.NoEntryRoom);
			return;
		}
		boolean direct = links.contains("direct");
		log("client " + c.n + " enters room " + room.privateId() + " of client " + room.owner().n
				+ (direct ? "" : " (addresses withheld)"));
		// Without "direct", the addresses go out as empty strings and zero ports.
		c.send(PacketType.ResponseEntryRoom, room.privateId(), direct ? room.lanIp() : "", direct ? room.lanPort() : 0,
				direct ? room.wanIp() : "", direct ? room.wanPort() : 0, now());
	}

	/**
	 * A successful entry closes the room and tells each side its role. A failed direct entry moves
	 * on to "once" if it is offered, otherwise to the bridge. A failed "once" moves on to the
	 * bridge; with no bridge, the joiner gets NoEntryRoom.
	 */
	private void command(Client c, ServerCommand cmd) {
		Client owner = c.partner;
		switch (cmd) {
			case HeartBeat -> { }
			case AskAllowOpenRoom -> c.command(ServerCommand.AllowOpenRoom);
			case SendEntryRoomSuccess -> {
				// Nothing happens without a partner, for example after that partner has left.
				if (owner == null) return;
				synchronized (this) {
					rooms.values().removeIf(r -> r.owner() == owner);
				}
				owner.command(ServerCommand.SendHostPrivate);
				c.command(ServerCommand.SendClientPrivate);
			}
			case SendEntryRoomFail -> {
				if (owner != null && links.contains("once")) {
					owner.command(ServerCommand.OnceHostP2P);
					c.command(ServerCommand.OnceClientP2P);
				} else {
					bridgeOrNone(owner, c);
				}
			}
			case SendOnceP2P_Fail -> bridgeOrNone(owner, c);
			default -> log("client " + c.n + " sent a server-to-client command, ignored");
		}
	}

	private void bridgeOrNone(Client owner, Client joiner) {
		if (owner != null && links.contains("bridge")) {
			owner.command(ServerCommand.AllowToBridgeHost);
			joiner.command(ServerCommand.AllowToBridgePartner);
		} else {
			joiner.command(ServerCommand.NoEntryRoom);
		}
	}

	/**
	 * Claims a bridge socket by its id, and a second claim closes the client's earlier socket.
	 * Once both partners hold one, both sockets are taken out under the lock, relayed, and each
	 * side is told BridgeBothStart.
	 */
	private void startBridge(Client c, boolean isHost, int code, int bridgeId) {
		Client p;
		Socket a = null, b = null;
		synchronized (this) {
			Socket s = bridges.remove(bridgeId);
			if (s == null) {
				log("client " + c.n + " start bridge with unknown bridge id " + bridgeId);
				return;
			}
			closeQuietly(c.bridge);
			c.bridge = s;
			p = c.partner;
			// Clearing both fields keeps leave from closing a socket that is now being relayed.
			if (p != null && p.bridge != null) {
				a = c.bridge;
				b = p.bridge;
				c.bridge = null;
				p.bridge = null;
			}
		}
		log("client " + c.n + " start bridge " + bridgeId + (isHost ? " as host" : " as partner") + ", code " + code);
		if (a != null) {
			log("bridge spliced: client " + c.n + " and client " + p.n);
			relay(a, b);
			c.command(ServerCommand.BridgeBothStart);
			p.command(ServerCommand.BridgeBothStart);
		}
	}

	private void leave(Client c) {
		synchronized (this) {
			unqueue(c);
			rooms.values().removeIf(r -> r.owner() == c);
			// The partner's link is cleared only if it still points back, so a partner already
			// paired anew keeps its new link.
			if (c.partner != null && c.partner.partner == c) c.partner.partner = null;
			c.partner = null;
			closeQuietly(c.bridge);
			c.bridge = null;
		}
	}

	/**
	 * Callers hold the server lock.
	 */
	private void unqueue(Client c) {
		if (c.queue != null) {
			Deque<Client> q = queues.get(c.queue);
			if (q != null) q.remove(c);
			c.queue = null;
		}
	}

	// ---- counter ----

	private void serveCounter(Socket s) {
		boolean isHost;
		String key;
		try {
			s.setSoTimeout(WAIT_MS);
			DataInputStream in = new DataInputStream(s.getInputStream());
			isHost = in.readBoolean();
			key = in.readUTF();
			// The timeout is reset to none, because the socket may be relayed for as long as both
			// sides stay open.
			s.setSoTimeout(0);
		} catch (IOException e) {
			closeQuietly(s);
			return;
		}
		String role = isHost ? "host" : "client";
		Waiter me = new Waiter(s), other, old = null;
		synchronized (waitLock) {
			other = (isHost ? waitingClients : waitingHosts).remove(key);
			// This socket registers only when no opposite side was waiting.
			if (other == null) old = (isHost ? waitingHosts : waitingClients).put(key, me);
		}
		if (old != null) {
			log("counter: a newer " + role + " replaces the one waiting for " + key);
			refuse(old);
		}
		if (other != null) {
			// Counting down first lets the waiting thread return without refusing its socket.
			other.done().countDown();
			if (write(other.socket(), true) && write(s, true)) {
				log("counter linked " + key);
				relay(other.socket(), s);
			} else {
				closeQuietly(other.socket());
				closeQuietly(s);
				log("counter link failed for " + key);
			}
			return;
		}
		log("counter: " + role + " waits for " + key);
		try {
			// A match or a replacement counts this down, and either way this thread has nothing
			// more to do.
			if (me.done().await(WAIT_MS, TimeUnit.MILLISECONDS)) return;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		boolean timedOut;
		synchronized (waitLock) {
			// remove(key, me) succeeds only while this waiter is still registered, so one just
			// taken by a match is not refused.
			timedOut = (isHost ? waitingHosts : waitingClients).remove(key, me);
		}
		if (timedOut) {
			log("counter: " + role + " for " + key + " timed out");
			refuse(me);
		}
	}

	/**
	 * Sends a single 0 byte, then closes the socket.
	 */
	private void refuse(Waiter w) {
		w.done().countDown();
		write(w.socket(), false);
		closeQuietly(w.socket());
	}

	private static boolean write(Socket s, boolean v) {
		try {
			OutputStream out = s.getOutputStream();
			out.write(v ? 1 : 0);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	// ---- bridge ----

	private void serveBridge(Socket s) {
		int id;
		synchronized (this) {
			id = ++nextBridgeId;
			bridges.put(id, s);
		}
		try {
			OutputStream out = s.getOutputStream();
			out.write(ByteBuffer.allocate(4).putInt(id).array());
			out.flush();
			log("bridge socket " + id + " opened");
		} catch (IOException e) {
			synchronized (this) {
				bridges.remove(id);
			}
			closeQuietly(s);
		}
	}

	// ---- shared ----

	/** Copies bytes both ways; when either side ends, both are closed. */
	private void relay(Socket a, Socket b) {
		daemon("relay", () -> pump(a, b));
		daemon("relay", () -> pump(b, a));
	}

	private void pump(Socket from, Socket to) {
		byte[] buf = new byte[8192];
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			int n;
			// Stops at end of stream; closing both sockets also ends the pump running the other
			// way.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// either side closed
		} finally {
			closeQuietly(from);
			closeQuietly(to);
		}
	}

	private static void daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Accepts null and removes sockets from open.
	 */
	private void closeQuietly(AutoCloseable c) {
		if (c == null) return;
		if (c instanceof Socket) open.remove(c);
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	/**
	 * " 12 " gives 12 and "abc" gives null.
	 */
	private static Integer parseCode(String code) {
		try {
			return Integer.valueOf(code.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/** Dotted numbers, compared part by part; a missing part is 0 and a part's trailing text is ignored. */
	static int compareVersions(String a, String b) {
		// "1.10" against "1.9.5" compares [1,10] with [1,9,5], and the second part, 10 > 9, gives
		// a positive result.
		int[] x = parts(a), y = parts(b);
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? x[i] : 0, i < y.length ? y[i] : 0);
			if (d != 0) return d;
		}
		return 0;
	}

	/** major*10000 + minor*100 + patch. */
	static int versionNumber(String v) {
		// "2.3" is padded to [2,3,0] and gives 20300; parts beyond three are dropped.
		int[] p = Arrays.copyOf(parts(v), 3);
		return p[0] * 10000 + p[1] * 100 + p[2];
	}

	private static int[] parts(String v) {
		String[] s = v.trim().split("\\.");
		int[] p = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			int j = 0;
			while (j < s[i].length() && j < 9 && Character.isDigit(s[i].charAt(j))) j++;
			p[i] = j == 0 ? 0 : Integer.parseInt(s[i].substring(0, j));
		}
		return p;
	}

	private static void log(String line) {
		System.out.println(line);
	}
}
