/*
 * Sends the name, the version and the win, loss and draw counts: the MyInfo tag, two writeUTF
 * strings (2-byte length then modified UTF-8), and three shorts. The defaults keep both strings
 * non-null, since writeUTF fails on null.
 */
package com.evdeno.GuessNumberBattle.packet;

import java.io.DataOutputStream;
import java.io.IOException;

public final class MyInfoPacket implements Packet {
	public String userName;
	public String version;
	public int winCount;
	public int lossCount;
	public int drawCount;

	public MyInfoPacket() {
		userName = "";
		version = "1.0.0";
	}

	@Override
	public final void write(DataOutputStream dataOut) throws IOException {
		dataOut.writeByte(PacketType.MyInfo.ordinal());

		dataOut.writeUTF(userName);
		dataOut.writeUTF(version);

		dataOut.writeShort(winCount);
		dataOut.writeShort(lossCount);
		dataOut.writeShort(drawCount);

		dataOut.flush();
	}
}
