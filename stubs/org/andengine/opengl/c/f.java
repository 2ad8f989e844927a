// Stand-in for the obfuscated AndEngine (fork) interface told when texture preloading ends.
package org.andengine.opengl.c;

public interface f {
	/** 0 means success. */
	void a(int executionStatus);
}
