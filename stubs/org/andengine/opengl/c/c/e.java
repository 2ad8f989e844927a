// Stand-in for the obfuscated AndEngine class TextureRegionFactory.
package org.andengine.opengl.c.c;

public final class e {
	private e() {
	}

	/** extractFromTexture: the whole texture. */
	public static d a(final org.andengine.opengl.c.d texture) {
		return new d(texture, texture.a(), texture.b());
	}

	/** Adds the source to the atlas at (0, 0); the region has the source's size. */
	public static d a(final org.andengine.opengl.c.a.a.a_2 atlas, final org.andengine.opengl.c.a.a.a.b source) {
		final org.andengine.opengl.c.a.b.a sized = (org.andengine.opengl.c.a.b.a) source;
		atlas.add(source, sized.e(), sized.f());
		return new d(atlas, sized.e(), sized.f());
	}
}
