// Stand-in for AndEngine's RenderSurfaceView (the game's surface: sized by the resolution policy, hands touches to the engine; draws nothing).
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain View, not AndEngine's GLSurfaceView subclass, so nothing renders; it only sizes itself
 * and forwards touches.
 */
public class RenderSurfaceView extends View {
	private org.andengine.b.a_2 engine;

	public RenderSurfaceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEngine(final org.andengine.b.a_2 engine) {
		this.engine = engine;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		if (engine == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		final int[] size = engine.options().resolutionPolicy().measure(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return engine != null && engine.onTouch(this, event);
	}
}
