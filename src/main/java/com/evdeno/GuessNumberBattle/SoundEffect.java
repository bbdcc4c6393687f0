/*
 * Keys for sound effects; Click names the clip loaded from Click.mp3.
 */
package com.evdeno.GuessNumberBattle;

public enum SoundEffect {
	Click;
}
