// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
