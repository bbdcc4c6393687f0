package com.evdeno.net.packet;

/**
 * ResponseServerTime: the server's current time.
 */
public final class ServerTimeResponse {
	public String time;
}
