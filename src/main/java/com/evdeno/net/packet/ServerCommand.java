package com.evdeno.net.packet;

/**
 * Commands carried by a Command packet; the id is the ordinal, written as an int.
 */
public enum ServerCommand {
	// client -> server
	HeartBeat,
	AskAllowOpenRoom,
	SendEntryRoomSuccess,
	SendEntryRoomFail,
	SendOnceP2P_Fail,
	// server -> client
	AllowOpenRoom,
	NoEntryRoom,
	SendHostPrivate,
	SendClientPrivate,
	OnceHostP2P,
	OnceClientP2P,
	AllowToBridgeHost,
	AllowToBridgePartner,
	BridgeBothStart;

	private static final ServerCommand[] ALL = values();

	/**
	 * Null when the id is unknown.
	 */
	public static ServerCommand fromId(int id) {
		return id >= 0 && id < ALL.length ? ALL[id] : null;
	}
}
