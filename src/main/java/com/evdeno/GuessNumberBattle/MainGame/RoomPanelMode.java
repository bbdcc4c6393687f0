package com.evdeno.GuessNumberBattle.MainGame;

/**
 * The private room panel's modes: none chosen, open a room, enter a room. The protected
 * constructor leaves creation to this package only.
 */
final class RoomPanelMode
{
  public static final int NONE = 1;
  public static final int OPEN_ROOM = 2;
  public static final int ENTER_ROOM = 3;
  private static final int[] values = {NONE, OPEN_ROOM, ENTER_ROOM};
  
  protected RoomPanelMode() {}
}
