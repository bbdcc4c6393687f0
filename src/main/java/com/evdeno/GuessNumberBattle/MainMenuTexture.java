/*
 * Keys for main menu regions; each name is the library key set in ActivityGuessNumberBattle.
 */
package com.evdeno.GuessNumberBattle;

public enum MainMenuTexture {
	Background, Close, SinglePlayer, OnlineBattle, BattleWithFriend, MoreGame, HowTo, SetUp;
}
