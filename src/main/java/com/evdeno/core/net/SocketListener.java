/*
 * onData is called again and again while the reader loop runs, and onClosed once after the loop
 * ends, unless close has cleared the listener.
 */
package com.evdeno.core.net;

import java.io.DataInputStream;
import java.io.IOException;

public interface SocketListener {

	public void onData(DataInputStream is) throws IOException;
	
	
	public void onClosed();
}
