package com.evdeno.framework;

/**
 * The camera size every scene is laid out in.
 */
public final class ScreenSize {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
}
