// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.View;

// A plain view standing where the GL surface would be; it only receives touches.
public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context context) {
		super(context);
	}
}
