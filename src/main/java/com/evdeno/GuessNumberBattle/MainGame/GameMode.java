package com.evdeno.GuessNumberBattle.MainGame;

/**
 * Mode constants 1, 2 and 3; the protected constructor leaves creation to this package only.
 */
final class GameMode
{
  public static final int ONE = 1;
  public static final int TWO = 2;
  public static final int THREE = 3;
  private static final int[] values = {ONE, TWO, THREE};
  
  protected GameMode() {}
}
