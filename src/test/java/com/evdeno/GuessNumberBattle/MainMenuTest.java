/*
 * Launches the main menu activity under Robolectric and presses its buttons the way a user would.
 * Each press finds a button by index on scene layer 2 and taps its middle through Screens. The
 * test then checks the started Intent, the toast, the dialog, the stored preferences or the button
 * tint. ServerConfig statics and registry singletons outlive a test, so tearDown puts them back.
 * setUp launches first, and tests that relaunch destroy the controller before calling launch
 * again.
 */
package com.evdeno.GuessNumberBattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.evdeno.GuessNumberBattle.MainGame.ActivityMainGame;
import com.evdeno.GuessNumberBattle.MainGame.GameMode;
import com.evdeno.GuessNumberBattle.MainGame.ServerConfig;
import com.evdeno.GuessNumberBattle.Store.PreferencesGameSettings;
import com.evdeno.GuessNumberBattle.Store.PreferencesUser;
import com.evdeno.testing.Screens;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu's buttons, touched as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	// MainMenuScene's order on layer 2.
	static final int CLOSE = 0, SINGLE = 1, ONLINE = 2, FRIEND = 3, MORE = 4, HOW_TO = 5, SETTINGS = 6, SOUND = 7;
	/**
	 * Read once when the class loads, before any test can change it, so tearDown can restore
	 * LOCAL_HOST.
	 */
	private static final String HOST = ServerConfig.LOCAL_HOST;
	private ActivityController<ActivityGuessNumberBattle> controller;
	private ActivityGuessNumberBattle menu;

	@Before
	public void setUp() {
		launch();
	}

	@After
	public void tearDown() {
		// These are statics, so without this reset local mode and the host would leak into the
		// next test. releaseAll drops singletons such as PreferencesUser, so the next test reloads
		// them from storage.
		ServerConfig.localMode = false;
		ServerConfig.LOCAL_HOST = HOST;
		ServerConfig.useDefaultServer();
		Screens.releaseAll();
	}

	private void launch() {
		// setup() drives the activity through create, start and resume, so the engine's scene and
		// buttons exist before the first press.
		controller = Robolectric.buildActivity(ActivityGuessNumberBattle.class).setup();
		menu = controller.get();
	}

	private Shape button(int index) {
		// The index must follow the constants above; an index past the layer's children throws
		// instead of returning null.
		return (Shape) menu.getEngine().getScene().getChild(2).getChild(index);
	}

	private Intent press(int index) {
		Screens.tap(menu, button(index));
		// Pops the next started Intent, or gives null when the press only showed a toast or dialog
		// or finished the activity.
		return shadowOf(menu).getNextStartedActivity();
	}

	private void network(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for no connection; a connected Wi-Fi network stands for
		// being online.
		shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private SharedPreferences stored(Class<?> store) {
		// Each store writes to a private preferences file named after its class's full name, so
		// the test can read back what was saved.
		return menu.getSharedPreferences(store.getName(), 0);
	}

	private static void assertGame(GameMode mode, Intent started) {
		assertEquals(ActivityMainGame.class.getName(), started.getComponent().getClassName());
		// The game mode travels as a Serializable extra under "enumGameMode".
		assertEquals(mode, started.getSerializableExtra("enumGameMode"));
	}

	@Test
	public void closeFinishesTheApp() {
		press(CLOSE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void singlePlayerStartsAOnePlayerGame() {
		assertGame(GameMode.OnePlayer, press(SINGLE));
	}

	@Test
	public void moreGamesOpensTheMarketPage() {
		Intent started = press(MORE);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(AppConstants.marketUrl, started.getDataString());
	}

	@Test
	public void withoutNetworkTheOnlineButtonsSayNoInternetAndUndim() {
		network(false);
		for (int index : new int[] { ONLINE, FRIEND }) {
			// Reset on each pass so the latest toast belongs to this press and not to the previous
			// button.
			ShadowToast.reset();
			assertNull(press(index));
			assertEquals("No Internet, please check your network connection.", ShadowToast.getTextOfLatestToast());
			// A red of 1 means the pressed tint was undone after the refusal (the pressed tint is
			// about 0.7, see the last test).
			assertEquals(1f, button(index).getRed(), 0f);
		}
	}

	private EditText renameDialog(int index) {
		network(true);
		// While online and before any rename, the press opens the name dialog instead of starting
		// a game, so no Intent is started.
		assertNull(press(index));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Change user name", shadowOf(dialog).getTitle().toString());
		return (EditText) shadowOf(dialog).getView();
	}

	private Intent commit(EditText input, String name) {
		input.setText(name);
		// The positive button commits the name; idle() runs the posted work so a game start gets
		// recorded.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void firstOnlineBattleAsksForANameSavesItAndStarts() {
		EditText input = renameDialog(ONLINE);
		// The dialog opens prefilled with the stored user name.
		assertEquals(stored(PreferencesUser.class).getString("UserName", null), input.getText().toString());
		input.setText("abcdefghijklmnopqrstuvwxyz");
		// The 26-letter input is cut to 20 characters, so the field caps the name length.
		assertEquals(20, input.getText().length());

		assertGame(GameMode.OnlineStandard, commit(input, "Ann"));
		assertEquals("Ann", stored(PreferencesUser.class).getString("UserName", null));
		// IsRename is saved as true, which is what lets later presses skip the dialog.
		assertTrue(stored(PreferencesUser.class).getBoolean("IsRename", false));
	}

	@Test
	public void aBlankNameIsRefused() {
		EditText input = renameDialog(FRIEND);
		// A name of only spaces counts as blank: no game starts and IsRename stays false.
		assertNull(commit(input, "  "));
		assertEquals("The name can't be blank.", ShadowToast.getTextOfLatestToast());
		assertFalse(stored(PreferencesUser.class).getBoolean("IsRename", false));
	}

	@Test
	public void onceRenamedTheFriendBattleStartsWithoutTheDialog() {
		// Sets the flag only on the shared in-memory instance, without saving, so the menu must
		// read it from that instance.
		PreferencesUser.getInstance(menu).IsRename = true;
		network(true);
		assertGame(GameMode.OnlinePrivate, press(FRIEND));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theSoundToggleFlipsSavesAndShowsTheSetting() {
		// Sound starts on; one press saves false and shows tile 1.
		press(SOUND);
		assertFalse(stored(PreferencesGameSettings.class).getBoolean("IsSoundOn", true));
		assertEquals(1, ((AnimatedSprite) button(SOUND)).getCurrentTileIndex());

		// Destroy and relaunch to prove the off state is read back from storage at launch.
		controller.pause().stop().destroy();
		launch();
		assertEquals(1, ((AnimatedSprite) button(SOUND)).getCurrentTileIndex());
		press(SOUND);
		assertTrue(stored(PreferencesGameSettings.class).getBoolean("IsSoundOn", false));
		assertEquals(0, ((AnimatedSprite) button(SOUND)).getCurrentTileIndex());
	}

	@Test
	public void inLocalModeTheLaunchUsesTheStoredHostAndSaysSo() {
		controller.pause().stop().destroy();
		// The host must be stored before launch, because launch is when local mode reads it.
		stored(PreferencesGameSettings.class).edit().putString("InnerIP", "127.0.0.1").commit();
		ServerConfig.localMode = true;
		launch();
		assertEquals("127.0.0.1", ServerConfig.getServerHost());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("127.0.0.1"));
	}

	@Test
	public void comingBackToTheMenuRestoresThePressedTints() {
		press(SINGLE);
		press(SETTINGS);
		assertEquals(0.7f, button(SINGLE).getRed(), 0.01f);
		// Going back to the menu through restart and resume resets every pressed tint to 1.
		controller.pause().stop().restart().start().resume();
		assertEquals(1f, button(SINGLE).getRed(), 0f);
		assertEquals(1f, button(SETTINGS).getRed(), 0f);
	}
}
