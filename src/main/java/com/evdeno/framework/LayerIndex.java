package com.evdeno.framework;

/**
 * Indexes of the scene's child layers, from back to front. A scene built with layers().length
 * children has one layer for each index; touches reach the higher layers first.
 */
public final class LayerIndex {
	public static final int BACKGROUND = 0;
	public static final int DIVIDER = 1;
	public static final int layerBack = 2;
	public static final int layerMid = 3;
	public static final int layerFront = 4;
	public static final int CONTROLS = 5;
	public static final int TIMER = 6;
	public static final int SHADE = 7;
	public static final int POINTER = 8;
	public static final int TOP = 9;
	public static final int PANEL = 10;
	public static final int PANEL_CONTENT = 11;
	/** The popup layers: panels put their backdrop on 14 and their controls on 15. */
	public static final int POPUP_BACKGROUND = 14;
	public static final int POPUP = 15;

	public static int[] layers() {
		int[] layers = new int[POPUP + 1];
		for (int i = 0; i < layers.length; i++) {
			layers[i] = i;
		}
		return layers;
	}
}
