/*
 * Declares the four hint kinds, in a fixed ordinal order.
 */
package com.evdeno.GuessNumberBattle.MainGame;

public enum HintType {
    aNumber, aRadio, aPointTo, aLink
}
