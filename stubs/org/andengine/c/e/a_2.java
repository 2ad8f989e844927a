// Stand-in for the obfuscated AndEngine class AnimatedSprite (steps through tiles of a tiled region).
package org.andengine.c.e;

public class a_2 extends e {
	private long[] durations;
	private int[] frames;
	private boolean loop;
	private long elapsedMillis;
	private int tile;

	public a_2(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e manager) {
		super(x, y, region, manager);
	}

	/** animate, looping: frames[i] shows for durations[i] milliseconds. */
	public void a(final long[] durations, final int[] frames) {
		animate(durations, frames, true);
	}

	/** animate once, then stay on the last frame. */
	public void b(final long[] durations, final int[] frames) {
		animate(durations, frames, false);
	}

	/** stopAnimation */
	public void a() {
		durations = null;
	}

	/** The tile shown now. */
	public int tile() {
		return tile;
	}

	private void animate(final long[] durations, final int[] frames, final boolean loop) {
		if (durations.length != frames.length) {
			throw new IllegalArgumentException("pFrameDurations must have the same length as pFrames.");
		}
		this.durations = durations;
		this.frames = frames;
		this.loop = loop;
		elapsedMillis = 0;
		tile = frames[0];
	}

	@Override
	protected void a(final float secondsElapsed) {
		super.a(secondsElapsed);
		if (durations == null) {
			return;
		}
		long total = 0;
		for (final long duration : durations) {
			total += duration;
		}
		elapsedMillis += Math.round(secondsElapsed * 1000);
		if (elapsedMillis >= total) {
			if (!loop) {
				tile = frames[frames.length - 1];
				durations = null;
				return;
			}
			elapsedMillis %= total;
		}
		long end = 0;
		for (int i = 0; i < durations.length; i++) {
			end += durations[i];
			if (elapsedMillis < end) {
				tile = frames[i];
				return;
			}
		}
	}
}
