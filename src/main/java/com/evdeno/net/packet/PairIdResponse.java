package com.evdeno.net.packet;

/**
 * ResponsePairID_B: the pair's owner id, 1 when this side hosts, the joining user's id.
 */
public final class PairIdResponse {
	public String ownId;
	public int isHost;
	public int peerUserId;
}
