package com.evdeno.GuessNumberBattle.MainGame;

/**
 * Defines the available sound effects.
 */
public enum SoundEffect {
    Press, Correct, Wrong, Cheers, AAAH
}
