package com.evdeno.core.net;

import java.io.DataInputStream;

/**
 * Runs on its own thread for the life of one socket.
 */
final class ClientReadTask implements Runnable{

	private SocketConnection owner;
	
	ClientReadTask(SocketConnection owner){
		this.owner = owner;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public final void run() {
		
		while(owner.running){
			try{
				// A new wrapper is made on each pass. onData is expected to consume input from it
				// each time it is called.
				DataInputStream is = new DataInputStream(owner.socket.getInputStream());
				SocketListener listener = owner.listener;
				if(listener != null){
					listener.onData(is);
				}
			}catch(Exception ex){
				ex.printStackTrace();
				try {
					if(owner.socket != null){
						owner.socket.setSoTimeout(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}  
				
				try {
					if(owner.socket != null){
						owner.socket.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}  
				break;
			}
		}
		
		// Called once when the loop ends, unless close already cleared the listener.
		// The field is read once, as close may clear it on another thread meanwhile.
		SocketListener listener = owner.listener;
		if(listener != null){
			listener.onClosed();
		}
	}

	

}
