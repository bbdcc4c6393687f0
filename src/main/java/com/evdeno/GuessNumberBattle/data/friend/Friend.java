/*
 * One row of the friend table: row id, name, private ID and a connection counter.
 */
package com.evdeno.GuessNumberBattle.data.friend;

public final class Friend {
	public int rowId;
	public String name;
	public int privateId;
	public int connectTimes;
}
