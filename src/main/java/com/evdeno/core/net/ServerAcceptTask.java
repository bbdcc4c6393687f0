package com.evdeno.core.net;

import java.net.ServerSocket;

/**
 * Accepts exactly one client, then the thread ends. The server socket stays open until
 * SocketConnection.close.
 */
final class ServerAcceptTask implements Runnable{

		private SocketConnection owner;
		private int port;
		private int timeoutms;
		ServerAcceptTask(SocketConnection owner, int port, int timeoutms){
			this.owner = owner;
			this.port = port;
			this.timeoutms = timeoutms;
		}
		@Override
		public final void run() {
			try {
				owner.serverSocket = new ServerSocket(port);
				// A close that came before the server socket existed could not close it.
				if(!owner.running){
					owner.serverSocket.close();
					return;
				}
				owner.socket = owner.serverSocket.accept();

				// Sets the timeout during read method
				owner.socket.setSoTimeout(timeoutms);
				owner.logger.log(owner.logSource, "server got a client");
				owner.startReader();
	
			} catch (Exception e) {
	            // Covers a busy port and close during accept. No reader starts and onClosed is not
	            // called.
	            e.printStackTrace();
	        } 


		}
	}
