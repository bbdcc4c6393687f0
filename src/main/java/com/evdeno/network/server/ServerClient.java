package com.evdeno.network.server;

import com.evdeno.core.Log2;
import com.evdeno.core.ObjectCallback;
import com.evdeno.core.util.ThreadRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the rendezvous counter. Both sides send a role flag (true = host) and the same key; the
 * counter answers true once the other side has arrived and then relays bytes between the two, so
 * the socket becomes the link to the peer.
 */
public final class ServerClient {

	private static final int WAIT_MS = 15000;

	private String host;
	private int port;
	/** Sockets still waiting for the counter's answer. */
	private final List<Socket> waiting = new ArrayList<Socket>();

	/**
	 * Only keeps the address; no network here.
	 */
	public final void connect(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Waits on a worker for a client with this key; the callback gets the linked socket, or null.
	 */
	public final void host(final String key, final ObjectCallback callback) {
		ThreadRunner.execute(() -> callback.accept(link(true, key)));
	}

	/**
	 * Blocks until linked to the host with this key; null on failure or after 15 s.
	 */
	public final Socket connect(String key) {
		return link(false, key);
	}

	/**
	 * Closes the sockets still waiting; their callers get null.
	 */
	public final void close() {
		List<Socket> list;
		synchronized (waiting) {
			list = new ArrayList<Socket>(waiting);
			waiting.clear();
		}
		for (Socket s : list) {
			closeQuietly(s);
		}
	}

	private Socket link(boolean isHost, String key) {
		Socket s = new Socket();
		synchronized (waiting) {
			waiting.add(s);
		}
		boolean linked = false;
		try {
			s.connect(new InetSocketAddress(host, port), WAIT_MS);
			s.setSoTimeout(WAIT_MS);

			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(buf);
			os.writeBoolean(isHost);
			os.writeUTF(key);
			OutputStream out = s.getOutputStream();
			out.write(buf.toByteArray());
			out.flush();

			// One byte only, so nothing from the peer is read ahead.
			linked = new DataInputStream(s.getInputStream()).readBoolean();
			if (linked) {
				s.setSoTimeout(0);
			}
		} catch (Exception e) {
			Log2.print("counter " + (isHost ? "host" : "client") + " " + key + ": " + e);
			linked = false;
		}
		synchronized (waiting) {
			// Gone from the list means close() took it.
			if (!waiting.remove(s)) {
				linked = false;
			}
		}
		if (!linked) {
			closeQuietly(s);
			return null;
		}
		return s;
	}

	private static void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}
}
