package com.evdeno.net.packet;

/**
 * Command: one command id.
 */
public final class CommandPacket {
	public ServerCommand command;
}
