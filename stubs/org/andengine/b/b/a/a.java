// Stand-in for the obfuscated AndEngine class RunnableHandler (runs the runnables posted to it at its next update).
package org.andengine.b.b.a;

import java.util.ArrayList;

public class a implements org.andengine.b.b.c {
	private final ArrayList<Runnable> runnables = new ArrayList<>();

	/** postRunnable */
	public synchronized void a(final Runnable runnable) {
		runnables.add(runnable);
	}

	/** Runs what was posted before this update; what those post waits for the next one. */
	@Override
	public void a(final float secondsElapsed) {
		final Runnable[] queued;
		synchronized (this) {
			queued = runnables.toArray(new Runnable[0]);
			runnables.clear();
		}
		for (final Runnable runnable : queued) {
			runnable.run();
		}
	}
}
