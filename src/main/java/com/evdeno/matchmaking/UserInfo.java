package com.evdeno.matchmaking;

/**
 * What the client tells the matchmaking server about itself.
 */
public final class UserInfo {

	public String deviceId;
	public int privateId;
	public String roomName;
	public String country;
	public String version;
	public String localAddress;
	public boolean isServer;
}
