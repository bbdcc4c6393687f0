/*
 * Builds the launcher activity and checks the menu scene along with what a first launch stores: a
 * guest name, sound turned on, and the friend-list table in the local database. tearDown releases
 * the screens afterwards with Screens.releaseAll.
 */
package com.evdeno.GuessNumberBattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import com.evdeno.GuessNumberBattle.Store.PreferencesGameSettings;
import com.evdeno.GuessNumberBattle.Store.PreferencesUser;
import com.evdeno.testing.Screens;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the launcher on a first launch.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@After
	public void tearDown() {
		Screens.releaseAll();
	}

	@Test
	public void firstLaunchShowsTheMenuAndSavesTheDefaults() {
		ActivityGuessNumberBattle activity = Robolectric.buildActivity(ActivityGuessNumberBattle.class).setup().get();

		Scene scene = activity.getEngine().getScene();
		// Scene child 0 holds a single entity, and scene child 2 holds the eight menu buttons.
		assertEquals(1, scene.getChild(0).getChildCount());
		Entity buttons = scene.getChild(2);
		assertEquals(8, buttons.getChildCount());
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Shape button = (Shape) buttons.getChild(i);
			// middle gives the button's centre, and touch has to report the move there as handled.
			float[] at = Screens.middle(button);
			// A move over a button reaches it without pressing it.
			assertTrue("button " + i, Screens.touch(activity, at[0], at[1], MotionEvent.ACTION_MOVE));
		}
		// The last button, the final one the moves passed over, is expected to still show tile 0.
		assertEquals(0, ((AnimatedSprite) buttons.getChild(7)).getCurrentTileIndex());

		SharedPreferences user = activity.getSharedPreferences(PreferencesUser.class.getName(), 0);
		// The default name is "guest" followed by six digits, such as guest042731.
		assertTrue(user.getString("UserName", "").matches("guest[0-9]{6}"));
		SharedPreferences settings = activity.getSharedPreferences(PreferencesGameSettings.class.getName(), 0);
		assertTrue(settings.getBoolean("IsSoundOn", false));
		// The database is opened read-only from its path, and the query asks sqlite_master for a
		// table named tblFriendList, so a count of 1 means the launch created it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("dbLocalGNB.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor tables = db.rawQuery("select name from sqlite_master where type = 'table' and name = ?",
				new String[] { "tblFriendList" });
		assertEquals(1, tables.getCount());
		tables.close();
		db.close();
	}
}
