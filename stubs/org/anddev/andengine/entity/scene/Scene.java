// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public interface ITouchArea {
		boolean contains(float x, float y);

		float[] convertSceneToLocalCoordinates(float x, float y);

		boolean onAreaTouched(TouchEvent e, float localX, float localY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene scene, TouchEvent e);
	}

	// A touch area with the layer it was registered on.
	private static final class LayeredArea {
		final ITouchArea mArea;
		final int mLayer;

		LayeredArea(ITouchArea area, int layer) {
			mArea = area;
			mLayer = layer;
		}
	}

	private final List<LayeredArea> mTouchAreas = new CopyOnWriteArrayList<>();
	// AndEngine walks the touch areas back to front unless told otherwise.
	private boolean mFrontToBack;
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundArea;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene(int layerCount) {
		for (int i = 0; i < layerCount; i++) {
			attachChild(new Entity());
		}
	}

	public void registerTouchArea(ITouchArea area, int layer) {
		mTouchAreas.add(new LayeredArea(area, layer));
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mFrontToBack = true;
	}

	public void setTouchAreaBindingEnabled(boolean enabled) {
		mTouchAreaBindingEnabled = enabled;
		if (!enabled) {
			mBoundArea = null;
		}
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
		mOnSceneTouchListener = listener;
	}

	/**
	 * There is no child scene here. AndEngine passes a touch to an attached child scene before the
	 * scene's own areas.
	 */
	public boolean onSceneTouchEvent(TouchEvent e) {
		final int action = e.getAction();
		final boolean ending = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
		final ITouchArea bound = mBoundArea;
		if (mTouchAreaBindingEnabled && bound != null && (ending || action == TouchEvent.ACTION_MOVE)) {
			if (ending) {
				mBoundArea = null;
			}
			return touch(bound, e);
		}
		for (ITouchArea area : traversalOrder()) {
			if (!isShown(area) || !area.contains(e.getX(), e.getY())) {
				continue;
			}
			if (touch(area, e)) {
				if (mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
					mBoundArea = area;
				}
				return true;
			}
		}
		final IOnSceneTouchListener listener = mOnSceneTouchListener;
		return listener != null && listener.onSceneTouchEvent(this, e);
	}

	private static boolean touch(ITouchArea area, TouchEvent e) {
		final float[] local = area.convertSceneToLocalCoordinates(e.getX(), e.getY());
		return area.onAreaTouched(e, local[0], local[1]);
	}

	// Front to back: higher layer first, later-registered first within a layer.
	private List<ITouchArea> traversalOrder() {
		final List<LayeredArea> sorted = new ArrayList<>(mTouchAreas);
		Collections.reverse(sorted);
		sorted.sort(Comparator.comparingInt((LayeredArea la) -> la.mLayer).reversed());
		if (!mFrontToBack) {
			Collections.reverse(sorted);
		}
		final List<ITouchArea> areas = new ArrayList<>(sorted.size());
		for (LayeredArea la : sorted) {
			areas.add(la.mArea);
		}
		return areas;
	}

	// False if the area's entity or any parent is invisible.
	private static boolean isShown(ITouchArea area) {
		if (!(area instanceof Entity)) {
			return true;
		}
		for (Entity e = (Entity) area; e != null; e = e.getParent()) {
			if (!e.isVisible()) {
				return false;
			}
		}
		return true;
	}
}
