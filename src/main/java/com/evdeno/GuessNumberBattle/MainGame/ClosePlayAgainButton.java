/*
 * Close button for the play-again popup: a press hides every piece of the panel without sending
 * any reply to the opponent.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ClosePlayAgainButton
  extends Sprite
{
  private PlayAgainPanel panel;
  
  ClosePlayAgainButton(PlayAgainPanel playAgainPanel, float x, float y, TextureRegion region)
  {
    super(350.0F, 520.0F, region);
    this.panel = playAgainPanel;
  }
  
  @Override
  public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY)
  {
    if (event.getAction() == TouchEvent.ACTION_DOWN) {
      this.panel.setVisible(false);
    }
    // Returns true for all actions, so moves and releases over the button count as handled too.
    return true;
  }
}
