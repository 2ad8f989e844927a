// Stand-in for the obfuscated AndEngine class TextOptions (wrapping; the alignment changes nothing without drawing).
package org.andengine.c.f;

public class c {
	final a_2 autoWrap;
	final float autoWrapWidth;

	public c(final a_2 autoWrap, final float autoWrapWidth, final org.andengine.d.a_2 align) {
		this.autoWrap = autoWrap;
		this.autoWrapWidth = autoWrapWidth;
	}
}
