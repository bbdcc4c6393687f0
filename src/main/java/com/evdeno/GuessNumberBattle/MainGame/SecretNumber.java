/*
 * Holds four digits where 10 marks an unfilled slot. generate fills only unfilled slots, each with
 * a value differing from the slots before it, and setDigits sets all four digits and count.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.core.util.RandomUtil;

public final class SecretNumber {
	public int digit1 = 10, digit2 = 10, digit3 = 10, digit4 = 10;
	int count;

	public final void generate() {
		int i;

		// One draw seeds digit1, and the same value is reused as the first candidate for later
		// slots before any redraw.
		i = RandomUtil.nextInRange(0, 9);
		if (this.digit1 == 10) {
			this.digit1 = i;
		}

		if (this.digit2 == 10) {
			while (i == this.digit1) {
				i = RandomUtil.nextInRange(0, 9);
			}
			this.digit2 = i;
		}

		if (this.digit3 == 10) {
			while ((i == this.digit1)
					|| (i == this.digit2)) {
				i = RandomUtil.nextInRange(0, 9);
			}
			this.digit3 = i;
		}

		if (this.digit4 == 10) {
			while ((i == this.digit1)
					|| (i == this.digit2)
					|| (i == this.digit3)) {
				i = RandomUtil.nextInRange(0, 9);
			}
			this.digit4 = i;
		}
	}

	public final void setDigits(int digit1, int digit2, int digit3, int digit4) {
		this.digit1 = digit1;
		this.digit2 = digit2;
		this.digit3 = digit3;
		this.digit4 = digit4;
		this.count=4;
	}
}
