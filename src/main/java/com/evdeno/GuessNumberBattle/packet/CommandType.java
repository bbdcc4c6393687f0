/*
 * Command codes sent as the second byte of a Command packet; ordinals are the wire values, so
 * order matters. fromOrdinal(5) returns HeartBeat, and an unknown value returns null.
 */
package com.evdeno.GuessNumberBattle.packet;

public enum CommandType {
	ClientConnected, ExitGame, RequestAdjustedTime, RequestConnectIsAlive, ResponseYourConnectAlive, HeartBeat, AbortPrivateGame, YouAreFirstHand, YouAreLastHand, AskFightAgain, AgreeFightAgain, DisagreeFightAgain;

	public static CommandType fromOrdinal(int ordinal) {
		for(CommandType t : CommandType.values())
			if(t.ordinal() == ordinal)
				return t;
		return null;
	}
}
