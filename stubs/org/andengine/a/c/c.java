// Stand-in for the obfuscated AndEngine class SoundManager (the sounds made for the engine).
package org.andengine.a.c;

import java.util.ArrayList;

public class c {
	final ArrayList<a_2> sounds = new ArrayList<>();
}
