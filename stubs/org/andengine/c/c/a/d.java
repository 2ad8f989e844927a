// Stand-in for the obfuscated AndEngine class RepeatingSpriteBackground (a bitmap tiled over the given area).
package org.andengine.c.c.a;

public class d implements c {
	/** The atlas holding the tiled bitmap. */
	public final org.andengine.opengl.c.a.a.a_2 b_4;

	public d(final float width, final float height, final org.andengine.opengl.c.e textureManager,
			final org.andengine.opengl.c.a.a.a.a source, final org.andengine.opengl.d.e manager) {
		b_4 = new org.andengine.opengl.c.a.a.a_2(textureManager, source.e(), source.f());
		org.andengine.opengl.c.c.e.a(b_4, source);
		b_4.f();
	}
}
