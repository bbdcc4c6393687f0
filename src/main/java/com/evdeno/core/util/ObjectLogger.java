/*
 * Base type for loggers that tag each message with the object it came from.
 */
package com.evdeno.core.util;

public abstract class ObjectLogger {

	public abstract void log(Object obj, String msg);
	
}
