// Stand-in for the obfuscated AndEngine class Music (a music track from the assets; no audio output).
package org.andengine.a.b;

public class a_2 {
	private final String path;
	private boolean playing;
	private boolean released;

	a_2(final String path) {
		this.path = path;
	}

	/** setLooping(true): with no audio output there is nothing to loop. */
	public void d() {
		check();
	}

	/** play (or resume) */
	public void e() {
		check();
		playing = true;
	}

	/** pause */
	public void f() {
		check();
		playing = false;
	}

	/** release: any later call throws. */
	public void h() {
		check();
		playing = false;
		released = true;
	}

	/** isPlaying */
	public boolean j() {
		check();
		return playing;
	}

	/** stop */
	public void k() {
		check();
		playing = false;
	}

	private void check() {
		if (released) {
			throw new IllegalStateException("Music already released: " + path);
		}
	}
}
