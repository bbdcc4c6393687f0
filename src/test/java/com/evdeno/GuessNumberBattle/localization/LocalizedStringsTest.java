/*
 * Loads the English strings and checks that every TextKey has non-empty text, including texts that
 * keep line breaks.
 */
package com.evdeno.GuessNumberBattle.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalizedStringsTest {

	@Test
	public void englishHasATextForEveryKeyWithItsLineBreaks() {
		// init must come before setLanguage and getString.
		LocalizedStrings.init(RuntimeEnvironment.getApplication());
		LocalizedStrings.setLanguage(Language.ENGLISH);
		for (TextKey key : TextKey.values()) {
			assertFalse(key.name(), LocalizedStrings.getString(key).isEmpty());
		}
		assertEquals("Change user name", LocalizedStrings.getString(TextKey.Change_user_name));
		// The key name drops the punctuation, but the text keeps its "\n".
		assertEquals("Will be judged lose if quit the game halfway.\nDecide to quit?",
				LocalizedStrings.getString(TextKey.Will_be_judged_lose_if_quit_the_game_halfway_Decide_to_quit));
	}
}
