package com.evdeno.net.packet;

/**
 * Packet type ids on the matchmaking socket; the id is the ordinal, written as an int.
 */
public enum PacketType {
	// server -> client
	ResponseRegID,
	UTF_String,
	ResponsePairID_B,
	Command, // both ways
	ResponsePrivateID,
	ResponseServerTime,
	ResponseEntryRoom,
	// client -> server
	StartMatch,
	RequestRegID,
	RequestPairID,
	PrivateId,
	RoomAddress,
	JoinRoom,
	StartBridge;

	private static final PacketType[] ALL = values();

	/**
	 * Null when the id is unknown.
	 */
	public static PacketType fromId(int id) {
		return id >= 0 && id < ALL.length ? ALL[id] : null;
	}
}
