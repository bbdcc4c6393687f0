/*
 * Checks the reflective save and load of PreferencesUser and PreferencesGameSettings against real
 * SharedPreferences. Dropping the singleton between a write and a read forces the next getInstance
 * to load from storage.
 */
package com.evdeno.GuessNumberBattle.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdeno.testing.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		Screens.releaseAll();
	}

	/** A fresh instance, loaded from what is stored. */
	private PreferencesUser reloaded() {
		// Without the release, getInstance would hand back the same object and the test would
		// prove nothing about storage.
		Screens.releaseAll();
		return PreferencesUser.getInstance(context);
	}

	@Test
	public void saveByNameWritesOnlyThatFieldAndLoadKeepsDefaultsForTheRest() {
		PreferencesUser user = PreferencesUser.getInstance(context);
		user.UserName = "alice";
		user.PrivateID = 42;
		user.IsRename = true;
		// Only UserName is written, so PrivateID 42 and IsRename true are lost when the instance
		// is reloaded.
		user.save("UserName");

		PreferencesUser again = reloaded();
		assertEquals("alice", again.UserName);
		assertEquals(0, again.PrivateID);
		assertFalse(again.IsRename);
		// Gmail was never stored and loads as its default of "".
		assertEquals("", again.Gmail);
	}

	@Test
	public void saveWritesEveryFieldOfEachType() {
		PreferencesUser user = PreferencesUser.getInstance(context);
		user.UserName = "bob";
		user.PrivateID = 123456789;
		user.IsRename = true;
		user.save();

		PreferencesUser again = reloaded();
		assertEquals("bob", again.UserName);
		assertEquals(123456789, again.PrivateID);
		assertTrue(again.IsRename);
	}

	@Test(expected = IllegalArgumentException.class)
	public void savingAnUnknownFieldFails() {
		// A name that matches no field throws IllegalArgumentException.
		PreferencesGameSettings.getInstance(context).save("NoSuchField");
	}
}
