/*
 * A Runnable bound to a session whose run method returns at once without any effect.
 */
package com.evdeno.GuessNumberBattle.MainGame;

final class NoOpTask implements Runnable {

    private GameConnection session;

    NoOpTask(GameConnection gameSession) {
        session = gameSession;
    }

    @Override
    public final void run() {

    }
}
