/*
 * Message kinds whose ordinals are the leading tag byte; fromOrdinal maps a tag back, or returns
 * null.
 */
package com.evdeno.GuessNumberBattle.packet;

public enum PacketType {
	Command, Talk, Face, MyInfo, MyPasswd, AdjustedTime, CPairStringCol, Keyin, GuessNumber;

	public static PacketType fromOrdinal(int ordinal) {
		for(PacketType t : PacketType.values())
			if(t.ordinal() == ordinal)
				return t;
		return null;
	}
}
