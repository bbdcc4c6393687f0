package com.evdeno.net.packet;

/**
 * UTF_String: one text.
 */
public final class TextPacket {
	public String text;
}
