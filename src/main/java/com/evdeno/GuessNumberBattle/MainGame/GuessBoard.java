/*
 * Runs one player's four-digit code-guessing board in the main game scene: it builds the lock
 * face, the digit keypad, the four guess slots, a status label and a hidden Random button. It
 * keeps the board's secret answer and scores each guess as A/B counts. Digit presses from
 * DigitButton fill the picks through pickDigit, which turns on the enter button once four digits
 * are chosen. Guesses are then scored locally with checkGuess, or sent to the opponent with
 * sendGuess and sendResult. prepare and reset clear the shared pick state between rounds. moveBy,
 * slideAway and setBoardVisible act on the shapes gathered in boardShapes.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.packet.GuessNumberPacket;
import com.evdeno.GuessNumberBattle.packet.MyPasswordPacket;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.FontSize;
import com.evdeno.framework.LayerIndex;
import com.evdeno.core.Log2;
import com.evdeno.framework.text.SimpleText;
import com.evdeno.framework.text.TextLabel;
import com.evdeno.framework.util.ColorPalette;
import com.evdeno.framework.util.Duration;
import com.evdeno.core.flag.BooleanHolder;
import com.evdeno.core.util.Stopwatch;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * 控制猜数字面板的行为.
 *
 */
public final class GuessBoard {

    //B==========B/ 构造函数 /B================================================

    /**
     * @param context    魔术猜数的主游戏屏幕.
     * @param top        数字板的Y坐标.
     * @param isPlayer1  是否为玩家1的面板.
     * @param playerTurn 是否轮到本方操作.
     * @param scale 面板缩放比例.
     */
    public GuessBoard(MainGameScene context,
                      float top,
                      float scale,
                      boolean isPlayer1,
                      boolean playerTurn) {

        // inputEnabled starts from playerTurn, so a board created for the side that is not on turn
        // ignores input until prepare or other code enables it.
        this.screen = context;
        this.topY = top;
        this.scale = scale;
        this.localPlayer = isPlayer1;
        this.inputEnabled = playerTurn;

        // 初始化正确答案.
        this.answer.randomize();
        // String concatenation runs left to right, so the four ints are appended rather than
        // summed; answer digits 1, 2, 3, 4 log as "Answer:1234".
        Log2.println("Answer:" + this.answer.thousands + 
                this.answer.hundreds +
                this.answer.tens + 
                this.answer.units);

        // 建立猜数面板.
        this.buildBoard();

        // These 17 shapes are the ones moveBy shifts and setBoardVisible toggles together.
        // openSafeSprite is moved separately in moveBy. submitButton and submitLabel are left out
        // of both.
        this.boardShapes.add(this.safeBox);
        this.boardShapes.add(this.digit0Sprite);
        this.boardShapes.add(this.digit1Sprite);
        this.boardShapes.add(this.digit2Sprite);
        this.boardShapes.add(this.digit3Sprite);
        this.boardShapes.add(this.digit4Sprite);
        this.boardShapes.add(this.digit5Sprite);
        this.boardShapes.add(this.digit6Sprite);
        this.boardShapes.add(this.digit7Sprite);
        this.boardShapes.add(this.digit8Sprite);
        this.boardShapes.add(this.digit9Sprite);
        this.boardShapes.add(this.enterButton);
        this.boardShapes.add(this.clearButton);
        this.boardShapes.add(this.slot1);
        this.boardShapes.add(this.slot2);
        this.boardShapes.add(this.slot3);
        this.boardShapes.add(this.slot4);
        this.boardShapes.add(this.statusText);

        // The board starts hidden and appears only when showBoard is called.
        this.hideBoard();

    }

    /**
     * 面板的缩放比例.
     */
    private float scale = 1.0f;

    /**
     * 面板的Y坐标起始值.
     */
    private float topY = 17;

    /**
     * The main game scene.
     */
    MainGameScene screen;

    /**
     * Indicates whether this is player1's board.
     */
    boolean localPlayer;
    /**
     * Indicates whether the player can input digits.
     */
    boolean inputEnabled;
    boolean locked = false;

    /**
     * Stopped in onCorrect and reset in prepare. prepare starts it only in one-player mode.
     */
    Stopwatch timer = new Stopwatch();
    /**
     * Cleared by slideAway.
     */
    boolean moving = false;
    private SimpleText statusText;
    /**
     * Guards slideAway so the board is shifted at most once. Nothing in this class sets it back to
     * false.
     */
    boolean panelHidden = false;
    /**
     * Set when the code is cracked in onCorrect and cleared again by prepare.
     */
    boolean roundOver;
    /**
     * Incremented once per checkGuess call, zeroed by prepare, and sent as the try count by
     * sendGuess.
     */
    int tryCount;
    int lastTryCount;
    /**
     * 用于判断猜数是否完成的布尔值.
     */
    boolean inputFull;
    /**
     * 显示已选数字的格子.
     */
    private AnimatedSprite slot4;
    private AnimatedSprite slot3;
    private AnimatedSprite slot2;
    private AnimatedSprite slot1;
    /**
     * A RandomGuessButton with a Random label. It sits at a fixed y of 708 on the back layer,
     * outside boardShapes, and stays hidden here.
     */
    Sprite submitButton;
    TextLabel submitLabel;

    /**
     * 功能按钮
     */
    public Sprite clearButton;
    public Sprite enterButton;
    private Sprite digit9Sprite;
    private Sprite digit8Sprite;
    private Sprite digit7Sprite;
    private Sprite digit6Sprite;
    private Sprite digit5Sprite;
    private Sprite digit4Sprite;
    private Sprite digit3Sprite;
    private Sprite digit2Sprite;
    private Sprite digit1Sprite;
    private Sprite digit0Sprite;
    /**
     * Ten BooleanHolder flags, where index i marks digit i as picked. pickDigit sets them and
     * reset clears them.
     */
    ArrayList cells = new ArrayList();
    /**
     * The digit sprites, where the list index equals the digit because buildBoard creates them in
     * the order 0 to 9.
     */
    ArrayList cellSprites = new ArrayList();
    /**
     * Every shape that moves and shows or hides as a unit with the board.
     */
    private ArrayList boardShapes = new ArrayList();
    /**
     * The digits picked so far, filled in order digit1 to digit4 while count runs from 0 to 4.
     * Unfilled digits hold 10.
     */
    SecretNumber picks = new SecretNumber();
    /**
     * The code this board's guesses are scored against.
     */
    DigitCode answer = new DigitCode();
    /**
     * Shown over the board on the front layer, hidden by default and again in prepare.
     */
    Sprite openSafeSprite;
    private Sprite safeBox;

    //B==========B/ Public Functions /B=========================================

    /**
     * Let the board slide away.<br/>
     */
    public void slideAway() {

        // A second call does nothing, so repeated triggers cannot drift the board further.
        if (!this.panelHidden) {

            // The Random button and its label are hidden directly because moveBy does not move
            // them.
            Duration.setVisible(this.submitButton, false);
            Duration.setVisible(this.submitLabel, false);
            this.panelHidden = true;
            this.moving = false;
            // Shifts every board shape 80 units right and 100 units up.
            this.moveBy(80, -100);

        }

    }

    /**
     * 刷新显示已选的数字.<br/>
     */
    private void updateSlots() {
        // Tile index equals the digit, so a picked 7 shows tile 7 and an unfilled slot shows tile
        // 10.
        this.slot1.setCurrentTileIndex(this.picks.digit1);
        this.slot2.setCurrentTileIndex(this.picks.digit2);
        this.slot3.setCurrentTileIndex(this.picks.digit3);
        this.slot4.setCurrentTileIndex(this.picks.digit4);
    }

    /**
     * 新建一个数字锁定按钮.
     *
     * @param digit  从数字0到9.
     * @param x      The X coordinate.
     * @param y      The y coordinate.
     * @param region 纹理区域的名称.
     * @return 新建的数字按钮.
     */
    private Sprite createDigitSprite(int digit, float x, float y, String region) {

        // 产生数字按钮的对象.
        Sprite button = new DigitButton(this,
                x, y, screen.textures.getRegion(region), digit);

        // Each key is added to the middle layer and registered as a touch area on that layer, so
        // DigitButton can receive its touches.
        screen.scene.getChild(LayerIndex.layerMid).
                attachChild(button);
        screen.scene.registerTouchArea(button, LayerIndex.layerMid);
        // Scaling only Y around the top-left corner compresses the key's height but keeps its x
        // position and width.
        button.setScaleCenter(0.0f, 0.0f);
        button.setScaleY(this.scale);
        // Appending here keeps cellSprites in creation order. That order must be 0 to 9 so
        // pickDigit can look up a sprite by digit.
        this.cellSprites.add(button);

        return button;

    }

    /**
     * 绘制猜数面板.<br/>
     */
    private void buildBoard() {

        // 建立开锁数字面板.
        float y0 = this.topY;
        TextureRegion region =
                screen.textures.getRegion(UiElement.SafeBox.name());
        // The closed lock face goes on the back layer, behind the keys and slots.
        this.safeBox = new Sprite(176, y0, region);
        screen.scene.getChild(LayerIndex.layerBack).
                attachChild(this.safeBox);
        this.safeBox.setScaleCenter(0.0f, 0.0f);
        this.safeBox.setScaleY(this.scale);

        // Create the number panel when unlocked.
        region =
                screen.textures.getRegion(UiElement.OpenSafeBox.name());
        // The opened-lock image sits on the front layer, so once shown it covers the keypad.
        this.openSafeSprite = new Sprite(41, y0, region);
        screen.scene.getChild(LayerIndex.layerFront).attachChild(
                this.openSafeSprite);
        this.openSafeSprite.setVisible(false);
        this.openSafeSprite.setScaleCenter(0.0f, 0.0f);
        this.openSafeSprite.setScaleY(this.scale);

        // Create the digit buttons.
        y0 = this.topY + (178 * this.scale);
        // With topY 17 and scale 1, y0 is 195 and gap is 89. The rows then sit at y 195, 284, 373
        // and 462, and the columns at x 215, 293 and 371.
        float gap = 89 * this.scale;
        // One flag per digit, 0 to 9. Digit 0 is created first below so that cellSprites lines up
        // with these indexes.
        for (int i = 0; i <= 9; i++) {
            this.cells.add(new BooleanHolder(
                    false));
        }
        // 第四行
        this.digit0Sprite = this.createDigitSprite(
                0, 293, y0 + 3 * gap,
                UiElement.N0.name());

        // 第一行
        this.digit1Sprite = this.createDigitSprite(
                1, 215, y0 + 0 * gap,
                UiElement.N1.name());
        this.digit2Sprite = this.createDigitSprite(
                2, 293, y0 + 0 * gap,
                UiElement.N2.name());
        this.digit3Sprite = this.createDigitSprite(
                3, 371, y0 + 0 * gap,
                UiElement.N3.name());

        // 第二行
        this.digit4Sprite = this.createDigitSprite(
                4, 215, y0 + gap,
                UiElement.N4.name());
        this.digit5Sprite = this.createDigitSprite(
                5, 293, y0 + gap,
                UiElement.N5.name());
        this.digit6Sprite = this.createDigitSprite(
                6, 371, y0 + gap,
                UiElement.N6.name());

        // 第三行
        this.digit7Sprite = this.createDigitSprite(
                7, 215, y0 + gap * 2,
                UiElement.N7.name());
        this.digit8Sprite = this.createDigitSprite(
                8, 293, y0 + gap * 2,
                UiElement.N8.name());
        this.digit9Sprite = this.createDigitSprite(
                9, 371, y0 + gap * 2,
                UiElement.N9.name());

        // 第四行 
        // 确定按钮
        region = screen.textures.getRegion(UiElement.Enter.name());
        // Enter takes the bottom-right cell of the grid, beside digit 0.
        this.enterButton = new SubmitButton(this,
                371, y0 + gap * 3, region);
        this.screen.scene.getChild(LayerIndex.layerMid).
                attachChild(this.enterButton);
        this.screen.scene.registerTouchArea(this.enterButton,
                LayerIndex.layerMid);
        // Dimmed grey while fewer than four digits are picked. pickDigit brightens it and reset
        // dims it again.
        this.enterButton.setColor(0.7f, 0.7f, 0.7f);
        this.enterButton.setScaleCenter(0.0f, 0.0f);
        this.enterButton.setScaleY(scale);

        // 第四行
        // 撤销上一位数字的按钮
        region = screen.textures.getRegion(UiElement.Clear.name());
        // The clear button takes the bottom-left cell of the grid.
        this.clearButton = new ClearButton(this, 215,
                y0 + gap * 3, region);
        screen.scene.getChild(LayerIndex.layerMid).
                attachChild(this.clearButton);
        screen.scene.registerTouchArea(this.clearButton,
                LayerIndex.layerMid);
        this.clearButton.setScaleCenter(0.0f, 0.0f);
        this.clearButton.setScaleY(this.scale);

        // 选取框
        float y1 = this.topY + 95 * this.scale;
        // Each slot gets its own tiled region from the same texture, so each can show a different
        // tile.
        TiledTextureRegion tiledRegion1 = this.screen.textures.getTiledRegion(HintType.aNumber.name());
        this.slot1 = new AnimatedSprite(239, y1, tiledRegion1);
        TiledTextureRegion tiledRegion2 = this.screen.textures.getTiledRegion(HintType.aNumber.name());
        this.slot2 = new AnimatedSprite(288, y1, tiledRegion2);
        TiledTextureRegion tiledRegion3 = this.screen.textures.getTiledRegion(HintType.aNumber.name());
        this.slot3 = new AnimatedSprite(337, y1, tiledRegion3);
        TiledTextureRegion tiledRegion4 = this.screen.textures.getTiledRegion(HintType.aNumber.name());
        this.slot4 = new AnimatedSprite(386, y1, tiledRegion4);

        this.screen.scene.getChild(LayerIndex.layerMid).attachChild(this.slot1);
        this.screen.scene.getChild(LayerIndex.layerMid).attachChild(this.slot2);
        this.screen.scene.getChild(LayerIndex.layerMid).attachChild(this.slot3);
        this.screen.scene.getChild(LayerIndex.layerMid).attachChild(this.slot4);

        this.slot1.setScaleCenter(0.0f, 0.0f);
        this.slot2.setScaleCenter(0.0f, 0.0f);
        this.slot3.setScaleCenter(0.0f, 0.0f);
        this.slot4.setScaleCenter(0.0f, 0.0f);
        // Slots scale evenly in both directions at 0.8 of the board scale, unlike the keys, which
        // scale only in Y.
        this.slot1.setScale(0.8f * scale);
        this.slot2.setScale(0.8f * scale);
        this.slot3.setScale(0.8f * scale);
        this.slot4.setScale(0.8f * scale);
        // Tile 10 is the same value reset stores in unpicked digits, so every slot starts in the
        // unfilled state.
        this.slot1.setCurrentTileIndex(10);
        this.slot2.setCurrentTileIndex(10);
        this.slot3.setCurrentTileIndex(10);
        this.slot4.setCurrentTileIndex(10);

        // 新建状态文本标签.
        y0 = this.topY;
        // Starts empty. sendResult may later write the opponent's code here.
        this.statusText = new SimpleText(
                395, y0,
                this.screen.fonts.getFont(FontSize.Small.name()),
                "", HorizontalAlign.LEFT, 4);
        this.screen.scene.getChild(LayerIndex.layerMid).
                attachChild(this.statusText);

        // 创建提交按钮.
        y0 = 708;
        region = this.screen.textures.getRegion(UiElement.Button.name());
        this.submitButton = new RandomGuessButton(this, 340, y0, region);
        this.screen.scene.getChild(LayerIndex.layerBack).
                attachChild(this.submitButton);
        this.screen.scene.registerTouchArea(this.submitButton,
                LayerIndex.layerBack);
        this.submitButton.setScaleCenter(0.0f, 0.0f);
        // The height is fixed at 48 and the scale is not applied, so this button keeps its size
        // for any board scale.
        this.submitButton.setHeight(48);
        Duration.setVisible(this.submitButton, false);

        // Centers the label horizontally on the button and places it 9 units below the button's
        // top.
        float x1 = this.submitButton.getX() + this.submitButton.getWidth() / 2;
        y1 = this.submitButton.getY() + 9;
        this.submitLabel = new TextLabel(
                x1, y1,
                this.screen.fonts.getFont(FontSize.Small.name()),
                "", 20, HorizontalAlign.CENTER, 2.0f,
                this.screen.scene, LayerIndex.layerBack);
        this.submitLabel.setColors(
                ColorPalette.LABEL_COLOR, ColorPalette.SHADOW_COLOR);
        this.submitLabel.setText(LocalizedStrings.getString(
                TextKey.Random));
        Duration.setVisible(this.submitLabel, false);

    }

    /**
     * Click on a digit box.<br/>
     *
     * @param digit 从0到9.
     */
    final void pickDigit(int digit) {

        // Both lookups use digit as an index, so the digit must be 0 to 9.
        BooleanHolder picked = (BooleanHolder) this.cells.get(digit);
        Sprite sprite = (Sprite) this.cellSprites.get(digit);

        // Can not pick more than 4 numbers.
        if (this.picks.count < 4) {
            // count chooses the slot: with count 2, the digit goes to digit3 and count becomes 3.
            if (this.picks.count == 0) {
                this.picks.digit1 = digit;
            } else if (this.picks.count == 1) {
                this.picks.digit2 = digit;
            } else if (this.picks.count == 2) {
                this.picks.digit3 = digit;
            } else if (this.picks.count == 3) {
                this.picks.digit4 = digit;
            }
            // Once count reaches 4, the outer check ignores further presses until reset.
            this.picks.count++;
            // The key is marked and greyed, but an already-picked digit is not refused here.
            picked.setValue(true);
            sprite.setColor(0.6f, 0.6f, 0.6f);
            this.updateSlots();

            // The user can press the submit button when no numbers to be picked.
            if (this.picks.count >= 4) {

                // inputFull signals that the guess is complete. Enter returns to full color as the
                // cue that it can be pressed.
                this.inputFull = true;
                this.enterButton.setColor(1, 1, 1);

            }

        }

    }

    /**
     * 显示猜数面板.
     */
    public final void showBoard() {

        setBoardVisible(true);

    }

    /**
     * 判断本次猜测的结果, 猜中时返回true.
     */
    final boolean checkGuess() {
        // tryCount counts every checked guess, including the correct one. sendGuess sends it as
        // the guess packet's try count.
        this.tryCount++;

        // 正确的答案.
        DigitCode answer = this.answer;

        // The input picks.
        SecretNumber picks = this.picks;
        // Copies the picks into locals so the checks below compare plain ints.
        int d1 = picks.digit1;
        int d2 = picks.digit2;
        int d3 = picks.digit3;
        int d4 = picks.digit4;

        // 数字和位置都正确的个数.
        int rightPlace = 0;

        // 数字正确但位置不对的个数.
        int wrongPlace = 0;

        // 放置的A.
        if (d1 == answer.thousands) {
            rightPlace = rightPlace + 1;
        }
        if (d2 == answer.hundreds) {
            rightPlace = rightPlace + 1;
        }
        if (d3 == answer.tens) {
            rightPlace = rightPlace + 1;
        }
        if (d4 == answer.units) {
            rightPlace = rightPlace + 1;
        }

        // 放置的B.
        if ((d1 == answer.hundreds) ||
                (d1 == answer.tens) ||
                (d1 == answer.units)) {
            // Each guess digit adds at most one B: it counts if it equals the answer digit in any
            // of the other three positions.
            wrongPlace = wrongPlace + 1;
        }
        if ((d2 == answer.thousands) ||
                (d2 == answer.tens) ||
                (d2 == answer.units)) {
            wrongPlace = wrongPlace + 1;
        }
        if ((d3 == answer.thousands) ||
                (d3 == answer.hundreds) ||
                (d3 == answer.units)) {
            wrongPlace = wrongPlace + 1;
        }
        if ((d4 == answer.thousands) ||
                (d4 == answer.hundreds) ||
                (d4 == answer.tens)) {
            wrongPlace = wrongPlace + 1;
        }

        // Create a result.
        IntPair result = new IntPair();
        // Answer 1234 with guess 1243 gives A = 2 (the 1 and the 2). For B, the 4 matches the
        // units and the 3 matches the tens, so B = 2. The note then reads "1243 2A2B".
        result.first = rightPlace;
        result.second = wrongPlace;

        // Create the report text.
        String source = "" + this.picks.digit1 + this.picks.digit2 + this.picks.digit3 + this.picks.digit4;
        String res = result.first + "A" + result.second + "B";
        String str = source + " " + res;

        // Print the text on the notebook.
        if (this.localPlayer) {
            // The note goes to the HUD that matches this board's player flag.
            screen.player1Hud.addNote(str);
        } else {
            screen.player2Hud.addNote(str);

        }

        // Did I guess it correctly?
        if (result.first == 4) {
            // The message depends on which side cracked the code, but both cases play the Correct
            // sound and then call onCorrect.
            if (this.localPlayer) {

                // 提示游戏成功.
                this.screen.messenger.showMessage(LocalizedStrings.getString(
                        TextKey.You_hit_it));
                this.screen.reportAction(SoundEffect.Correct);

            } else {
                this.screen.messenger.showMessage(LocalizedStrings.getString(
                        TextKey.Your_match_hit_it));
                this.screen.reportAction(SoundEffect.Correct);

            }

            // 你猜对了.
            this.onCorrect();
        } else {
            // A miss returns false right away, so onCorrect runs only on four exact matches.
            this.screen.reportAction(SoundEffect.Wrong);
            return false;

        }

        return true;

    }

    /**
     * 重置
     */
    final void reset() {

        // Clears the completion flag so a new guess must fill all four slots again.
        this.inputFull = false;
        SecretNumber picks = this.picks;
        picks.count = 0;
        // 10 is the unfilled value, which updateSlots turns into the empty slot tile.
        picks.digit4 = 10;
        picks.digit3 = 10;
        picks.digit2 = 10;
        picks.digit1 = 10;

        // 重置数字
        for (int i = 0; i < this.cellSprites.size(); i++) {
            // Restores full color on every digit key greyed by pickDigit.
            Sprite sprite = (Sprite) this.cellSprites.get(i);
            sprite.setColor(1, 1, 1);
        }



        // Disable enter button.
        this.enterButton.setColor(0.7f, 0.7f, 0.7f);



        // Reset digits.
        for (int i = 0; i <= 9; i++) {
            // Clears the picked flag for each digit, 0 to 9.
            BooleanHolder picked = (BooleanHolder)
                    this.cells.get(i);

            picked.setValue(false);
        }
        // Redraws the slots so they show the cleared picks.
        this.updateSlots();
    }

    /**
     * When the code is cracked.<br/>
     * 当我猜到密码.
     */
    final void onCorrect() {

        // Flags.
        this.inputEnabled = false;
        // Ends the round. The timer is stopped so its reading covers only the time taken to crack
        // the code.
        this.roundOver = true;
        this.timer.stop();
        TurnIndicator p = this.screen.turnIndicator;
        p.highlightEnabled = false;
        // Clears the turn indicator's highlight and both overlays. ResultTimerCallback then runs 2
        // seconds later.
        p.overlayTop.setVisible(false);
        p.overlayBottom.setVisible(false);

        // Call the delay timer.
        this.screen.timers.delay(2.0f,
                new ResultTimerCallback(this));

    }

    /**
     * Send player's password to opponent.<br/>
     */
    final void sendResult() {

        // Marks that this side's code has been set and stops further input on this board.
        this.screen.myCodeSet = true;
        this.inputEnabled = false;

        // Send to opponent.
        GameConnection conn = this.screen.networkHandler;

        Log2.print("messageContext");

        MyPasswordPacket packet = new MyPasswordPacket();
        // The code sent to the opponent always comes from player1Panel's picks, whichever board
        // this method is called on.
        packet.code4 = conn.screen.player1Panel.picks.digit1; // My password.
        packet.code5 = conn.screen.player1Panel.picks.digit2; // My password.
        packet.code6 = conn.screen.player1Panel.picks.digit3; // My password.
        packet.code7 = conn.screen.player1Panel.picks.digit4; // My password.

        // The code is sent before player2Panel's answer is set from this board's picks on the next
        // line.
        conn.sendMessage(packet);

        // Show opponents digits.
        this.screen.player2Panel.answer.setDigits(picks.digit1, picks.digit2, picks.digit3, picks.digit4);
        // The formatted answer goes into player2Panel's status label only when that board is not
        // the local player's.
        if (!this.screen.player2Panel.localPlayer) {
            this.screen.player2Panel.statusText.setText(
                    this.screen.player2Panel.answer.formatCode());

        }

    }

    /**
     * 把本次猜测的数字发送给对手.<br/>
     */
    final void sendGuess() {

        // Disable all buttons.
        this.inputEnabled = false;

        // Send to opponent.
        GameConnection conn = this.screen.networkHandler;

        // The guess digits and try count are read from player1Panel, not from this board's own
        // fields.
        GuessNumberPacket packet = new GuessNumberPacket();

        packet.digit1 = conn.screen.player1Panel.picks.digit1;
        packet.digit2 = conn.screen.player1Panel.picks.digit2;
        packet.digit3 = conn.screen.player1Panel.picks.digit3;
        packet.digit4 = conn.screen.player1Panel.picks.digit4;
        // isBackup is false on the first send. The delayed backup copy differs only in having it
        // true.
        packet.isBackup = false;
        // tryCount already includes the guess just checked, because checkGuess increments it
        // first.
        packet.tryCount = conn.screen.player1Panel.tryCount;

        // Send a backup copy of the guess after a delay.
        if (conn.screen.backupSendEnabled) {
            // The copy is taken after all fields are set, so the backup carries the same digits
            // and try count. It is queued 2 seconds out through GuessTryTimerCallback.
            GuessNumberPacket guessNumberPacket = packet.copy();
            guessNumberPacket.isBackup = true;
            conn.screen.timers.delay(2.0f, new GuessTryTimerCallback(conn, guessNumberPacket));
        }

        Log2.println("messageGuessNumber GuessTryTimes:" + packet.tryCount + " IsBackupSend:" + packet.isBackup);

        // The first copy goes out at once. A backup, if queued, follows later from the timer.
        conn.sendMessage(packet);

        // Switch turn.
        TurnIndicator p = this.screen.turnIndicator;
        // After sending, the turn indicator is set to the other side.
        p.setTurn(false);

    }

    /**
     * 准备开始.
     */
    public final void prepare() {

        // Only the local player's board gets input back. The opponent's board keeps whatever
        // inputEnabled already held.
        if (this.localPlayer) {
            this.inputEnabled = true;
        }

        // Reset state variables.
        this.roundOver = false;
        // The try count restarts at zero each round, so the first guess sends a try count of 1.
        this.tryCount = 0;
        // Resets without starting. Only one-player mode starts the timer below.
        this.timer.reset();
        // Returns the clear button to full color.
        this.clearButton.setColor(1, 1, 1);
        // Hides the opened-lock image in case the last round ended with the code cracked.
        this.openSafeSprite.setVisible(false);

        // Reset digits.
        this.reset();


        // 单人模式下重新生成答案并开始计时.
        if (this.screen.gameMode == GameMode.OnePlayer) {

            // Only one-player mode picks a new answer here. Otherwise the answer is the one set at
            // construction or the one sendResult copied in.
            this.answer.randomize();
            this.timer.start();

        }

    }

    /**
     * 移动猜数板.
     */
    public final void moveBy(float x, float y) {

        // Shifts each shape by the offset relative to its current position. Calls add up, so two
        // moveBy(80, -100) calls move the board by (160, -200).
        for (int i = 0; i < this.boardShapes.size(); i++) {
            Entity obj = (Entity) this.boardShapes.get(i);
            obj.setPosition(obj.getX() + x, obj.getY() + y);

        }

        // openSafeSprite is not in boardShapes, so it is moved here to stay lined up with the lock
        // face.
        this.openSafeSprite.setPosition(
                this.openSafeSprite.getX() + x,
                this.openSafeSprite.getY() + y);

    }

    /**
     * 隐藏猜数面板.
     */
    public final void hideBoard() {

        setBoardVisible(false);

    }

    /**
     * 设置面板可见性.
     *
     * @param visible 指示面板是否可见.
     */
    private void setBoardVisible(boolean visible) {
        // Only the boardShapes entries change visibility. openSafeSprite, the Random button and
        // its label keep their own state.
        for (int i = 0; i < this.boardShapes.size(); i++) {
            Duration.setVisible((Shape) this.boardShapes.get(i), visible);

        }

    }

}
