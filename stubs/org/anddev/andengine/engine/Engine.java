// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long STEP_MS = 20;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	/**
	 * The sound manager exists whatever the options say. AndEngine creates it only when the
	 * options ask for sound, and its getSoundManager otherwise throws IllegalStateException.
	 */
	private final SoundManager mSoundManager = new SoundManager();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<>();
	/**
	 * Updates are posted to the main looper every 20 ms, so tests drive them by idling the looper.
	 * AndEngine runs them on its own update thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMs;

	// One game-loop step: the time since the last step goes to the handlers, then to the scene.
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			final float seconds = (now - mLastTickMs) / 1000f;
			mLastTickMs = now;
			for (IUpdateHandler handler : mUpdateHandlers) {
				handler.onUpdate(seconds);
			}
			final Scene scene = mScene;
			if (scene != null) {
				scene.onUpdate(seconds);
			}
			if (mRunning) {
				mHandler.postDelayed(this, STEP_MS);
			}
		}
	};

	public Engine(EngineOptions options) {
		mEngineOptions = options;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		mUpdateHandlers.add(handler);
	}

	public void unregisterUpdateHandler(IUpdateHandler handler) {
		mUpdateHandlers.remove(handler);
	}

	public void setScene(Scene scene) {
		mScene = scene;
	}

	public Scene getScene() {
		return mScene;
	}

	public void start() {
		if (mRunning) {
			return;
		}
		mRunning = true;
		mLastTickMs = SystemClock.uptimeMillis();
		mHandler.postDelayed(mTick, STEP_MS);
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public boolean isRunning() {
		return mRunning;
	}

	// Touch in camera coordinates, handed to the scene.
	public boolean onTouch(float cameraX, float cameraY, int action) {
		final Scene scene = mScene;
		if (scene == null) {
			return false;
		}
		return scene.onSceneTouchEvent(TouchEvent.obtain(cameraX, cameraY, action));
	}
}
