// Stand-in for the obfuscated AndEngine class Background (a plain colour).
package org.andengine.c.c.a;

public class a implements c {
	private final org.andengine.d.d.a color;

	public a(final org.andengine.d.d.a color) {
		this.color = new org.andengine.d.d.a(color.red(), color.green(), color.blue(), color.alpha());
	}

	public org.andengine.d.d.a color() {
		return color;
	}
}
