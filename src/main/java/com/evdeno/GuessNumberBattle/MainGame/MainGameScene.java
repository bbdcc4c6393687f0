/*
 * Builds and drives the main game screen. The constructor reads the game mode from the launching
 * intent, lays out the background, return button, divider and three bottom buttons, creates both
 * boards, note panels and the other panels, and then prepares the screen for that mode. An online
 * round goes from beginCodeSetting, with the clock active, to tryStartGuessing once both codes are
 * set, and then to switchToDefense. countdownTick acts when the clock reaches zero or -4. Flags
 * such as myCodeSet, opponentCodeSet and roundEnded hold the round's state, and restartGame clears
 * them.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import android.os.Bundle;

import com.evdeno.GuessNumberBattle.AppConstants;
import com.evdeno.GuessNumberBattle.Store.PreferencesUser;
import com.evdeno.GuessNumberBattle.packet.CommandType;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.core.util.ThreadRunner;
import com.evdeno.framework.FontSize;
import com.evdeno.framework.GameResult;
import com.evdeno.framework.LayerIndex;
import com.evdeno.framework.resource.FontLibrary;
import com.evdeno.framework.resource.SoundLibrary;
import com.evdeno.framework.resource.TextureLibrary;
import com.evdeno.framework.scene.BaseScene;
import com.evdeno.framework.text.TextLabel;
import com.evdeno.framework.util.ColorPalette;
import com.evdeno.framework.util.Duration;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public final class MainGameScene extends BaseScene {
	/**
	 * Set true in the constructor for OnlinePrivate and OnlineStandard. It decides whether a
	 * connection and ticking are started, and what restartGame and requestExit do.
	 */
	public boolean isOnline = false;
	public boolean peerLinked = false;
	public boolean onceHost = false;
	public boolean backupSendEnabled = false;
	boolean playerCracked;
	boolean opponentCracked;
	/**
	 * Read by tryStartGuessing once both codes are set: only when this is true does this side take
	 * the first turn and send YouAreLastHand.
	 */
	public boolean isOffensive = false;
	public int friendPrivateId = 0;

	// **************************************************************
	// class-specific variables
	// **************************************************************

	GameMode gameMode;
	/**
	 * tryStartGuessing needs both code flags to be true. myCodeSet also makes a code-setting
	 * timeout return without sending a second code. restartGame clears both flags.
	 */
	boolean myCodeSet = false;
	boolean opponentCodeSet = false;
	/**
	 * requestExit treats a quit as halfway when isGameStarted is true and roundEnded is false.
	 * onGameEnd sets roundEnded and restartGame clears it.
	 */
	boolean isGameStarted, roundEnded, isLastHand;
	boolean opponentIsLastHand;

	// **************************************************************
	// private variables
	// **************************************************************

	private ActivityMainGame gameActivity;
	PreferencesUser preferences;

	private Sprite background;

	private Sprite returnButton;
	private Sprite splitLine;
	private Sprite giveUpButton, replayButton, statisticsButton;
	private TextLabel giveUpLabel, replayLabel, statisticsLabel;

	// **************************************************************
	// game components
	// **************************************************************

	GuessBoard player1Panel, player2Panel;
	NotePanel player1Hud, player2Hud;

	PrivateRoomPanel privateRoomPanel;
	HintPanel hintPanel;
	StatisticsPanel statisticsPanel;
	ResultDialog resultPanel;
	PlayAgainPanel playAgainPanel;
	TurnIndicator turnIndicator;
	CountdownClock countdownClock;

	/**
	 * Created only for online games; exitGame and the offensive branch of tryStartGuessing read
	 * it.
	 */
	GameConnection networkHandler;

	// **************************************************************
	// methods
	// **************************************************************

	public MainGameScene(ActivityMainGame gameActivity, BaseGameActivity activity, Scene scene, TextureLibrary textureLibrary, FontLibrary fontLibrary,
			SoundLibrary soundLibrary) {
		super(activity, scene);
		this.gameActivity = gameActivity;
		this.textures = textureLibrary;
		this.fonts = fontLibrary;
		this.sounds = soundLibrary;

		// read whether this game is online or not from the game mode
		Bundle extras = activity.getIntent().getExtras();
		// The launching intent must carry a GameMode under the key enumGameMode. The value is
		// stored in the field and used for the mode checks below.
		GameMode gameMode = (GameMode) extras.getSerializable("enumGameMode");
		this.gameMode = gameMode;
		if (gameMode == GameMode.OnlinePrivate || gameMode == GameMode.OnlineStandard)
			isOnline = true;

		preferences = PreferencesUser.getInstance(this.activity);

		String enc = Duration.decode(AppConstants.encodedValue);
		if (!this.activity.getPackageName().equals(enc)) {
			if (this.fonts != null)
				this.fonts.release();
			if (this.textures != null)
				this.textures.release();
		}

		// initialize background
		TextureRegion backgroundRegion = this.textures
				.getRegion(UiElement.Background.name());
		background = new Sprite(0, 0, backgroundRegion);
		this.scene.getChild(LayerIndex.BACKGROUND).attachChild(background);

		// initialize return button
		TextureRegion returnButtonRegion = this.textures
				.getRegion(UiElement.Return.name());
		returnButton = new ReturnSprite(this, 0, 0, returnButtonRegion);
		this.scene.getChild(LayerIndex.TOP).attachChild(returnButton);
		this.scene.registerTouchArea(returnButton, LayerIndex.TOP);
		returnButton.setScaleCenter(0, 0);

		// initialize split line
		TextureRegion lineRegion = this.textures
				.getRegion(UiElement.SplitLine.name());
		splitLine = new Sprite(0, 581, lineRegion);
		this.scene.getChild(LayerIndex.DIVIDER).attachChild(splitLine);
		splitLine.setVisible(false);

		// initialize buttons
		TextureRegion buttonRegion;
		float xPos, yPos;
		// The three buttons sit 140 apart starting at x = 60, which gives x = 60, 200 and 340.
		// These are the same positions the sprite classes pass to their superclass.
		float gap = 140;
		// give up button
		float buttonX = 60;
		buttonRegion = textures.getRegion(UiElement.Button.name());
		giveUpButton = new GiveUpSprite(this, buttonX,
				655, buttonRegion);
		this.scene.getChild(LayerIndex.CONTROLS).attachChild(giveUpButton);
		this.scene.registerTouchArea(giveUpButton, LayerIndex.CONTROLS);
		giveUpButton.setScaleCenter(0, 0);
		giveUpButton.setHeight(48);
		// Each label is centred on its button: x is the left edge plus half the width, and y is 9
		// below the top of the 48-high button.
		xPos = giveUpButton.getX() + giveUpButton.getWidth() / 2f;
		yPos = giveUpButton.getY() + 9;
		Font font = fonts.getFont(FontSize.Small.name());
		giveUpLabel = new TextLabel(xPos, yPos, font, "", 20,
				HorizontalAlign.CENTER, 2f, this.scene, LayerIndex.CONTROLS);
		giveUpLabel.setColors(ColorPalette.ButtonLabel,
				ColorPalette.White);
		giveUpLabel.setText(LocalizedStrings.getString(TextKey.Give_up));
		// replay button
		buttonX += gap;
		buttonRegion = textures.getRegion(UiElement.Button.name());
		replayButton = new ReplaySprite(this, buttonX,
				655, buttonRegion);
		this.scene.getChild(LayerIndex.CONTROLS).attachChild(replayButton);
		this.scene.registerTouchArea(replayButton, LayerIndex.CONTROLS);
		replayButton.setScaleCenter(0, 0);
		replayButton.setHeight(48);
		xPos = replayButton.getX() + replayButton.getWidth() / 2f;
		yPos = replayButton.getY() + 9;
		font = fonts.getFont(FontSize.Small.name());
		replayLabel = new TextLabel(xPos, yPos, font, "", 20,
				HorizontalAlign.CENTER, 2f, this.scene, LayerIndex.CONTROLS);
		replayLabel.setColors(ColorPalette.ButtonLabel,
				ColorPalette.White);
		replayLabel.setText(LocalizedStrings.getString(TextKey.Replay));
		// statistics button
		buttonX += gap;
		buttonRegion = textures.getRegion(UiElement.Button.name());
		statisticsButton = new StatisticsSprite(this, buttonX,
				655, buttonRegion);
		this.scene.getChild(LayerIndex.CONTROLS).attachChild(statisticsButton);
		this.scene.registerTouchArea(statisticsButton, LayerIndex.CONTROLS);
		statisticsButton.setScaleCenter(0, 0);
		statisticsButton.setHeight(48);
		xPos = statisticsButton.getX() + statisticsButton.getWidth() / 2f;
		yPos = statisticsButton.getY() + 9;
		font = fonts.getFont(FontSize.Small.name());
		statisticsLabel = new TextLabel(xPos, yPos, font, "", 20,
				HorizontalAlign.CENTER, 2f, this.scene, LayerIndex.CONTROLS);
		statisticsLabel.setColors(ColorPalette.ButtonLabel,
				ColorPalette.White);
		statisticsLabel.setText(LocalizedStrings.getString(TextKey.Statistics));

		// initialize HUD
		player1Panel = new GuessBoard(this, 17f, 1f, true, true);
		player1Hud = new NotePanel(this, true, 1f);

		player2Panel = new GuessBoard(this, 600f, 0.35f, false, false);
		player2Hud = new NotePanel(this, false, 0.65f);

		privateRoomPanel = new PrivateRoomPanel(this);
		hintPanel = new HintPanel(this);
		statisticsPanel = new StatisticsPanel(this);
		turnIndicator = new TurnIndicator(this);
		resultPanel = new ResultDialog(this);
		playAgainPanel = new PlayAgainPanel(this);
		countdownClock = new CountdownClock(this);
		setButtonsVisible(false);

		// start the game according to the game mode
		if (gameMode == GameMode.OnlinePrivate) {
			// Private online games start with the room panel's background, texts, radios and
			// buttons shown.
			PrivateRoomPanel room = privateRoomPanel;
			Duration.setVisible(room.background, true);
			Duration.setVisible(room.titleText, true);
			Duration.setVisible(room.openRoomText, true);
			Duration.setVisible(room.enterRoomText, true);
			Duration.setVisible(room.openRadio, true);
			room.enterRadio.setVisible(true);
			room.openRoomButton.setVisible(true);
			room.enterRoomButton.setVisible(true);
		} else if (gameMode == GameMode.OnePlayer) {
			// One-player mode moves the own board 55 down. It moves the HUD's sprite, every note
			// line and its title by the same 55 so they stay lined up with the board.
			player1Panel.moveBy(0, 55);

			// move the player's HUD down by the same amount
			NotePanel hud = player1Hud;
			hud.noteSprite.setPosition(hud.noteSprite.getX() + 0, hud.noteSprite.getY() + 55);
			for (int i = 0; i < hud.noteLines.size(); i++) {
				TextLabel label = (TextLabel) hud.noteLines.get(i);
				label.setPosition(label.getX() + 0, label.getY() + 55);
			}
			// The title moves with the lines.
			hud.titleText.setPosition(hud.titleText.getX() + 0, hud.titleText.getY() + 55);

			player1Panel.showBoard();
			player1Hud.show();
			player2Panel.hideBoard();
			player2Hud.hide();
			countdownClock.hideClock();
			turnIndicator.hidePointers();

			player1Panel.timer.start();
			setButtonsVisible(true);
		} else if (gameMode == GameMode.OnlineStandard) {
			hintPanel.setLinkVisible(true);
		}

		if (isOnline) {
			player1Hud.setTitle(preferences.UserName);
			networkHandler = new GameConnection(this);
			// The connection task is handed to ThreadRunner.execute. startTicking is called only
			// for online games.
			ThreadRunner.execute(new ConnectTask(networkHandler));

			startTicking();
		}
	}

	private void setButtonsVisible(boolean visible) {
		Duration.setVisible(giveUpButton, visible);
		Duration.setVisible(giveUpLabel, visible);
		Duration.setVisible(replayButton, visible);
		Duration.setVisible(replayLabel, visible);
		Duration.setVisible(statisticsButton, visible);
		Duration.setVisible(statisticsLabel, visible);
	}

	public final void reportAction(SoundEffect effect) {
		sounds.play(effect.name());
	}

	/**
	 * Marks the round as ended and shows "You " plus the result's enum name, for example "You
	 * Win". It hides both turn pointers, and it stops and hides the clock so countdownTick does
	 * nothing until the timer is reset. Only a correct finish schedules ResetColorCallback, which
	 * shows the result dialog after a delay of 5.
	 */
	public final void onGameEnd(GameResult result, boolean correct) {
		roundEnded = true;
		messenger.showMessage("You " + result.name());

		turnIndicator.pointerA.setVisible(false);
		turnIndicator.pointerB.setVisible(false);

		countdownClock.isRunning = false;
		countdownClock.hideClock();

		if (isOnline)
			gameActivity.runOnUiThread(new ShowAdRunnable(gameActivity));

		// show the result dialog after a delay
		if (correct)
			timers.delay(5f, new ResetColorCallback(this));
	}

	/**
	 * While the clock runs, each call takes one off remainingSeconds and truncates the result to
	 * an int, so a reset to 30 reaches 0 on the 30th call. Positive values and zero are written
	 * through padNumber with width 2.
	 */
	@Override
	protected final void countdownTick() {
		if (!countdownClock.isRunning)
			return;

		countdownClock.remainingSeconds -= 1f;
		int remain = (int) countdownClock.remainingSeconds;

		if (remain > 0) {
			String s = Duration.padNumber(remain, 2);
			countdownClock.timeText.setText(s);
		} else if (remain == 0) {
			String s = Duration.padNumber(remain, 2);
			countdownClock.timeText.setText(s);

			// While active the player is still setting a code, until it is sent. Whatever is
			// entered is sent with the unpicked digits drawn at random, the board is put away, and
			// guessing starts if both codes are set. A code already sent stays the code.
			if (countdownClock.isActive) {
				if (myCodeSet)
					return;
				player1Panel.inputEnabled = false;
				player1Panel.picks.generate();

				player1Panel.locked = false;

				player1Panel.sendResult();

				// reset the selection
				player1Panel.reset();

				// hide the panel and slide it away
				player1Panel.hideBoard();
				player1Panel.slideAway();

				player1Panel.screen.tryStartGuessing();
			} else {
				// In the guessing phase, running out of time submits only when it is this player's
				// turn, with the unpicked digits drawn at random.
				if (countdownClock.game.turnIndicator.playerTurn) {
					player1Panel.inputEnabled = false;

					player1Panel.picks.generate();

					player1Panel.checkGuess();
					player1Panel.sendGuess();
					// reset clears the selection, so it comes after the guess has been checked and
					// sent.
					player1Panel.reset();
				}
			}
		} else if (remain < 0) {
			// Zero does not stop the clock, so the ticks carry on below it. At -1 to -3 nothing
			// changes. At -4 the clock stops, a connection-failure message is shown and the game
			// ends as a win for this player, unless the clock was reset before then.
			if (remain <= -4) {
				countdownClock.isRunning = false;
				countdownClock.game.messenger.showMessage(LocalizedStrings
						.getString(TextKey.Your_matchs_internet_connecting_failed));
				countdownClock.game.player1Panel.onCorrect();
				// correct is false here, so no result dialog is scheduled.
				countdownClock.game.onGameEnd(GameResult.Win, false);
			}
		}
	}

	/**
	 * Opens the code-setting phase. Both note panels and the opponent's board are hidden, and the
	 * own board is locked, shown with its submit controls and opened for input. setActive sets
	 * isActive before it calls resetTimer, so the clock restarts at 30 rather than 45.
	 */
	final void beginCodeSetting() {
		player1Hud.hide();
		player2Hud.hide();
		player2Panel.hideBoard();

		player1Panel.locked = true;
		GuessBoard board = player1Panel;
		// moving keeps the board from shifting by (-80, 100) twice before slideAway moves it back.
		if (!board.moving) {
			Duration.setVisible(board.submitButton, true);
			Duration.setVisible(board.submitLabel, true);
			board.moving = true;
			board.panelHidden = false;
			board.moveBy(-80, 100);
		}
		player1Panel.showBoard();
		player1Panel.inputEnabled = true;

		splitLine.setVisible(false);

		countdownClock.setActive(true);
		messenger.showStatus(LocalizedStrings.getString(TextKey.Please_set_your_code));
	}

	/**
	 * synchronized on the scene, so calls from different threads run one at a time. When both
	 * codes are set but isOffensive is false, nothing is shown or sent here.
	 */
	final synchronized void tryStartGuessing() {
		if (myCodeSet && opponentCodeSet) {
			if (isOffensive) {
				messenger.showMessage(LocalizedStrings
						.getString(TextKey.You_are_on_the_offensive_please_guess_the_number_first));
				turnIndicator.setTurn(true);

				// The turn is given before switchToDefense lays out both boards. Then the peer is
				// told it has the last hand, and opponentIsLastHand records that.
				switchToDefense();
				networkHandler.sendCommand(CommandType.YouAreLastHand);
				opponentIsLastHand = true;
			}

		} else {
			messenger
					.showMessage(LocalizedStrings
							.getString(TextKey.Please_wait_for_your_matchs_code_setting));
		}
	}

	/**
	 * Shows both cleared boards, both note panels and the divider for the guessing phase.
	 * setActive(false) moves the clock back and hides it, so showClock must follow. resetTimer
	 * then gives 45, because isActive is now false, and sets isRunning.
	 */
	final void switchToDefense() {
		player1Panel.reset();
		player1Panel.showBoard();
		player2Panel.reset();
		player2Panel.showBoard();
		player1Hud.show();
		player2Hud.show();
		splitLine.setVisible(true);
		countdownClock.setActive(false);
		countdownClock.showClock();
		countdownClock.resetTimer();
	}

	/**
	 * In every mode this clears the round flags and the own board and note panel. Online it also
	 * hides the result and play-again panels, clears the opponent's side, runs ResetRunnable on
	 * the UI thread and goes straight into code setting. isGameStarted is left as it is.
	 */
	public final void restartGame() {
		roundEnded = false;

		myCodeSet = false;
		opponentCodeSet = false;
		isLastHand = false;
		opponentIsLastHand = false;

		playerCracked = false;
		opponentCracked = false;

		statisticsPanel.setVisible(false);

		player1Panel.prepare();
		player1Hud.clear();

		if (isOnline) {
			resultPanel.setDialogVisible(false);
			playAgainPanel.setVisible(false);
			player2Panel.prepare();
			player2Hud.clear();
			turnIndicator.highlightEnabled = true;

			gameActivity.runOnUiThread(new ResetRunnable(gameActivity));

			beginCodeSetting();
		}
	}

	/**
	 * Online, quitting mid-round asks for confirmation through HalfwayQuitCallback; otherwise
	 * exitGame runs at once. Offline, the activity is finished directly after exitAllowed is set.
	 */
	public final void requestExit () {
		if (isOnline) {
			boolean halfway = isGameStarted && !roundEnded;
			if (halfway) {
				// Request response if user really wants to quit
				String title = LocalizedStrings.getString(TextKey.Quit_to_lose);
				String message = LocalizedStrings
						.getString(TextKey.Will_be_judged_lose_if_quit_the_game_halfway_Decide_to_quit);
				String yesText = LocalizedStrings.getString(TextKey.Yes);
				String noText = LocalizedStrings.getString(TextKey.No);
				messenger
						.showConfirm(title, message, yesText, noText, new HalfwayQuitCallback(this));

			} else {
				exitGame();
			}

		} else {
			gameActivity.exitAllowed = true;
			activity.finish();
		}
	}

	/**
	 * Reached only online, since networkHandler is null in other modes. The 500 ms pause sits
	 * between sending ExitGame and the final update. Before a peer is linked there is no one to
	 * tell.
	 */
	final void exitGame() {
		if (networkHandler.p2pSocket.getSocket() != null)
			networkHandler.sendCommand(CommandType.ExitGame);
		Duration.sleep(500L);

		networkHandler.postUpdate();

		gameActivity.exitAllowed = true;
		activity.finish();
	}
}
