// Stand-in for the obfuscated AndEngine class AudioOptions.
package org.andengine.b.c;

public class a_2 {
	public final f a = new f();
	public final c b = new c();
}
