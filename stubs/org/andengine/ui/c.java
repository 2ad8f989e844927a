// Stand-in for the obfuscated AndEngine interface OnCreateSceneCallback.
package org.andengine.ui;

public interface c {
	void a(org.andengine.c.c.e scene);
}
