// Stand-in for the obfuscated AndEngine (fork) update handler that reports the end of texture preloading.
package org.andengine.c.g;

public class d implements org.andengine.b.b.c {
	private final org.andengine.opengl.c.e textureManager;

	public d(final org.andengine.opengl.c.e textureManager) {
		this.textureManager = textureManager;
	}

	/** While the preloader is on, calls its callback with 0 (success) once no texture waits to load. */
	@Override
	public void a(final float secondsElapsed) {
		final org.andengine.opengl.c.f callback = textureManager.d;
		if (textureManager.c && callback != null && textureManager.b.isEmpty()) {
			callback.a(0);
		}
	}
}
