package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.framework.FontSize;
import com.evdeno.framework.LayerIndex;
import com.evdeno.framework.util.ColorPalette;
import com.evdeno.framework.util.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Turn clock: 30 seconds while a code is being set (active), 45 seconds per guess otherwise.
 */
public final class CountdownClock {
	private float DEFAULT_SECONDS = 45;

	float remainingSeconds = DEFAULT_SECONDS;
	boolean isRunning = false, isActive;
	private boolean atActivePlace = false, atInactivePlace = true;

	private Sprite clockSprite;
	ChangeableText timeText;

	MainGameScene game;

	public CountdownClock(MainGameScene game) {
		this.game = game;

		TextureRegion clockRegion = this.game.textures
				.getRegion(UiElement.Clock.name());
		clockSprite = new Sprite(180, 568, clockRegion);
		this.game.scene.getChild(LayerIndex.TIMER).attachChild(clockSprite);

		timeText = new ChangeableText(200, 590, this.game.fonts
				.getFont(FontSize.Small.name()), "00", 3, HorizontalAlign.CENTER);
		this.game.scene.getChild(LayerIndex.TIMER).attachChild(timeText);
		timeText.setScale(2);
		Duration.setColor(timeText, ColorPalette.ClockText);

		setClockVisible(false);
	}

	private void moveBy(float x, float y) {
		clockSprite.setPosition(clockSprite.getX() + x, clockSprite.getY() + y);
		timeText.setPosition(timeText.getX() + x, timeText.getY() + y);
	}

	private void setClockVisible(boolean visible) {
		clockSprite.setVisible(visible);
		timeText.setVisible(visible);
	}

	final void resetTimer() {
		if (isActive) {
			remainingSeconds = 30;
		} else {
			remainingSeconds = DEFAULT_SECONDS;
		}
		// Setting isRunning lets countdownTick act on the clock again.
		isRunning = true;
	}

	/**
	 * The clock moves by (30, 130) once on entering the active state and back once on leaving it,
	 * and the two flags stop repeated calls from drifting. The clock starts inactive, at (180, 568),
	 * so leaving a state it never entered moves nothing. From (180, 568) the active clock sits
	 * at (210, 698), with its text at (230, 720).
	 */
	public final void setActive(boolean active) {
		setClockVisible(active);
		isActive = active;

		// Move clock sprite and text based on active status
		if (active) {
			if (!atActivePlace) {
				atActivePlace = true;
				atInactivePlace = false;
				moveBy(30, 130);
			}

			resetTimer();

		} else {
			if (!atInactivePlace) {
				atInactivePlace = true;
				atActivePlace = false;
				moveBy(-30, -130);
			}

		}
	}

	public final void hideClock() {
		setClockVisible(false);
	}

	public final void showClock() {
		setClockVisible(true);
	}
}
