/*
 * Holds one TCP connection, opened in one of three ways: connect dials a server, listen accepts a
 * single client on a background thread, and attachSocket adopts a socket that is already
 * connected. Each way ends in startReader, which runs a ClientReadTask thread that hands the
 * socket's input stream to the listener until running is false or a read fails. The
 * package-visible fields are shared with ServerAcceptTask and ClientReadTask, which run on their
 * own threads.
 */
package com.evdeno.core.net;

import com.evdeno.framework.util.Duration;
import com.evdeno.core.Log2;
import com.evdeno.core.util.ConsoleLogger;
import com.evdeno.core.util.ObjectLogger;
import com.evdeno.core.util.Timeouts;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public final class SocketConnection {

	Socket socket;
	volatile ServerSocket serverSocket;
	/**
	 * Nothing sets this back to true, so a reader started after close leaves its loop at once.
	 */
	volatile boolean running = true;
	volatile SocketListener listener;
	private Thread thread;
	private int port;
	ObjectLogger logger;
	Object logSource = new Object();

	public SocketConnection(SocketListener listener) {
		this.listener = listener;
		logger = ConsoleLogger.getInstance();
		// Replaces the initial source object, so log lines from ServerAcceptTask carry this class's
		// name.
		logSource = this;
	}

	public final Socket getSocket(){
		return socket;
	}
	
	/**
	 * Returns at once; ServerAcceptTask binds the port, accepts one client, and sets timeoutms as
	 * that client's read timeout, not as an accept timeout.
	 */
	public final void listen(final int port, int timeoutms) {
		this.port = port;
		Log2.print("start thread server socket , wait connect ...");
		new Thread(new ServerAcceptTask(this, port, timeoutms)).start();
	}

	public final void attachSocket(Socket socket) {
		this.socket = socket;
		try {
			// SHORT_TIMEOUT is 300000 ms, so a read that blocks for five minutes throws; if the
			// listener lets the exception through, the reader loop ends and closes the socket.
			this.socket.setSoTimeout(Timeouts.SHORT_TIMEOUT);
		} catch (SocketException e) {
			e.printStackTrace();
		}
		this.startReader();
	}
	
	
	@SuppressWarnings("deprecation")
	public final boolean connect(String serverip, int serverport, int timeoutms) {

		boolean ok = false;

		logger.log(this, "socket client try to connect:" + serverip);

		try {
			InetSocketAddress address = new InetSocketAddress(serverip, serverport);
			socket = new Socket();
			socket.connect(address, timeoutms);
			
			logger.log(this, "client connected to server");

			startReader();
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ok;
	}

	protected final void startReader() {

		// Each call starts a new thread and replaces the reference that close interrupts.
		thread = new Thread(new ClientReadTask(this));
		thread.start();
	}

	@SuppressWarnings("deprecation")
	public final void close() {
		// Cleared first, so the reader's final onClosed call finds null when close ends the loop.
		listener = null;	
		running = false;
		Duration.sleep(200);
		try {
			if(socket != null){
				socket.setSoTimeout(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}  
		
		try {
			if(socket != null){
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}  
		
		try {
			if(thread != null){
				thread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Closing the server socket makes a pending accept throw; if ServerAcceptTask has not
			// created the socket yet, it closes it itself after it sees running is false.
			if(serverSocket != null){
				serverSocket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}  
		
	}

	public final DataOutputStream getOutputStream() {
		DataOutputStream os = null;
		try {
			// Throws NullPointerException before any socket is set, and returns null if the stream
			// cannot be opened.
			os = new DataOutputStream(socket.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return os;
	}
	
	public final String getLocalAddress(){
		return socket != null ? socket.getLocalAddress().getHostAddress() : "";
	}
	
	@Deprecated
	public final String getServerAddress(){
		return serverSocket != null ? serverSocket.getInetAddress().getHostAddress() : "";
	}
	
	/**
	 * Only listen sets the port, so after connect or attachSocket this stays 0.
	 */
	public final int getPort(){
		return port;
	}
}
