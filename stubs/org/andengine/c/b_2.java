// Stand-in for the obfuscated AndEngine interface IEntity (a node of the scene graph).
package org.andengine.c;

public interface b_2 {
	/** getChildCount */
	int P();

	/** getChildByIndex */
	b_2 e(int index);

	/** detachChildren */
	void R();

	/** clearUpdateHandlers */
	void S();

	/** clearEntityModifiers */
	void T();
}
