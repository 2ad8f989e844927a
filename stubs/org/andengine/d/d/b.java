// Stand-in for the obfuscated AndEngine class ColorUtils (packed ARGB to Color).
package org.andengine.d.d;

public final class b {
	private b() {
	}

	public static a a(final int argb) {
		return new a(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f, ((argb >>> 24) & 0xFF) / 255f);
	}
}
