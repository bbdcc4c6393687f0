/*
 * Holds global flags and strings; the activities pass flagEnabled to TextureFactory and
 * PageViewer.
 */
package com.evdeno.GuessNumberBattle;

public final class AppConstants {
	public static boolean flagEnabled = true;
	public static boolean flagDisabled = false;
	public static String encodedValue = "Y29tLnhpZGVhLkd1ZXNzTnVtYmVyQmF0dGxl";
	public static String marketUrl = "market://details?id=com.example.GuessNumberBattle";
}
