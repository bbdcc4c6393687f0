/*
 * Contract for outgoing messages: write serializes one message to the stream and may throw
 * IOException.
 */
package com.evdeno.GuessNumberBattle.packet;

import java.io.DataOutputStream;
import java.io.IOException;

public interface Packet {
	public void write(DataOutputStream dataOut) throws IOException;
}
