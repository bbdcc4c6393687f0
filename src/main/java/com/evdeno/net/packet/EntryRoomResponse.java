package com.evdeno.net.packet;

/**
 * ResponseEntryRoom: the room id, its LAN and WAN addresses, the server time.
 */
public final class EntryRoomResponse {
	public int roomTypeId;
	public String lanIp;
	public int lanPort;
	public String wanIp;
	public int wanPort;
	public String time;
}
