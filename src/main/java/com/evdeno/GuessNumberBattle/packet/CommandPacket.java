/*
 * Sends a command as two bytes: the Command tag, then the CommandType ordinal; type must be set or
 * write throws NullPointerException.
 */
package com.evdeno.GuessNumberBattle.packet;

import java.io.DataOutputStream;
import java.io.IOException;

public final class CommandPacket implements Packet {
	public CommandType type;

	@Override
	public final void write(DataOutputStream dataOut) throws IOException {
		dataOut.writeByte(PacketType.Command.ordinal());
		dataOut.writeByte(type.ordinal());
		dataOut.flush();
	}
}
