/*
 * Marks whose turn it is with two animated pointers drawn at one spot, one of them flipped, and
 * two translucent shades that split the screen at y = 600. setTurn swaps which pointer and which
 * shade is visible, and on the player's turn it enables player 1's input. Every call also restarts
 * the countdown and player 1's timer.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.framework.LayerIndex;
import com.evdeno.framework.ScreenSize;
import com.evdeno.framework.util.ColorPalette;
import com.evdeno.framework.util.Duration;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

/****************************************************************
 * TurnIndicator
 * 
 */
public final class TurnIndicator {

	private MainGameScene owner;

	/**
	 * Both pointers sit at (245, 575); pointerA is the flipped one and marks the player's turn.
	 */
	AnimatedSprite pointerA;
	AnimatedSprite pointerB;

	Rectangle overlayTop;
	Rectangle overlayBottom;

	boolean playerTurn = false;
	boolean highlightEnabled = true;

	public TurnIndicator(MainGameScene scene) {
		this.owner = scene;

		pointerA = new AnimatedSprite(245, 575, owner.textures.getTiledRegion(HintType.aPointTo
				.name()));
		owner.scene.getChild(LayerIndex.POINTER).attachChild(pointerA);
		pointerA.setVisible(false);
		pointerA.animate(500);
		pointerA.setFlippedVertical(true);
		// Scaled to 0.35 from the top-left corner so it stays anchored at (245, 575).
		pointerA.setScaleCenter(0, 0);
		pointerA.setScale(0.35f);

		pointerB = new AnimatedSprite(245, 575, owner.textures.getTiledRegion(HintType.aPointTo
				.name()));
		owner.scene.getChild(LayerIndex.POINTER).attachChild(pointerB);
		pointerB.setVisible(false);
		pointerB.animate(500);
		pointerB.setScaleCenter(0, 0);
		pointerB.setScale(0.35f);

		// Shade split: the top shade covers y 0 to 600 and the bottom one y 600 to 800. On the
		// player's turn the bottom one is shown, on the opponent's turn the top one.
		overlayTop = new Rectangle(0, 0, ScreenSize.WIDTH, 600);
		owner.scene.getChild(LayerIndex.SHADE).attachChild(overlayTop);
		Duration.setColor(overlayTop, ColorPalette.OVERLAY);
		overlayTop.setAlpha(0.3f);
		overlayTop.setVisible(false);

		overlayBottom = new Rectangle(0, 600, ScreenSize.WIDTH, 200);
		owner.scene.getChild(LayerIndex.SHADE).attachChild(overlayBottom);
		Duration.setColor(overlayBottom, ColorPalette.OVERLAY);
		overlayBottom.setAlpha(0.3f);
		overlayBottom.setVisible(false);

	}

	public void hidePointers() {
		pointerA.setVisible(false);
		pointerB.setVisible(false);
	}

	public void setTurn(boolean isPlayerTurn) {
		playerTurn = isPlayerTurn;
		pointerA.setVisible(false);
		pointerB.setVisible(false);

		if (playerTurn) {
			pointerA.setVisible(true);
			owner.player1Panel.inputEnabled = true;
			// With highlightEnabled false, the shades keep their current visibility.
			if (highlightEnabled) {
				overlayTop.setVisible(false);
				overlayBottom.setVisible(true);
			}
		} else {
			pointerB.setVisible(true);
			if (highlightEnabled) {
				overlayTop.setVisible(true);
				overlayBottom.setVisible(false);
			}
		}

		owner.countdownClock.resetTimer();
		owner.player1Panel.timer.start();
	}

}
