// Stand-in for the obfuscated AndEngine class MusicOptions.
package org.andengine.b.c;

public class c {
	/** Whether the engine offers a MusicManager. */
	public boolean a;
}
