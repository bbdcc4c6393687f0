package com.evdeno.net.packet;

/**
 * ResponseRegID: the user id, whether the version was accepted, the minimum version.
 */
public final class RegIdResponse {
	public int userId;
	public boolean success;
	public int version;
}
