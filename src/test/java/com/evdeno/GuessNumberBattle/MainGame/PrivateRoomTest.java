/*
 * Tests OnlinePrivate mode. Each player connects and gets a non-zero private id from the local
 * server; then one player opens a room on the room panel and the other enters it by typing the
 * host's nine-digit code. Codes can also be picked from a friend list kept in the app database,
 * which setUp creates before each test because the screens and FriendTable read it. openAndEnter
 * drives the whole open-then-enter flow and is run with different link sets so each route the
 * server allows is exercised. Panel state is checked through visibility, tile indices and label
 * text, and through the dialogs and toasts that Robolectric records.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import static com.evdeno.GuessNumberBattle.MainGame.OnlinePlayers.find;
import static com.evdeno.GuessNumberBattle.MainGame.OnlinePlayers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.evdeno.GuessNumberBattle.R;
import com.evdeno.GuessNumberBattle.Store.PreferencesUser;
import com.evdeno.GuessNumberBattle.data.friend.Friend;
import com.evdeno.GuessNumberBattle.data.friend.FriendList;
import com.evdeno.GuessNumberBattle.data.friend.FriendTable;
import com.evdeno.framework.LayerIndex;
import com.evdeno.framework.database.DatabaseHelper;
import com.evdeno.framework.text.TextLabel;
import com.evdeno.framework.util.Duration;
import com.evdeno.testing.Screens;

import java.io.ByteArrayOutputStream;

import org.anddev.andengine.entity.Entity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Two players in OnlinePrivate against the game-server stand-in: one opens a room, the other enters it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomTest {
	/**
	 * Fresh per test, like the player list and server it holds.
	 */
	private final OnlinePlayers net = new OnlinePlayers();
	private ActivityMainGame alice, bob;

	/**
	 * Robolectric gives each test a new application, so the database must be created again each
	 * time.
	 */
	@Before
	public void setUp() throws Exception {
		// The launcher makes the database when the app starts.
		new DatabaseHelper(RuntimeEnvironment.getApplication(), "dbLocalGNB.db").createDatabase(false);
	}

	@After
	public void tearDown() {
		net.close();
	}

	/** A player connected, with the private id the server gave. */
	private ActivityMainGame connected(String name) {
		ActivityMainGame player = net.start(GameMode.OnlinePrivate, name);
		// start resets PrivateID to 0, so any non-zero value came from the server.
		waitFor(name + "'s private id", () -> player.game.preferences.PrivateID != 0);
		return player;
	}

	private static String code(ActivityMainGame player) {
		// Pads the id to nine characters; id 7 gives "000000007", as the friend list shows.
		return Duration.padLeft("" + player.game.preferences.PrivateID, 9);
	}

	/** Whether a label on the room panel shows that text, whatever its line breaks. */
	private static boolean panelSays(ActivityMainGame player, String text) {
		// Room texts are TextLabels on the PANEL_CONTENT layer. Line breaks are dropped because
		// the panel wraps long text.
		Entity layer = player.game.scene.getChild(LayerIndex.PANEL_CONTENT);
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChild(i) instanceof TextLabel
					&& ((TextLabel) layer.getChild(i)).getText().replace("\n", "").equals(text)) {
				return true;
			}
		}
		return false;
	}

	/** Types the code in the code dialog of the Enter Room mode and confirms it. */
	private static void typeCode(ActivityMainGame player, String code) {
		// Tapping the input box opens the code dialog, which is the latest dialog.
		Screens.tap(player, find(player, LayerIndex.PANEL_CONTENT, CodeInputBox.class));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editPrivateInput)).setText(code);
		// Only OK copies the typed text into codeText; Cancel leaves it unchanged.
		dialog.findViewById(R.id.btnPrivateOK).performClick();
	}

	/** Alice opens her room and bob enters it with her code. */
	private void openAndEnter(String... links) throws Exception {
		net.startServer("1.0.0", links);
		alice = connected("alice");
		PrivateRoomPanel room = alice.game.privateRoomPanel;
		Screens.tap(alice, room.openRadio);
		Screens.tap(alice, room.confirmButton);
		// Bob starts only after alice's room is open, so the code he types already names a room.
		waitFor("the room", () -> panelSays(alice,
				"Private Room is opened. Waiting for the other to enter."));
		bob = connected("bob");
		Screens.tap(bob, bob.game.privateRoomPanel.enterRadio);
		typeCode(bob, code(alice));
		Screens.tap(bob, bob.game.privateRoomPanel.enterButton);
		waitFor("the match", () -> alice.game.isGameStarted && bob.game.isGameStarted);
		assertTrue(alice.game.isOffensive);
		assertFalse(bob.game.isOffensive);
		// Once matched, the room panel is hidden and the host attacks first.
		assertFalse(alice.game.privateRoomPanel.background.isVisible());
		assertTrue(alice.game.countdownClock.isActive);
		waitFor("the names", () -> "bob".equals(alice.game.player2Hud.titleText.getText())
				&& "alice".equals(bob.game.player2Hud.titleText.getText()));
	}

	@Test
	public void theFirstConnectGetsAPrivateIdThatIsSavedAndReported() throws Exception {
		// Capture starts before the connect so the report line is caught.
		ByteArrayOutputStream printed = net.printed();
		net.startServer("1.0.0", "direct");
		alice = connected("alice");
		int id = alice.game.preferences.PrivateID;
		// Saving may follow the id, so the stored SharedPreferences value is polled.
		waitFor("the saved id", () -> id == alice.getSharedPreferences(PreferencesUser.class.getName(), 0)
				.getInt("PrivateID", 0));
		// The trailing newline keeps an id such as 1 from matching a line for 12.
		waitFor("the report", () -> printed.toString().contains(" private id " + id + "\n"));
	}

	@Test
	public void theModeChoiceShowsAndOpenRoomShowsTheOwnCodePaddedToNine() throws Exception {
		net.startServer("1.0.0", "direct");
		alice = connected("alice");
		PrivateRoomPanel room = alice.game.privateRoomPanel;
		assertTrue(room.background.isVisible());
		assertTrue(room.openRadio.isVisible());
		assertTrue(room.enterRoomText.isVisible());
		// No confirm button shows until a mode is picked.
		assertFalse(room.confirmButton.isVisible());

		Screens.tap(alice, room.enterRoomButton);
		// Tile index 1 marks the selected radio.
		assertEquals(1, room.enterRadio.getCurrentTileIndex());
		Screens.tap(alice, room.openRoomButton);
		assertEquals(1, room.openRadio.getCurrentTileIndex());
		assertEquals(code(alice), room.codeText.getText());
		// Nine characters with eight leading zeros means the server gave an id below 10.
		assertEquals("00000000", room.codeText.getText().substring(0, 8));
		assertTrue(room.confirmButton.isVisible());
		assertFalse(room.enterButton.isVisible());
	}

	@Test
	public void openRefusesWithoutAConnectionOrAnIdElseOpensTheRoomSocket() throws Exception {
		// No server is running yet, so the connect fails and the open is refused.
		alice = net.start(GameMode.OnlinePrivate, "alice");
		waitFor("the failed connect", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		PrivateRoomPanel room = alice.game.privateRoomPanel;
		Screens.tap(alice, room.openRadio);
		Screens.tap(alice, room.confirmButton);
		assertEquals("Unable to open Private Room", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("Connection Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Releases alice's handler and restores ServerConfig before the server for bob starts.
		net.close();

		net.startServer("1.0.0", "direct");
		bob = connected("bob");
		int id = bob.game.preferences.PrivateID;
		room = bob.game.privateRoomPanel;
		Screens.tap(bob, room.openRadio);
		// The id is cleared after the mode is picked but before confirming, which reaches the id-0
		// refusal.
		bob.game.preferences.PrivateID = 0;
		Screens.tap(bob, room.confirmButton);
		assertEquals("Unable to open Private Room, due to the ID is 0.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The panel stays unlocked after a refusal and locks only on a valid open.
		assertFalse(room.locked);

		bob.game.preferences.PrivateID = id;
		Screens.tap(bob, room.confirmButton);
		assertTrue(room.locked);
		waitFor("the room socket", () -> panelSays(bob, "Private Room is opened. Waiting for the other to enter.")
				&& bob.game.networkHandler.backupSocket.getPort() == ServerConfig.LOGIN_PORT);
	}

	@Test
	public void theCodeDialogFillsTheCodeOnOkOnlyAndTheListFillsAFriendsCode() throws Exception {
		net.startServer("1.0.0", "direct");
		alice = connected("alice");
		FriendTable friends = new FriendTable(alice);
		for (int id : new int[] { 7, 8 }) {
			Friend friend = new Friend();
			friend.privateId = id;
			friends.saveFriend(friend);
		}
		// Of the two friends, only 8 gets a name.
		friends.updateFriendName(8, "dave");
		PrivateRoomPanel room = alice.game.privateRoomPanel;
		Screens.tap(alice, room.enterRadio);
		assertEquals("", room.codeText.getText());

		typeCode(alice, "000000042");
		assertEquals("000000042", room.codeText.getText());
		Screens.tap(alice, find(alice, LayerIndex.PANEL_CONTENT, CodeInputBox.class));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editPrivateInput)).setText("999");
		// Cancel keeps the earlier code even though 999 was typed.
		dialog.findViewById(R.id.btnPrivateCancel).performClick();
		assertEquals("000000042", room.codeText.getText());

		Screens.tap(alice, find(alice, LayerIndex.PANEL_CONTENT, CodeListButton.class));
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Each item shows the padded id, followed by " : name" when a name is stored.
		assertEquals("000000008 : dave", shadowOf(list).getItems()[0].toString());
		assertEquals("000000007", shadowOf(list).getItems()[1].toString());
		shadowOf(list).clickOnItem(1);
		assertEquals("000000007", room.codeText.getText());
	}

	@Test
	public void enterRefusesABlankShortOrDisconnectedCodeAndARoomlessCodeUnlocksAgain() throws Exception {
		net.startServer("1.0.0", "direct");
		bob = connected("bob");
		PrivateRoomPanel room = bob.game.privateRoomPanel;
		Screens.tap(bob, room.enterRadio);
		Screens.tap(bob, room.enterButton);
		assertEquals("Unable to enter Private Room. The code can not be blank.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Eight digits are refused, since a code needs nine.
		typeCode(bob, "12345678");
		Screens.tap(bob, room.enterButton);
		assertEquals("Unable to enter Private Room. The code can not be less than 9 numbers.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		typeCode(bob, "000000099");
		// Clearing the flag reaches the disconnected branch without closing the link.
		bob.game.networkHandler.connected = false;
		Screens.tap(bob, room.enterButton);
		assertEquals("Connection Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(room.locked);

		bob.game.networkHandler.connected = true;
		Screens.tap(bob, room.enterButton);
		assertTrue(panelSays(bob, "Entering Private Room"));
		// The typed code is stored as friend 99 as soon as entry starts, before the server
		// answers.
		FriendList stored = new FriendTable(bob).listFriendsByPopularity();
		assertEquals(99, ((Friend) stored.get(0)).privateId);
		// No room has that code, so the panel unlocks again and the toast explains why.
		waitFor("no room", () -> !room.locked && ShadowToast.showedToast(
				"Fail to connect Private Room. Please check private room has been opened and number is correct."));
	}

	@Test
	public void theJoinerReachesTheRoomDirectlyAndItsFriendEntryTakesTheHostsName() throws Exception {
		openAndEnter("direct", "once", "bridge");
		// After the match, bob's friend entry for alice's code takes her name, and its connect
		// count is 1.
		waitFor("the friend's name", () -> "alice".equals(
				((Friend) new FriendTable(bob).listFriendsByPopularity().get(0)).name));
		Friend friend = (Friend) new FriendTable(bob).listFriendsByPopularity().get(0);
		assertEquals(alice.game.preferences.PrivateID, friend.privateId);
		assertEquals(1, friend.connectTimes);
		// Runs the list task directly instead of tapping, and the list now shows alice's name.
		new CodeListDialogTask((CodeListButton) find(bob, LayerIndex.PANEL_CONTENT, CodeListButton.class)).run();
		assertEquals(code(alice) + " : alice", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
	}

	@Test
	public void withoutADirectLinkTheyMeetThroughTheRendezvous() throws Exception {
		// Only the rendezvous link is allowed, so the pair must meet through it.
		openAndEnter("once");
	}

	@Test
	public void withoutDirectOrRendezvousLinksTheBridgeRelaysThem() throws Exception {
		// Only the bridge link is allowed, so the server must relay the pair.
		openAndEnter("bridge");
	}
}
