package com.evdeno.GuessNumberBattle.MainGame;

/**
 * Closes every connection of the game, on a worker thread, when the screen is left.
 */
final class ReleaseScreenRunnable implements Runnable {

	private GameConnection session;

	ReleaseScreenRunnable(GameConnection gameSession) {
		session = gameSession;
	}

	@Override
	public final void run() {
		session.p2pSocket.close();
		session.backupSocket.close();
		session.entrySocket.close();
		session.counter.close();
		// The matchmaking connection is already gone once a random match has linked.
		if (session.connection != null) {
			session.connection.disconnect();
			session.connection.release();
		}
	}
}
