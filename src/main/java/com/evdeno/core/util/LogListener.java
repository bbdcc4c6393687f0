/*
 * Receives log text from ConsoleLogger, split into info and debug messages.
 */
package com.evdeno.core.util;

public interface LogListener {

	public void onInfo(String text);
	
	public void onDebug(String text);
}
