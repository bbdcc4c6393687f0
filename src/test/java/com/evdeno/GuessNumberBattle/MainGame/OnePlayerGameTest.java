/*
 * Plays a one-player match in ActivityMainGame, started with GameMode.OnePlayer and driven by
 * touches on the keypad and sprites. setUp turns sound on, builds the activity and keeps the game
 * scene and player 1's board. Before guessing, the tests fix board.answer with setDigits so the
 * A/B notes can be predicted. The helpers keys, slots and note drive and read the board,
 * Screens.advance moves time forward for the timer and the delayed effects, and the shadow sound
 * pool records which mp3 paths played.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdeno.GuessNumberBattle.Store.PreferencesGameSettings;
import com.evdeno.framework.LayerIndex;
import com.evdeno.testing.Screens;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * A one-player game, opened as the menu opens it and played by touches on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnePlayerGameTest {
	private ActivityMainGame activity;
	private MainGameScene game;
	private GuessBoard board;

	@Before
	public void setUp() {
		// Sound is switched on before the activity is built, because the sound tests check which
		// files played; noSoundPlaysWhileTheSettingIsOff switches it off afterwards.
		PreferencesGameSettings.getInstance(RuntimeEnvironment.getApplication()).IsSoundOn = true;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMainGame.class);
		intent.putExtra("enumGameMode", GameMode.OnePlayer);
		activity = Robolectric.buildActivity(ActivityMainGame.class, intent).setup().get();
		game = activity.game;
		board = game.player1Panel;
	}

	@After
	public void tearDown() {
		Screens.releaseAll();
	}

	/** Taps the keypad: digits, 'E' for Enter, 'C' for Clear. */
	private void keys(String keys) {
		for (char key : keys.toCharArray()) {
			// 'E' and 'C' tap Enter and Clear; a digit indexes cellSprites by its value, so '7'
			// taps cell 7.
			Shape button = key == 'E' ? board.enterButton : key == 'C' ? board.clearButton
					: (Shape) board.cellSprites.get(key - '0');
			Screens.tap(activity, button);
		}
	}

	/** The tiles of the player's four slots, the first animated sprites of the board's layer. */
	private String slots() {
		String tiles = "";
		Entity layer = game.scene.getChild(LayerIndex.layerMid);
		// Scans the mid layer's children in order, skipping any that are not AnimatedSprite, until
		// four are found, and appends each one's tile index; an empty slot shows tile 10, so four
		// empty slots read "10101010".
		for (int i = 0, found = 0; found < 4; i++) {
			if (layer.getChild(i) instanceof AnimatedSprite) {
				tiles += ((AnimatedSprite) layer.getChild(i)).getCurrentTileIndex();
				found++;
			}
		}
		return tiles;
	}

	private String note(int row) {
		return OnlinePlayers.note(game.player1Hud, row);
	}

	private Shape find(int layer, Class<? extends Shape> type) {
		return OnlinePlayers.find(activity, layer, type);
	}

	private ShadowSoundPool sounds() {
		return shadowOf(activity.getEngine().getSoundManager().getSoundPool());
	}

	@Test
	public void theMatchScreenOpensWithTheBoardShownAndTheTimerRunning() {
		assertTrue(board.enterButton.isVisible());
		assertTrue(game.player1Hud.noteSprite.isVisible());
		assertFalse(game.player2Panel.enterButton.isVisible());
		Screens.advance(3);
		assertTrue(board.timer.getRunningTime() >= 3000);
	}

	@Test
	public void theKeypadPicksFourDifferentDigitsAndClearEmptiesThem() {
		// The repeated 1 and 2 are refused, so "1213" picks only 1, 2 and 3, and Enter with three
		// digits records nothing.
		keys("1213E");
		// Three digits: Enter does nothing.
		assertEquals("", note(0));
		keys("45");
		// The 4 fills the last slot and the 5 is not taken, which leaves "1234".
		assertEquals("1234", slots());
		// A red channel of 1 means Enter is active with four digits; after Clear it drops to 0.7,
		// greyed out.
		assertEquals(1f, board.enterButton.getRed(), 0);
		keys("C");
		assertEquals("10101010", slots());
		assertEquals(0.7f, board.enterButton.getRed(), 0);
		keys("5678");
		assertEquals(8, board.picks.digit4);
	}

	@Test
	public void aWrongGuessIsNotedAndClearedAndTheRightOneOpensTheSafe() {
		board.answer.setDigits(1, 2, 3, 4);
		keys("1243E");
		// Against 1234, the guess 1243 has 1 and 2 in the right places (2A) and 4 and 3 in other
		// places (2B).
		assertEquals("1243 2A2B", note(0));
		assertEquals(0, board.picks.count);
		assertTrue(sounds().wasPathPlayed("mfx/Press.mp3"));
		assertTrue(sounds().wasPathPlayed("mfx/Wrong.mp3"));

		keys("1234E");
		// The newest note goes to row 0 and pushes the earlier one down to row 1.
		assertEquals("1234 4A0B", note(0));
		assertEquals("1243 2A2B", note(1));
		assertEquals("You hit it", ShadowToast.getTextOfLatestToast());
		assertTrue(sounds().wasPathPlayed("mfx/Correct.mp3"));
		long recorded = board.timer.getElapsed();
		Screens.advance(1);
		assertFalse(board.openSafeSprite.isVisible());
		// The timer stops at the right guess, so the elapsed time one second later is unchanged.
		assertEquals(recorded, board.timer.getElapsed());
		Screens.advance(1.5);
		// The open safe appears between 1 and 2.5 seconds after the right guess, together with the
		// cheers.
		assertTrue(board.openSafeSprite.isVisible());
		assertTrue(sounds().wasPathPlayed("mfx/Cheers.mp3"));
	}

	@Test
	public void noSoundPlaysWhileTheSettingIsOff() {
		PreferencesGameSettings.getInstance(activity).IsSoundOn = false;
		board.answer.setDigits(1, 2, 3, 4);
		// A wrong guess and then the right one with sound off; after three seconds even the
		// delayed cheer would have had time to play.
		keys("5678E1234E");
		Screens.advance(3);
		assertEquals("1234 4A0B", note(0));
		for (SoundEffect effect : SoundEffect.values()) {
			assertFalse(effect.name(), sounds().wasPathPlayed("mfx/" + effect.name() + ".mp3"));
		}
	}

	@Test
	public void theAnswerRuleCountsRightPlacesAsAAndOtherPlacesAsB() {
		board.answer.setDigits(0, 4, 7, 2);
		// With the answer 0472: 2740 has all four digits in other places (0A4B), 0427 keeps 0 and
		// 4 and swaps 7 and 2 (2A2B), 4195 has only the 4, out of place (0A1B), and 9870 has 7 in
		// place and 0 elsewhere (1A1B).
		String[][] cases = { { "0472", "0472 4A0B" }, { "2740", "2740 0A4B" }, { "1356", "1356 0A0B" },
				{ "0427", "0427 2A2B" }, { "4195", "4195 0A1B" }, { "9870", "9870 1A1B" } };
		for (String[] guess : cases) {
			board.picks.setDigits(guess[0].charAt(0) - '0', guess[0].charAt(1) - '0', guess[0].charAt(2) - '0',
					guess[0].charAt(3) - '0');
			// checkGuess is true only for the exact answer, yet every call counts as a try, so the
			// six calls leave tryCount at 6.
			assertEquals(guess[0].equals("0472"), board.checkGuess());
			assertEquals(guess[1], note(0));
		}
		assertEquals(6, board.tryCount);
		// A leading zero stays in the answer the player is told.
		assertEquals("0472", board.answer.formatCode());
	}

	@Test
	public void givingUpGreysTheKeypadAndTellsTheAnswer() {
		board.answer.setDigits(5, 0, 9, 1);
		// find locates the give-up sprite by its layer and class. The keypad then turns grey at
		// 0.7 and ignores every key tapped afterwards.
		Screens.tap(activity, find(LayerIndex.CONTROLS, GiveUpSprite.class));
		assertEquals("The answer is 5091", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast("The game is over"));
		assertEquals(0.7f, ((Sprite) board.cellSprites.get(3)).getRed(), 0);
		assertEquals(0.7f, board.clearButton.getRed(), 0);
		keys("1234E");
		assertEquals(0, board.picks.count);
		assertEquals("", note(0));
	}

	@Test
	public void replayStartsANewRoundWithANewAnswerAndClearNotes() {
		board.answer.setDigits(1, 2, 3, 4);
		keys("5678E");
		// Five seconds run before the replay, so a running time under one second afterwards shows
		// the timer restarted.
		Screens.advance(5);
		Shape replay = find(LayerIndex.CONTROLS, ReplaySprite.class);
		Screens.tap(activity, replay);
		assertTrue(ShadowToast.showedToast("The game is restarted"));
		assertEquals("", note(0));
		assertEquals(0, board.tryCount);
		assertTrue(board.timer.getRunningTime() < 1000);
		// Over a few replays the answer changes.
		String first = board.answer.formatCode();
		boolean changed = false;
		// Up to five more replays are made, and the test only needs one of them to give an answer
		// different from the first.
		for (int i = 0; i < 5 && !changed; i++) {
			Screens.tap(activity, replay);
			changed = !first.equals(board.answer.formatCode());
		}
		assertTrue(changed);
	}

	@Test
	public void statisticsShowTheGuessesAndThePlayTimeUntilClosed() {
		board.answer.setDigits(1, 2, 3, 4);
		keys("5678E9876E");
		// Sixty-five seconds of play are expected to read as 1 minute and 5 seconds.
		Screens.advance(65);
		Screens.tap(activity, find(LayerIndex.CONTROLS, StatisticsSprite.class));
		String text = game.statisticsPanel.detailText.getText();
		assertTrue(text, text.contains("The number of times of guess: 2"));
		assertTrue(text, text.contains("Time of play: 1 minutes 5 seconds"));
		assertTrue(game.statisticsPanel.detailText.isVisible());

		Screens.tap(activity, find(LayerIndex.POPUP, CloseStatisticsButton.class));
		assertFalse(game.statisticsPanel.detailText.isVisible());
	}

	@Test
	public void pastTenGuessesThePageButtonsTurnThePages() {
		board.answer.setDigits(1, 2, 3, 4);
		NotePanel notes = game.player1Hud;
		// Ten notes fill the first page and the eleventh opens a second one. Newest comes first,
		// so page 1 shows 9876 on top and page 2 holds only the oldest 5678.
		for (int i = 0; i < 10; i++) {
			keys("5678E");
		}
		assertFalse(notes.nextButton.isVisible());
		keys("9876E");
		assertTrue(notes.nextButton.isVisible());
		assertTrue(notes.pageText.isVisible());
		assertEquals("1/2", notes.pageText.getText());
		assertEquals("9876 0A0B", note(0));

		Screens.tap(activity, notes.nextButton);
		assertEquals("2/2", notes.pageText.getText());
		assertEquals("5678 0A0B", note(0));
		assertEquals("", note(1));
		Screens.tap(activity, notes.prevButton);
		assertEquals("1/2", notes.pageText.getText());
		assertEquals("9876 0A0B", note(0));
	}

	@Test
	public void aReplayFromTheSecondPageShowsTheNextNoteOnTheTopRow() {
		board.answer.setDigits(1, 2, 3, 4);
		for (int i = 0; i < 11; i++) {
			keys("5678E");
		}
		// The replay is tapped while page 2 is showing, and the next note must still appear on row
		// 0 of the page in view.
		Screens.tap(activity, game.player1Hud.nextButton);
		Screens.tap(activity, find(LayerIndex.CONTROLS, ReplaySprite.class));
		// The replay set a new answer, so it is fixed again before the next guess.
		board.answer.setDigits(1, 2, 3, 4);
		keys("9876E");
		assertEquals("9876 0A0B", note(0));
	}

	@Test
	public void returnClosesTheScreen() {
		// The return sprite sits in the TOP layer.
		Screens.tap(activity, find(LayerIndex.TOP, ReturnSprite.class));
		assertTrue(activity.isFinishing());
	}
}
