// Stand-in for the obfuscated AndEngine class Scene (root entity: background, touch areas, touch listeners, posted runnables).
package org.andengine.c.c;

import java.util.ArrayList;

public class e extends org.andengine.c.a_2 {
	/** The background. */
	protected org.andengine.c.c.a.c ak;
	/** Whether the background is shown. */
	protected boolean al = true;
	/** Gets each touched area that did not take the touch itself. */
	protected org.andengine.c.c.b aj;

	private final ArrayList<d> touchAreas = new ArrayList<>();
	private final org.andengine.b.b.a.a runnables = new org.andengine.b.b.a.a();
	private org.andengine.c.c.c sceneTouchListener;

	/** registerTouchArea */
	public void a(final d touchArea) {
		touchAreas.add(touchArea);
	}

	/** unregisterTouchArea */
	public boolean b(final d touchArea) {
		return touchAreas.remove(touchArea);
	}

	/** clearTouchAreas */
	public void aa() {
		touchAreas.clear();
	}

	/** clearChildScene: this game never sets a child scene, so there is none to clear. */
	public void Z() {
	}

	/** getBackground */
	public org.andengine.c.c.a.c Y() {
		return ak;
	}

	/** setBackground */
	public void a(final org.andengine.c.c.a.c background) {
		ak = background;
	}

	/** setOnSceneTouchListener */
	public void a(final org.andengine.c.c.c listener) {
		sceneTouchListener = listener;
	}

	/** postRunnable: runs at the start of this scene's next update. */
	public void b(final Runnable runnable) {
		runnables.a(runnable);
	}

	@Override
	protected void a(final float secondsElapsed) {
		runnables.a(secondsElapsed);
		super.a(secondsElapsed);
	}

	/**
	 * onSceneTouchEvent: scenes attached as children (topmost first), then this scene's touch areas
	 * in the order registered (hidden ones skipped; the area first, then {@link #aj}), then the
	 * scene touch listener. Returns whether the touch was taken.
	 */
	public boolean dispatchTouch(final org.andengine.input.a.a_2 event) {
		for (int i = P() - 1; i >= 0; i--) {
			final Object child = e(i);
			if (child instanceof e && ((e) child).C() && ((e) child).dispatchTouch(event)) {
				return true;
			}
		}
		for (final d area : touchAreas.toArray(new d[0])) {
			if (area instanceof org.andengine.c.a_2 && !((org.andengine.c.a_2) area).shownInTree()
					|| !area.a(event.getX(), event.getY())) {
				continue;
			}
			float[] local = { event.getX(), event.getY() };
			if (area instanceof org.andengine.c.a_2) {
				local = ((org.andengine.c.a_2) area).sceneToLocal(local[0], local[1]);
			}
			if (area.a(event, local[0], local[1]) || aj != null && aj.a(event, area)) {
				return true;
			}
		}
		return sceneTouchListener != null && sceneTouchListener.a_(event);
	}
}
