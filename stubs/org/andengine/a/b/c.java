// Stand-in for the obfuscated AndEngine class MusicManager (the music made for the engine).
package org.andengine.a.b;

import java.util.ArrayList;

public class c {
	final ArrayList<a_2> tracks = new ArrayList<>();

	/** remove */
	public boolean b(final a_2 music) {
		return tracks.remove(music);
	}
}
