/*
 * Drives the how-to and settings screens through Robolectric, reaching each one the way the menu
 * does. openFromMenu builds the launcher, taps one of its buttons and returns the intent it
 * started, and that intent then builds the target activity. The tests that change the ServerConfig
 * statics rely on tearDown to restore them, and every test ends with Screens.releaseAll.
 */
package com.evdeno.GuessNumberBattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;

import com.evdeno.GuessNumberBattle.MainGame.ServerConfig;
import com.evdeno.GuessNumberBattle.Store.PreferencesGameSettings;
import com.evdeno.GuessNumberBattle.Store.PreferencesUser;
import com.evdeno.testing.Screens;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The how-to pages and the settings form, opened from the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HowToAndSettingsTest {
	/**
	 * Saved once when the class loads, so tearDown can put back the host that the local-mode test
	 * overwrites.
	 */
	private static final String HOST = ServerConfig.LOCAL_HOST;

	@After
	public void tearDown() {
		// localMode and LOCAL_HOST are restored before useDefaultServer runs.
		ServerConfig.localMode = false;
		ServerConfig.LOCAL_HOST = HOST;
		ServerConfig.useDefaultServer();
		Screens.releaseAll();
	}

	private static Intent openFromMenu(int button) {
		ActivityGuessNumberBattle menu = Robolectric.buildActivity(ActivityGuessNumberBattle.class).setup().get();
		// Child 2 of the menu scene holds the buttons; the index comes from MainMenuTest.HOW_TO or
		// MainMenuTest.SETTINGS.
		Screens.tap(menu, (Shape) menu.getEngine().getScene().getChild(2).getChild(button));
		return shadowOf(menu).getNextStartedActivity();
	}

	private static ActivityHowTo howTo() {
		return Robolectric.buildActivity(ActivityHowTo.class, openFromMenu(MainMenuTest.HOW_TO)).setup().get();
	}

	private static ActivityController<ActivitySettings> settings() {
		return Robolectric.buildActivity(ActivitySettings.class, openFromMenu(MainMenuTest.SETTINGS)).setup();
	}

	@Test
	public void howToShowsItsNinePagesOneATouchInPortraitThenCloses() {
		ActivityHowTo howTo = howTo();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, howTo.getRequestedOrientation());
		Entity pages = howTo.getEngine().getScene().getChild(0);
		// Pages 1 to 8 each take one tap at 240,400, the middle of the 480x800 screen. Each tap
		// must replace child 0 and leave the activity open, and the ninth tap after the loop
		// closes it.
		for (int page = 1; page < 9; page++) {
			Entity shown = pages.getChild(0);
			Screens.tap(howTo, 240, 400);
			assertNotSame("page " + page, shown, pages.getChild(0));
			assertFalse(howTo.isFinishing());
		}
		Screens.tap(howTo, 240, 400);
		assertTrue(howTo.isFinishing());
	}

	@Test
	public void howToReturnButtonCloses() {
		ActivityHowTo howTo = howTo();
		// The return button is child 0 of scene child 2.
		Screens.tap(howTo, (Shape) howTo.getEngine().getScene().getChild(2).getChild(0));
		assertTrue(howTo.isFinishing());
	}

	@Test
	public void settingsShowTheNameHideTheHostCloseAndSaveTheNameOnPause() {
		ActivityController<ActivitySettings> controller = settings();
		ActivitySettings settings = controller.get();
		EditText name = settings.findViewById(R.id.edtUserName);
		assertEquals(PreferencesUser.getInstance(settings).UserName, name.getText().toString());
		// Outside local mode, the host field and its preset button stay invisible.
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.edtInnerIP).getVisibility());
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.btnInnerIP34).getVisibility());

		name.setText("Bob");
		settings.findViewById(R.id.imageButton1).performClick();
		assertTrue(settings.isFinishing());
		// The stored name is read only after pause, the step that saves it; the click only has to
		// finish the activity.
		controller.pause();
		assertEquals("Bob", settings.getSharedPreferences(PreferencesUser.class.getName(), 0).getString("UserName", null));
	}

	@Test
	public void inLocalModeThePresetHostIsShownFilledStoredAndUsed() {
		ServerConfig.localMode = true;
		ServerConfig.LOCAL_HOST = "127.0.0.1";
		ActivityController<ActivitySettings> controller = settings();
		ActivitySettings settings = controller.get();
		EditText host = settings.findViewById(R.id.edtInnerIP);
		assertEquals(View.VISIBLE, host.getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.btnInnerIP34).getVisibility());

		settings.findViewById(R.id.btnInnerIP34).performClick();
		assertEquals("192.168.1.34", host.getText().toString());
		controller.pause();
		assertEquals("192.168.1.34", ServerConfig.LOCAL_HOST);
		assertEquals("192.168.1.34", ServerConfig.getServerHost());
		assertEquals("192.168.1.34", settings.getSharedPreferences(PreferencesGameSettings.class.getName(), 0)
				.getString("InnerIP", null));
	}
}
