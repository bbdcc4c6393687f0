package com.evdeno.matchmaking;

/**
 * States of the matchmaking connection. Each random-pair request past PAIRING adds 1 (3, 4, 5 ...).
 */
public final class ConnectionState {

	public static final int NONE = 0;
	public static final int LOGGED_IN = 1;
	public static final int PAIRING = 2;
	public static final int CONNECTED = 10;

	private ConnectionState() {
	}
}
