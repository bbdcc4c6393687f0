package com.evdeno.GuessNumberBattle.MainGame;

/**
 * Stages of opening or entering a private room, shown by PrivateRoomPanel.showMessage.
 */
final class GameStage {
	static final int OPENING = 1;
	static final int ENTERING = 2;
	static final int CONNECTING_1 = 3;
	static final int CONNECTING_2 = 4;
	static final int CONNECTING_3 = 5;
	static final int CONNECTING_4 = 6;
	static final int CONNECTING_5 = 7;
	static final int CONNECT_FAILED = 8;
	static final int OPENED = 9;
	static final int ENTER_FAILED = 10;
}
