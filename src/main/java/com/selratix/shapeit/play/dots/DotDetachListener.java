/*
 * Listener whose two-argument callback hands a DotDetachRunnable for its dot to the scene's b
 * method; the one-argument callback does nothing.
 */
package com.selratix.shapeit.play.dots;

final class DotDetachListener implements org.andengine.d.h.g {
	final Dot dot;
	private final org.andengine.c.c.e scene;
	
	DotDetachListener(final Dot dot, final org.andengine.c.c.e scene) {
		this.dot = dot;
		this.scene = scene;
	}
	
	@Override
	public final void a(final Object container) {
		
	}
	
	@Override
	public final void a(final org.andengine.d.h.f modifier, final Object container) {
		scene.b(new DotDetachRunnable(this));
	}
	
}
