package com.evdeno.framework.util;

/**
 * ARGB colours of the texts and shapes, applied with Duration.setColor or TextLabel.setColors
 * (text colour first, shadow second).
 */
public final class ColorPalette {
	public static final int White = 0xFFFFFFFF;
	/** Labels on the blue buttons. */
	public static final int ButtonLabel = 0xFFFFF59D;
	public static final int BUTTON_TEXT = 0xFFFFFFFF;
	public static final int LABEL_COLOR = 0xFFFFF59D;
	/** Shadows under texts on the note paper and the buttons. */
	public static final int SHADOW_COLOR = 0x80000000;
	public static final int TEXT_SHADOW = 0xFF000000;
	public static final int TITLE_COLOR = 0xFF4E342E;
	public static final int LINE_COLOR = 0xFF1A237E;
	public static final int PAGE_COLOR = 0xFFFFFFFF;
	/** Texts on the beige panels. */
	public static final int PRIMARY = 0xFF3E2723;
	public static final int SECONDARY = 0xFFFFFFFF;
	public static final int ACCENT = 0xFFBF360C;
	public static final int PANEL_TEXT = 0xFF3E2723;
	public static final int TEXT = 0xFF3E2723;
	public static final int OVERLAY = 0xB3000000;
	public static final int LINK_TEXT = 0xFF80DEEA;
	public static final int ClockText = 0xFFFFFFFF;
}
