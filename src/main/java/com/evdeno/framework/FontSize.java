package com.evdeno.framework;

/**
 * Names of the fonts in a FontLibrary.
 */
public enum FontSize {
	Small, Medium
}
