// Stand-in for the obfuscated AndEngine class TextureManager (forked: carries the game's preloader state).
package org.andengine.opengl.c;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class e {
	/** Textures waiting to be loaded. */
	public final List<d> b = new ArrayList<>();
	/** Whether the preloader is on. */
	public boolean c;
	/** Told when the preloader is done; see org.andengine.c.g.d. */
	public f d;
	private final HashSet<d> loaded = new HashSet<>();

	void load(final d texture) {
		if (!loaded.contains(texture) && !b.contains(texture)) {
			b.add(texture);
		}
	}

	void unload(final d texture) {
		b.remove(texture);
		loaded.remove(texture);
	}

	/** Loads every waiting texture (the engine calls this at the start of each step). */
	public void loadPending() {
		while (!b.isEmpty()) {
			final d texture = b.remove(0);
			texture.loadNow();
			loaded.add(texture);
		}
	}
}
