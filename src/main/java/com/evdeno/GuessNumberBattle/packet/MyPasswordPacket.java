/*
 * Sends ten values masked by a random linear transform. Each write draws digits for codes 1–3 and
 * 8–10, while codes 4–7 keep their field values. It then picks a multiplier and offset, rewrites
 * every code field in place as code*multiplier+offset, and sends the tag, multiplier, offset and
 * ten shorts.
 */
package com.evdeno.GuessNumberBattle.packet;

import com.evdeno.core.util.RandomUtil;

import java.io.DataOutputStream;
import java.io.IOException;

public final class MyPasswordPacket implements Packet {
	// code1 - code10
	public int code1;
	public int code2;
	public int code3;
	public int code4;
	public int code5;
	public int code6;
	public int code7;
	public int code8;
	public int code9;
	public int code10;
	// 亂數
	public int multiplier;
	public int offset;

	public MyPasswordPacket() {
	}

	@Override
	public final void write(DataOutputStream dataOut) throws IOException {
		code1 = RandomUtil.nextInRange(0, 9);
		code2 = RandomUtil.nextInRange(0, 9);
		code3 = RandomUtil.nextInRange(0, 9);
		code8 = RandomUtil.nextInRange(0, 9);
		code9 = RandomUtil.nextInRange(0, 9);
		code10 = RandomUtil.nextInRange(0, 9);
		multiplier = RandomUtil.nextInRange(-99, 99);
		offset = RandomUtil.nextInRange(-999, 999);

		// Replacing -1, 0 and 1 means the multiplier is never 0, so each value stays recoverable
		// as (code-offset)/multiplier.
		multiplier = multiplier >= -1 && multiplier <= 1 ? 2 : multiplier;
		offset = offset >= -1 && offset <= 1 ? 3 : offset;

		// Example: digit 7 with multiplier -40 and offset 250 gives -30. Given these ranges, a
		// digit 0–9 stays within ±1890, inside a short.
		code1 = code1 * multiplier + offset;
		code2 = code2 * multiplier + offset;
		code3 = code3 * multiplier + offset;
		code4 = code4 * multiplier + offset;
		code5 = code5 * multiplier + offset;
		code6 = code6 * multiplier + offset;
		code7 = code7 * multiplier + offset;
		code8 = code8 * multiplier + offset;
		code9 = code9 * multiplier + offset;
		code10 = code10 * multiplier + offset;

		dataOut.writeByte(PacketType.MyPasswd.ordinal());

		dataOut.writeShort(multiplier);
		dataOut.writeShort(offset);

		dataOut.writeShort(code1);
		dataOut.writeShort(code2);
		dataOut.writeShort(code3);
		dataOut.writeShort(code4);
		dataOut.writeShort(code5);
		dataOut.writeShort(code6);
		dataOut.writeShort(code7);
		dataOut.writeShort(code8);
		dataOut.writeShort(code9);
		dataOut.writeShort(code10);

		dataOut.flush();
	}
}
