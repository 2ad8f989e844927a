// Stand-in for the obfuscated AndEngine class Background (a plain colour).
package org.andengine.c.c.a;

public class a implements c {
	/** Nothing is drawn, so the colour is not kept. */
	public a(final org.andengine.d.d.a color) {
	}
}
