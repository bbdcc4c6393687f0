// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final IResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private boolean mNeedsSound;

	public EngineOptions(boolean fullscreen, ScreenOrientation orientation, IResolutionPolicy policy, Camera camera) {
		mFullscreen = fullscreen;
		mScreenOrientation = orientation;
		mResolutionPolicy = policy;
		mCamera = camera;
	}

	/**
	 * Nothing in the stub reads this flag, so sound is always available.
	 */
	public EngineOptions setNeedsSound(boolean needsSound) {
		mNeedsSound = needsSound;
		return this;
	}

	public boolean isFullscreen() {
		return mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return mScreenOrientation;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
