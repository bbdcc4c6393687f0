/*
 * Mutable pair of ints with public fields and no behavior of its own.
 */
package com.evdeno.GuessNumberBattle.MainGame;

public final class IntPair
{
  public int first;
  public int second;
}
