/*
 * A guess of four digits with a backup flag and a try count. write emits eight bytes: the
 * GuessNumber tag, one byte per digit, the flag as one byte and the try count as a 16-bit short,
 * then flushes.
 */
package com.evdeno.GuessNumberBattle.packet;

import java.io.DataOutputStream;
import java.io.IOException;

public final class GuessNumberPacket implements Packet {
	public int digit1;
	public int digit2;
	public int digit3;
	public int digit4;
	public boolean isBackup;
	public int tryCount;

	public final GuessNumberPacket copy() {
		GuessNumberPacket p = new GuessNumberPacket();
		p.digit1 = this.digit1;
		p.digit2 = this.digit2;
		p.digit3 = this.digit3;
		p.digit4 = this.digit4;
		p.isBackup = this.isBackup;
		p.tryCount = this.tryCount;
		return p;
	}

	@Override
	public final void write(DataOutputStream dataOut) throws IOException {
		dataOut.writeByte(PacketType.GuessNumber.ordinal());

		// writeByte keeps only the low 8 bits, so each digit must fit in a byte.
		dataOut.writeByte(digit1);
		dataOut.writeByte(digit2);
		dataOut.writeByte(digit3);
		dataOut.writeByte(digit4);
		dataOut.writeBoolean(isBackup);
		// The try count goes out as 16 bits; values outside -32768..32767 wrap.
		dataOut.writeShort(tryCount);

		dataOut.flush();
	}

	@Override
	public final Object clone() {
		// 複製自己的（淺層）一個
		return this.copy();
	}
}
