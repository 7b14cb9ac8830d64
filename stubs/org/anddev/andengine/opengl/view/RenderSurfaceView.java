/* Stand-in for AndEngine (GLES1), which no registry serves: the view that the layouts give the engine; it draws nothing and hands its touches to the engine in the camera's coordinates. */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		if(this.mEngine == null || this.getWidth() == 0 || this.getHeight() == 0) {
			return false;
		}
		final Camera camera = this.mEngine.getEngineOptions().getCamera();
		final float x = camera.getMinX() + pEvent.getX() * camera.getWidth() / this.getWidth();
		final float y = camera.getMinY() + pEvent.getY() * camera.getHeight() / this.getHeight();
		return this.mEngine.onTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
	}
}
