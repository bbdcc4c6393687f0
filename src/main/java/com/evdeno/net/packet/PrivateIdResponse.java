package com.evdeno.net.packet;

/**
 * ResponsePrivateID: the private id given to this device.
 */
public final class PrivateIdResponse {
	public int privateId;
}
