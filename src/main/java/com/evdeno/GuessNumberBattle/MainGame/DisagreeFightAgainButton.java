/*
 * Rematch decline button in the play-again popup, fixed at (260, 650): a press greys it, sends
 * DisagreeFightAgain through the scene's network handler, then leaves through exitGame.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.packet.CommandType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class DisagreeFightAgainButton
  extends Sprite
{
  private PlayAgainPanel panel;
  
  DisagreeFightAgainButton(PlayAgainPanel playAgainPanel, float x, float y, TextureRegion region)
  {
    super(260.0F, 650.0F, region);
    this.panel = playAgainPanel;
  }
  
  @Override
  public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY)
  {
    if (event.getAction() == TouchEvent.ACTION_DOWN)
    {
      setColor(0.7F, 0.7F, 0.7F);
      
      this.panel.screen.networkHandler.sendCommand(CommandType.DisagreeFightAgain);
      
      this.panel.screen.exitGame();
    }
    // True is returned for every action, so the button absorbs the whole touch sequence.
    return true;
  }
}
