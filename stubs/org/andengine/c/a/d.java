// Stand-in for the obfuscated AndEngine class EntityModifier (base: duration, listeners, started/finished).
package org.andengine.c.a;

import java.util.ArrayList;

import org.andengine.d.h.g;

public abstract class d implements e, org.andengine.d.h.f {
	private final ArrayList<g> listeners = new ArrayList<>();
	private final float duration;
	private float elapsed;
	private boolean started;
	private boolean finished;

	protected d(final float duration) {
		this.duration = duration;
	}

	protected final float duration() {
		return duration;
	}

	/** addModifierListener */
	public void a(final g listener) {
		// A null listener is stored here, unlike AndEngine, which ignores a null listener.
		listeners.add(listener);
	}

	@Override
	public boolean d() {
		return finished;
	}

	@Override
	public float step(final float secondsElapsed, final org.andengine.c.a_2 item) {
		if (finished) {
			return 0;
		}
		started(item);
		final float used = Math.min(secondsElapsed, duration - elapsed);
		elapsed += used;
		apply(item, duration <= 0 ? 1 : elapsed / duration);
		if (elapsed >= duration) {
			finished(item);
		}
		return used;
	}

	@Override
	public void restart() {
		elapsed = 0;
		started = false;
		finished = false;
	}

	/** Sets the item to the value at this fraction (0..1) of the duration. */
	protected void apply(final org.andengine.c.a_2 item, final float fraction) {
	}

	protected final void started(final org.andengine.c.a_2 item) {
		if (!started) {
			started = true;
			for (final g listener : listeners.toArray(new g[0])) {
				listener.a(item);
			}
		}
	}

	protected final void finished(final org.andengine.c.a_2 item) {
		finished = true;
		for (final g listener : listeners.toArray(new g[0])) {
			listener.a(this, item);
		}
	}
}
