/*
 * Sends one keypad press as two bytes, the Keyin tag and then the KeypadKey ordinal, so
 * KeypadKey's constant order is part of the format; keyInput must be non-null.
 */
package com.evdeno.GuessNumberBattle.packet;

import com.evdeno.GuessNumberBattle.MainGame.KeypadKey;

import java.io.DataOutputStream;
import java.io.IOException;

public final class KeyinPacket implements Packet {
	public KeypadKey keyInput;

	@Override
	public final void write(DataOutputStream dataOut) throws IOException {
		dataOut.writeByte(PacketType.Keyin.ordinal());
		dataOut.writeByte(keyInput.ordinal());

		dataOut.flush();
	}
}
