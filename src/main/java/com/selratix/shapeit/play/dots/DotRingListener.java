/*
 * Listener whose two-argument callback calls d(true) on its dot's ring; the one-argument callback
 * does nothing.
 */
package com.selratix.shapeit.play.dots;

final class DotRingListener implements org.andengine.d.h.g {
	final Dot dot;
	
	DotRingListener(final Dot dot) {
		this.dot = dot;
	}
	
	@Override
	public final void a(final Object container) {
		
	}
	
	@Override
	public final void a(final org.andengine.d.h.f modifier, final Object container) {
		dot.ring.d(true);
	}
	
}
