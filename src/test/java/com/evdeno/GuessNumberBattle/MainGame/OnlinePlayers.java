package com.evdeno.GuessNumberBattle.MainGame;

import android.content.Intent;

import com.evdeno.GuessNumberBattle.Store.PreferencesUser;
import com.evdeno.core.util.ProfanityFilter;
import com.evdeno.framework.text.TextLabel;
import com.evdeno.testing.Screens;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.gameserver.GameServer;

/**
 * Match screens of several players in one JVM, pointed at the game-server stand-in on this machine.
 */
final class OnlinePlayers {
	private static final String HOST = ServerConfig.LOCAL_HOST;
	final List<ActivityController<ActivityMainGame>> players = new ArrayList<>();
	private GameServer server;
	private PrintStream out;

	void startServer(String minVersion, String... links) throws Exception {
		server = new GameServer("127.0.0.1", minVersion, new HashSet<>(Arrays.asList(links)), 60011, 60000, 60014);
		server.start();
	}

	/** Opens the match screen for a new player of that name, with no private id yet. */
	ActivityMainGame start(GameMode mode, String name) {
		// One process holds one player on a device. Here two players' threads would race to make
		// the shared filter, so it is made first.
		ProfanityFilter.getInstance();
		ServerConfig.LOCAL_HOST = "127.0.0.1";
		ServerConfig.useLocalServer();
		PreferencesUser user = PreferencesUser.getInstance(RuntimeEnvironment.getApplication());
		user.UserName = name;
		user.PrivateID = 0;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMainGame.class);
		intent.putExtra("enumGameMode", mode);
		ActivityController<ActivityMainGame> player = Robolectric.buildActivity(ActivityMainGame.class, intent).setup();
		players.add(player);
		// The next player gets preferences of its own.
		user.release();
		return player.get();
	}

	/** Collects what is printed to System.out from now until close. */
	ByteArrayOutputStream printed() {
		out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		return printed;
	}

	/** Closes every connection and the server, and puts the settings and System.out back. */
	void close() {
		for (ActivityController<ActivityMainGame> player : players) {
			if (player.get().game.networkHandler != null) {
				new ReleaseScreenRunnable(player.get().game.networkHandler).run();
			}
		}
		if (server != null) {
			server.stop();
		}
		ServerConfig.LOCAL_HOST = HOST;
		ServerConfig.localMode = false;
		ServerConfig.useDefaultServer();
		Screens.releaseAll();
		if (out != null) {
			System.setOut(out);
		}
	}

	/** Waits, in real time, for what the network threads do, running the main looper meanwhile. */
	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Screens.idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		Screens.idle();
	}

	/** Taps keys on a player's own board: digits, 'E' for Enter, 'R' for Random. */
	static void keys(ActivityMainGame player, String keys) {
		GuessBoard board = player.game.player1Panel;
		for (char key : keys.toCharArray()) {
			Shape button = key == 'E' ? board.enterButton : key == 'R' ? board.submitButton
					: (Shape) board.cellSprites.get(key - '0');
			Screens.tap(player, button);
		}
	}

	static String note(NotePanel notes, int row) {
		return ((TextLabel) notes.noteLines.get(row)).getText();
	}

	static Shape find(ActivityMainGame player, int layer, Class<? extends Shape> type) {
		Entity entities = player.game.scene.getChild(layer);
		for (int i = 0; i < entities.getChildCount(); i++) {
			if (type.isInstance(entities.getChild(i))) {
				return (Shape) entities.getChild(i);
			}
		}
		throw new AssertionError(type.getSimpleName());
	}
}
