/*
 * Singleton logger, created on first use, that prints each message prefixed with the caller's
 * simple class name, for example "[SocketConnection]:client connected to server". It also forwards
 * the bare message to an optional LogListener: log goes to onInfo and logPrint goes to onDebug.
 */
package com.evdeno.core.util;

import com.evdeno.core.Log2;

public final class ConsoleLogger extends ObjectLogger{

	private static ConsoleLogger instance = null;
	private LogListener listener;
	private ConsoleLogger(){}
	
	public static final ConsoleLogger getInstance(){
		if(instance == null){
			instance = new ConsoleLogger();
		}
		return instance;
	}
	
	public final void setListener(LogListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void log(Object obj, String msg){
		// obj must not be null, because its class is read for the prefix.
		Log2.print("[" + obj.getClass().getSimpleName() + "]:" + msg);
		if(listener != null){
			listener.onInfo(msg);
		}
	}
	
	public final void logPrint(Object obj, String msg){
		Log2.println("[" + obj.getClass().getSimpleName() + "]:" + msg);
		if(listener != null){
			listener.onDebug(msg);
		}
	}
}
