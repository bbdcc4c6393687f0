/*
 * Runs two or three OnlineStandard match screens in one JVM against a game server started on this
 * machine, all through the OnlinePlayers helper, which owns the server, the activity controllers
 * and any capture of System.out. Each test starts the server with a minimum version and the link
 * kinds it allows, then opens screens by player name. Because the network work runs on other
 * threads and the main looper only runs inside waitFor or Screens.idle, the tests alternate taps
 * and key events with waitFor polls. link and setCodes bring a pair to the state most tests need:
 * linked, alice hosting, and both codes exchanged.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import static com.evdeno.GuessNumberBattle.MainGame.OnlinePlayers.find;
import static com.evdeno.GuessNumberBattle.MainGame.OnlinePlayers.keys;
import static com.evdeno.GuessNumberBattle.MainGame.OnlinePlayers.note;
import static com.evdeno.GuessNumberBattle.MainGame.OnlinePlayers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.evdeno.GuessNumberBattle.AppConstants;
import com.evdeno.GuessNumberBattle.packet.MyPasswordPacket;
import com.evdeno.framework.LayerIndex;
import com.evdeno.matchmaking.ConnectionState;
import com.evdeno.testing.Screens;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Two players in OnlineStandard against the game-server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineBattleTest {
	/**
	 * JUnit 4 makes a new instance for each test, so every test gets its own player list and
	 * server.
	 */
	private final OnlinePlayers net = new OnlinePlayers();
	private ActivityMainGame alice, bob;

	@After
	public void tearDown() {
		// Runs even when a test fails: each screen's network handler is released, the server on
		// its fixed ports is stopped, and ServerConfig and System.out are restored before the next
		// test starts its own server.
		net.close();
	}

	/** Both players linked; alice, who waited first, hosts. */
	void link() throws Exception {
		// Version 1.0.0 lets the app in. The links are collected into a set, so their order does
		// not matter and repeats are dropped.
		net.startServer("1.0.0", "direct", "once", "bridge");
		alice = net.start(GameMode.OnlineStandard, "alice");
		// The null check covers the moment before alice's connection exists. Bob starts only after
		// alice reaches state 2 or above, so alice is the one who waited first, and she hosts.
		waitFor("alice waiting for a pair", () -> alice.game.networkHandler.connection != null
				&& alice.game.networkHandler.connection.getState() >= 2);
		bob = net.start(GameMode.OnlineStandard, "bob");
		// Each flag is set by its own screen's threads, so both are polled until each side has
		// seen the pairing.
		waitFor("the link", () -> alice.game.isGameStarted && bob.game.isGameStarted);
	}

	/** Both codes set: alice types 1234, bob draws his; alice starts. */
	void setCodes() {
		// Digits tap cellSprites[digit] and E taps Enter, so alice's code becomes 1234.
		keys(alice, "1234E");
		// R taps the submit button, which the keys helper treats as Random, and E confirms the
		// drawn code.
		keys(bob, "RE");
		// The pointerB check also waits for bob's turn indicator to update, not only for the two
		// code flags.
		waitFor("both codes", () -> alice.game.opponentCodeSet && bob.game.opponentCodeSet
				&& bob.game.turnIndicator.pointerB.isVisible());
	}

	/** Presses and releases the Back key on a player's screen. */
	static void back(ActivityMainGame player) {
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Runs posted work so that the dialog or finish caused by the key is in place before the
		// caller asserts.
		Screens.idle();
	}

	@Test
	public void bothLinkAndTellEachOtherTheirNamesAndTheHostAttacks() throws Exception {
		link();
		// Names arrive after the link itself, so they get a wait of their own. player2Hud on each
		// screen shows the other player's name.
		waitFor("the names", () -> "bob".equals(alice.game.player2Hud.titleText.getText())
				&& "alice".equals(bob.game.player2Hud.titleText.getText()));
		assertTrue(alice.game.isOffensive);
		assertFalse(bob.game.isOffensive);
		assertTrue(alice.game.countdownClock.isActive);
		assertTrue(alice.game.player1Panel.submitButton.isVisible());
	}

	@Test
	public void aNameWithABadWordIsShownCensored() throws Exception {
		net.startServer("1.0.0", "direct");
		alice = net.start(GameMode.OnlineStandard, "you ass");
		waitFor("alice waiting", () -> alice.game.networkHandler.connection.getState() >= 2);
		bob = net.start(GameMode.OnlineStandard, "bob");
		// Waits for any text first, so the assertion compares the name that arrived rather than an
		// empty label.
		waitFor("the name", () -> !bob.game.player2Hud.titleText.getText().isEmpty());
		assertEquals(" you*@#", bob.game.player2Hud.titleText.getText());
	}

	@Test
	public void theCodesGoToTheOtherSideAndTheOffensiveStarts() throws Exception {
		link();
		setCodes();
		// player1Panel.answer holds the code a player must crack, and player2Panel.answer holds
		// the player's own code. Bob therefore faces alice's 1234, and alice faces bob's random
		// draw.
		assertEquals("1234", bob.game.player1Panel.answer.formatCode());
		assertEquals(bob.game.player2Panel.answer.formatCode(), alice.game.player1Panel.answer.formatCode());
		// All screens record to one toast list, so this only shows that some screen showed the
		// toast.
		assertTrue(ShadowToast.showedToast("Your match has set the code"));
		assertTrue(alice.game.turnIndicator.playerTurn);
		assertFalse(bob.game.turnIndicator.playerTurn);
		// Bob is on the defensive and holds the last hand.
		assertTrue(bob.game.isLastHand);
	}

	@Test
	public void keysShowOnTheOtherBoardAndAGuessIsCheckedThereAndPassesTheTurn() throws Exception {
		link();
		setCodes();
		// Both copies of bob's code are set to 5678, which fixes the score. Against 5876, the 5
		// and the 7 are in place (2A), and the 8 and the 6 are present but elsewhere (2B).
		bob.game.player2Panel.answer.setDigits(5, 6, 7, 8);
		alice.game.player1Panel.answer.setDigits(5, 6, 7, 8);
		keys(alice, "58");
		// Two picks on bob's mirror board show that each key is sent before Enter.
		waitFor("alice's keys on bob's screen", () -> bob.game.player2Panel.picks.count == 2);
		keys(alice, "76E");
		waitFor("the guess on bob's side", () -> bob.game.turnIndicator.playerTurn);
		// Row 0 of each notes panel holds the first guess with its score.
		assertEquals("5876 2A2B", note(bob.game.player2Hud, 0));
		assertEquals("5876 2A2B", note(alice.game.player1Hud, 0));
		assertTrue(bob.game.turnIndicator.playerTurn);
		assertFalse(alice.game.turnIndicator.playerTurn);
	}

	@Test
	public void aCodeSetAtOnceStaysTheCodeWhenTheCodeClockRunsOut() throws Exception {
		ByteArrayOutputStream printed = net.printed();
		link();
		// Alice sets her code at once, while bob types only two digits and never confirms.
		keys(alice, "1357E");
		keys(bob, "12");
		// Moves the clock 31 seconds so the code clock runs out with bob's code unfinished.
		Screens.advance(31);
		waitFor("both codes", () -> alice.game.opponentCodeSet && bob.game.opponentCodeSet);
		// The guess follows on the same link whatever alice sent before it.
		keys(alice, "9024E");
		waitFor("alice's guess", () -> bob.game.turnIndicator.playerTurn);
		assertEquals("1357", bob.game.player1Panel.answer.formatCode());
		// split with limit -1 keeps trailing empty pieces, so pieces minus one equals the number
		// of markers even when the log ends with one.
		assertEquals(2, printed.toString().split("onResponse:MyPasswd", -1).length - 1);
	}

	@Test
	public void atZeroTheClockSubmitsAndFourTicksLaterASilentMatchLoses() throws Exception {
		link();
		setCodes();
		// A partial guess, so the clock has something to submit.
		keys(alice, "90");
		Screens.advance(46);
		waitFor("the submitted guess", () -> bob.game.turnIndicator.playerTurn);
		// Only the typed digits are checked; the rest of the submitted guess is not fixed here.
		assertTrue(note(bob.game.player2Hud, 0).startsWith("90"));

		// Bob's screen stops, so he never answers.
		net.players.get(1).pause();
		Screens.advance(50);
		assertTrue(alice.game.roundEnded);
		assertTrue(ShadowToast.showedToast("Your match's internet connecting failed."));
		assertTrue(ShadowToast.showedToast("You Win"));
	}

	@Test
	public void whenTheOffensiveCracksFirstTheDefensiveGetsALastGuessForATieThenARematch() throws Exception {
		link();
		setCodes();
		// Alice types bob's own code and cracks it on her first guess.
		keys(alice, bob.game.player2Panel.answer.formatCode() + "E");
		waitFor("bob's last chance", () -> bob.game.turnIndicator.playerTurn);
		assertTrue(ShadowToast.showedToast(
				"You have the last chance to guess because you are on the defensive."));
		// Alice's round stays open while the defensive player still has his last guess.
		assertFalse(alice.game.roundEnded);

		// 1234 is alice's code from setCodes, so bob cracks it too and the round is a tie.
		keys(bob, "1234E");
		waitFor("the tie", () -> alice.game.roundEnded && bob.game.roundEnded && ShadowToast.showedToast("You Tie"));
		assertFalse(ShadowToast.showedToast("You Win"));
		// Gives the result panel six seconds to show its invite button.
		Screens.advance(6);
		ResultDialog result = alice.game.resultPanel;
		assertTrue(result.inviteButton.isVisible());

		Screens.tap(alice, result.inviteButton);
		waitFor("the invitation", () -> bob.game.playAgainPanel.agreeSprite.isVisible());
		Screens.tap(bob, bob.game.playAgainPanel.agreeSprite);
		waitFor("the rematch", () -> !alice.game.roundEnded && alice.game.countdownClock.isActive);
		assertTrue(bob.game.countdownClock.isActive);
		// After the rematch, alice's board is locked and her first note row is empty again.
		assertTrue(alice.game.player1Panel.locked);
		assertEquals("", note(alice.game.player1Hud, 0));
	}

	@Test
	public void aMissedLastGuessLosesAndARefusedRematchExits() throws Exception {
		link();
		setCodes();
		keys(alice, bob.game.player2Panel.answer.formatCode() + "E");
		waitFor("bob's last chance", () -> bob.game.turnIndicator.playerTurn);
		// alice.player2Panel holds alice's own code, 1234 from setCodes. Bob types whichever of
		// 1234 and 5678 differs from it, so his last guess misses.
		keys(bob, alice.game.player2Panel.answer.formatCode().equals("5678") ? "1234E" : "5678E");
		// One screen loses and the other wins; because the toast list is shared, both toasts are
		// looked for.
		waitFor("the end", () -> ShadowToast.showedToast("You Lose") && ShadowToast.showedToast("You Win"));

		Screens.advance(6);
		Screens.tap(bob, bob.game.resultPanel.inviteButton);
		waitFor("the invitation", () -> alice.game.playAgainPanel.disagreeSprite.isVisible());
		Screens.tap(alice, alice.game.playAgainPanel.disagreeSprite);
		// Alice finishes as soon as she refuses, while bob is told through the network, so his
		// toast is polled.
		assertTrue(alice.isFinishing());
		waitFor("the refusal", () -> ShadowToast.showedToast("The match won't battle again."));
	}

	@Test
	public void aHalfwayQuitAsksFirstThenLosesAndTheMatchWins() throws Exception {
		link();
		// find throws an AssertionError if no ReturnSprite is on the TOP layer.
		Screens.tap(alice, find(alice, LayerIndex.TOP, ReturnSprite.class));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit to lose", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(alice.isFinishing());
		assertTrue(ShadowToast.showedToast("Halfway leave. You lose."));
		waitFor("bob's win", () -> ShadowToast.showedToast("Your match quitted. You win!") && bob.game.roundEnded);
	}

	@Test
	public void backWhileWaitingLeavesTheQueueSoTheNextPlayerWaits() throws Exception {
		net.startServer("1.0.0", "direct");
		alice = net.start(GameMode.OnlineStandard, "alice");
		waitFor("alice waiting", () -> alice.game.networkHandler.connection.getState() >= 2);
		// While alice is only waiting, Back finishes the screen at once, with no dialog.
		back(alice);
		assertTrue(alice.isFinishing());
		// Bob starts only once alice's connection is back at NONE. He then waits and pairs with
		// carol, and alice's screen never starts a game.
		waitFor("alice's connections closed",
				() -> alice.game.networkHandler.connection.getState() == ConnectionState.NONE);

		bob = net.start(GameMode.OnlineStandard, "bob");
		waitFor("bob waiting", () -> bob.game.networkHandler.connection.getState() >= 2);
		ActivityMainGame carol = net.start(GameMode.OnlineStandard, "carol");
		waitFor("bob and carol linked", () -> bob.game.isGameStarted && carol.game.isGameStarted);
		assertFalse(alice.game.isGameStarted);
	}

	@Test
	public void backInAMatchAsksFirstNoKeepsPlayingAndYesLoses() throws Exception {
		link();
		back(alice);
		// The negative button keeps the match going.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertFalse(alice.isFinishing());

		back(alice);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit to lose", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(alice.isFinishing());
		waitFor("bob's win", () -> ShadowToast.showedToast("Your match quitted. You win!") && bob.game.roundEnded);
	}

	@Test
	public void withNothingListeningTheFailureIsShownAndClosesTheScreen() {
		// No server was started here, so the connect fails.
		alice = net.start(GameMode.OnlineStandard, "alice");
		waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Failed", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(alice.isFinishing());
	}

	@Test
	public void anOutdatedVersionIsAskedToUpdate() throws Exception {
		// Minimum version 9.0.0 makes the server ask the app to update.
		net.startServer("9.0.0", "direct");
		alice = net.start(GameMode.OnlineStandard, "alice");
		waitFor("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(alice.isFinishing());
		// The positive button opens the market URL through an ACTION_VIEW intent.
		Intent store = shadowOf(alice).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(AppConstants.marketUrl, store.getDataString());

		// Clears alice's dialog so the next poll waits for bob's prompt.
		ShadowAlertDialog.reset();
		bob = net.start(GameMode.OnlineStandard, "bob");
		waitFor("the second prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The negative button finishes the screen without starting any activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertTrue(bob.isFinishing());
		assertEquals(null, shadowOf(bob).getNextStartedActivity());
	}

	@Test
	public void aCodeSentAsMyPasswdIsReadBackWhateverTheRandomKey() throws Exception {
		// OnePlayer mode opens no link; a GameConnection is built on the screen and fed bytes
		// directly.
		alice = net.start(GameMode.OnePlayer, "alice");
		GameConnection connection = new GameConnection(alice.game);
		// Over forty rounds, every digit 0 to 9 appears four times at each position. For i = 12,
		// the code is 2, 5, 7, 0, read back as "2570".
		for (int i = 0; i < 40; i++) {
			MyPasswordPacket packet = new MyPasswordPacket();
			packet.code4 = i % 10;
			packet.code5 = (i + 3) % 10;
			packet.code6 = (i + 5) % 10;
			packet.code7 = (i + 8) % 10;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			packet.write(new DataOutputStream(bytes));
			// onData reads the written packet as though it had come from the network.
			connection.onData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
			// Starting with "" joins the digits as text instead of adding them.
			assertEquals("" + i % 10 + (i + 3) % 10 + (i + 5) % 10 + (i + 8) % 10,
					alice.game.player1Panel.answer.formatCode());
		}
	}

	@Test
	public void heartbeatsGoToTheServerAndThePeerEveryMinute() throws Exception {
		ByteArrayOutputStream printed = net.printed();
		net.startServer("1.0.0", "direct");
		alice = net.start(GameMode.OnlineStandard, "alice");
		waitFor("alice waiting", () -> alice.game.networkHandler.connection.getState() >= 2);
		// Advances past one minute while alice waits, so her heartbeat reaches the server.
		Screens.advance(61);
		waitFor("the server's heartbeat", () -> printed.toString().contains("command HeartBeat"));

		bob = net.start(GameMode.OnlineStandard, "bob");
		waitFor("the link", () -> alice.game.isGameStarted && bob.game.isGameStarted);
		Screens.advance(61);
		// More than two pieces means at least two HeartBeat responses were printed after the link.
		waitFor("the peers' heartbeats", () -> printed.toString().split("onResponse:HeartBeat", -1).length > 2);
	}
}
