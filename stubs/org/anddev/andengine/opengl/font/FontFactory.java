// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.font;

public class FontFactory {
	private static String sAssetBasePath = "";

	private FontFactory() {
	}

	public static void setAssetBasePath(String assetBasePath) {
		sAssetBasePath = assetBasePath;
	}
}
