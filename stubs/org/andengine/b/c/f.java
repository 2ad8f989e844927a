// Stand-in for the obfuscated AndEngine class SoundOptions.
package org.andengine.b.c;

public class f {
	/** Whether the engine offers a SoundManager. */
	public boolean a;
	/** Maximum sounds playing at once. */
	public int b;
}
