// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameLoaded;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@SuppressWarnings("deprecation") // FLAG_FULLSCREEN, as the engine options ask
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = onLoadEngine();
		final EngineOptions options = mEngine.getEngineOptions();
		if (options.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setRequestedOrientation(options.getScreenOrientation() == EngineOptions.ScreenOrientation.PORTRAIT
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// View pixels to camera coordinates (raw values while the view has no size).
				final Camera camera = mEngine.getCamera();
				float x = event.getX();
				float y = event.getY();
				if (v.getWidth() > 0 && v.getHeight() > 0) {
					x = x * camera.getWidth() / v.getWidth();
					y = y * camera.getHeight() / v.getHeight();
				}
				return mEngine.onTouch(x, y, event.getActionMasked());
			}
		});
		setContentView(mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads on the first resume and starts on every resume, without waiting for window focus
		// as AndEngine does.
		if (!mGameLoaded) {
			mGameLoaded = true;
			onLoadResources();
			final Scene scene = onLoadScene();
			mEngine.setScene(scene);
			onLoadComplete();
		}
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		// Only stops the engine; AndEngine also interrupts the update thread and calls
		// onUnloadResources here.
		if (mEngine != null) {
			mEngine.stop();
		}
		super.onDestroy();
	}

	public Engine getEngine() {
		return mEngine;
	}
}
