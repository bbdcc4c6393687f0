/*
 * Language ids: LocalizedStrings treats TRADITIONAL as Chinese and any other value as English.
 */
package com.evdeno.GuessNumberBattle.localization;

public final class Language {
	protected Language() {
	}

	public static final int ENGLISH = 1;
	public static final int TRADITIONAL = 2;
	private static final int[] VALUES = new int[] { ENGLISH, TRADITIONAL };
}
