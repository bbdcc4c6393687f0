package com.evdeno.framework;

/**
 * How a match ended for this player; the name is shown after "You ".
 */
public enum GameResult {
	Win, Lose, Tie
}
