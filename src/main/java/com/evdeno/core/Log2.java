/*
 * Static helpers that write an exception to standard error and messages to standard output; print
 * and println both end the line.
 */
package com.evdeno.core;

public final class Log2 {

	public static void logError(Exception ex){
		System.err.println(ex);
	}
	
	public static void print(String msg){
		System.out.println(msg);
	}
	
	public static void println(String msg){
		System.out.println(msg);
	}
}
