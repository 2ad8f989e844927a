// Stand-in for the obfuscated AndEngine class RatioResolutionPolicy (render surface keeps this width:height ratio).
package org.andengine.b.c.a;

public class c {
	private final float ratio;

	public c(final float width, final float height) {
		this.ratio = width / height;
	}

	/** The largest width and height with the policy's ratio that fit in the given space. */
	public int[] measure(final int width, final int height) {
		if (width / (float) height < ratio) {
			return new int[] { width, Math.round(width / ratio) };
		}
		return new int[] { Math.round(height * ratio), height };
	}
}
