/*
 * Timeout lengths in milliseconds: 300000 (5 minutes), 1800000 (30 minutes) and 3600000 (60
 * minutes). The fields are not final, so a change affects later reads, such as the read timeout in
 * attachSocket.
 */
package com.evdeno.core.util;

public final class Timeouts {

	public static int SHORT_TIMEOUT = 1 * 60 * 5 * 1000;
	
	public static int MEDIUM_TIMEOUT = 1 * 60 * 30 * 1000;
	
	public static int LONG_TIMEOUT = 60 * 60 * 1000;
}
