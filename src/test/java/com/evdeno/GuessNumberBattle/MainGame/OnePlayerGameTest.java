package com.evdeno.GuessNumberBattle.MainGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evdeno.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A one-player game, opened as the menu opens it and played by touches.
 */
@RunWith(RobolectricTestRunner.class)
public class OnePlayerGameTest {
	private ActivityMainGame activity;
	private MainGameScene game;

	@Before
	public void setUp() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMainGame.class);
		intent.putExtra("enumGameMode", GameMode2.OnePlayer);
		activity = Robolectric.buildActivity(ActivityMainGame.class, intent).setup().get();
		game = activity.game;
	}

	@After
	public void tearDown() {
		Screens.releaseAll();
	}

	@Test
	public void theMatchScreenOpensWithTheBoardShownAndTheTimerRunning() {
		assertTrue(game.player1Panel.enterButton.isVisible());
		assertTrue(game.player1Hud.noteSprite.isVisible());
		assertFalse(game.player2Panel.enterButton.isVisible());
		Screens.advance(3);
		assertTrue(game.player1Panel.timer.getRunningTime() >= 3000);
		assertEquals(0, game.player1Panel.tryCount);
	}
}
