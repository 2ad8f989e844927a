// Stand-in for the obfuscated AndEngine class Sound (a sound effect from the assets; no audio output).
package org.andengine.a.c;

public class a_2 {
	private int plays;

	/** play */
	public void e() {
		plays++;
	}

	/** How often play was called. */
	public int plays() {
		return plays;
	}
}
