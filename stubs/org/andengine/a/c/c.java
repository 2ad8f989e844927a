// Stand-in for the obfuscated AndEngine class SoundManager (nothing to manage without audio output).
package org.andengine.a.c;

public class c {
}
