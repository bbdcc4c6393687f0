/*
 * Rematch accept button in the play-again popup: a press greys it, sends AgreeFightAgain through
 * the scene's network handler, then restarts the game through the panel's owning scene.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.packet.CommandType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class AgreeFightAgainButton
  extends Sprite
{
  private PlayAgainPanel panel;
  
  AgreeFightAgainButton(PlayAgainPanel playAgainPanel, float x, float y, TextureRegion region)
  {
    super(100.0F, 650.0F, region);
    this.panel = playAgainPanel;
  }
  
  @Override
  public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY)
  {
    if (event.getAction() == TouchEvent.ACTION_DOWN)
    {
      setColor(0.7F, 0.7F, 0.7F);
      
      this.panel.screen.networkHandler.sendCommand(CommandType.AgreeFightAgain);
      
      this.panel.screen.restartGame();
    }
    // Every touch action is reported as handled, not just the press that triggers the reply.
    return true;
  }
}
