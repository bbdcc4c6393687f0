/*
 * Key under which the two-tile sound icon region is stored and looked up.
 */
package com.evdeno.GuessNumberBattle;

public enum SoundToggle {
	aSound;
}
