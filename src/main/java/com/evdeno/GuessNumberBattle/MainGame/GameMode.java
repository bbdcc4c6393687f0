package com.evdeno.GuessNumberBattle.MainGame;

/**
 * Defines the possible game modes.
 */
public enum GameMode {
    /**
     * OnlinePrivate selects the private room and leaves the reported country empty.
     */
    OnePlayer, OnlineStandard, OnlinePrivate
}
