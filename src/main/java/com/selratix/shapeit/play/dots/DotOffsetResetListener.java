/*
 * Listener whose two-argument callback sets its dot's offset back to 0; the one-argument callback
 * does nothing.
 */
package com.selratix.shapeit.play.dots;

final class DotOffsetResetListener implements org.andengine.d.h.g {
	final Dot dot;
	
	DotOffsetResetListener(final Dot dot) {
		this.dot = dot;
	}
	
	@Override
	public final void a(final Object container) {
		
	}
	
	@Override
	public final void a(final org.andengine.d.h.f modifier, final Object container) {
		dot.setOffset(0.0F);
	}
	
}
