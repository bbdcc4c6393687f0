/*
 * Holds a four-digit code as separate digits, filled either at random from a reusable pool of 0 to
 * 9 or set directly, and renders it as a four-character string.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.framework.util.Duration;
import com.evdeno.core.util.RandomUtil;

public final class DigitCode
{
  int thousands;
  int hundreds;
  int tens;
  int units;
  
  
  /**
   * Starts as 0..9 in order and is kept between calls, so each shuffle begins from the order the
   * previous call left.
   */
  private int[] digitPool = new int[10];
  
  public DigitCode()
  {
    for (int i = 0; i < 10; i++) {
      this.digitPool[i] = i;
    }
  }
  
  public final void randomize()
  {
    RandomUtil.shuffle(this.digitPool, 10);
    
    // If the shuffle only rearranges the pool, these four entries are distinct digits.
    this.thousands = this.digitPool[0];
    this.hundreds = this.digitPool[1];
    this.tens = this.digitPool[2];
    this.units = this.digitPool[3];
  }
  
  public final void setDigits(int thousands, int hundreds, int tens, int units)
  {
    this.thousands = thousands;
    this.hundreds = hundreds;
    this.tens = tens;
    this.units = units;
  }
  
  public final String formatCode()
  {
    // A leading zero drops here: digits 0,4,7,2 give 472, which padLeft then widens to four
    // characters.
    int number = this.thousands * 1000 + this.hundreds * 100 + this.tens * 10 + this.units;
    
    return Duration.padLeft("" + number, 4);
  }
}
