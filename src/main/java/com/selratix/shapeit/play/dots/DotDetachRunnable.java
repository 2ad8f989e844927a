/*
 * When run, calls Q() on the dot held by the given DotDetachListener.
 */
package com.selratix.shapeit.play.dots;

final class DotDetachRunnable implements Runnable {
	final DotDetachListener listener;
	
	DotDetachRunnable(final DotDetachListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.dot.Q();
	}
	
}
