/*
 * Static random helpers that share one Random, created on first use.
 */
package com.evdeno.core.util;

import java.util.Random;

public final class RandomUtil {

	private static Random random = null;

	// the argument is not used; the result is in 0..999999
	public final static int nextRandom(int range) {

		return getRandom().nextInt(1000000);
	}

	public final static int nextInRange(int min, int max){
		// Both bounds are inclusive: min 3 and max 5 give nextInt(3)+3, which is 3..5; a max below
		// min throws IllegalArgumentException.
		return getRandom().nextInt(max-min+1)+min;
	}

	private static final Random getRandom() {
		if (random == null) {
			random = new Random();
			random.nextInt();
		}
		return random;
	}

	/**
	 * Shuffles the whole of A in place with ten passes, each of which swaps every position with a
	 * randomly chosen one.
	 */
	public final static void shuffle(int[] A, int n) {
		Random rand = getRandom();
		int i, j, hold;
		for(j = 0; j<10; j++)  // 亂數洗牌10次
			for (i = 0; i<A.length; i++){
				int tmp = rand.nextInt(A.length);
				hold = A[i];
				A[i] = A[tmp];
				A[tmp] = hold;
			}
	}
}
