/*
 * A timer callback that keeps a connection and one prepared guess packet, and hands that packet to
 * the connection's sendMessage when the timer fires.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.packet.GuessNumberPacket;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Sends the backup copy of a guess once its delay has passed.
 */
final class GuessTryTimerCallback implements ITimerCallback {

	private GameConnection session;
	private GuessNumberPacket packet;

	GuessTryTimerCallback(GameConnection gameSession, GuessNumberPacket backupPacket) {
		session = gameSession;
		packet = backupPacket;
	}

	@Override
	public final void onTimePassed(TimerHandler pTimerHandler) {
		// Every firing sends the same packet object, so a repeating timer would resend it each
		// interval.
		session.sendMessage(packet);
	}
}
