// Stand-in for the obfuscated AndEngine interface ITexture.
package org.andengine.opengl.c;

public interface d {
	/** getWidth */
	int a();

	/** getHeight */
	int b();

	/** load: queued with the TextureManager, loaded at the engine's next step. */
	void f();

	/** unload */
	void g();

	/** Called by the TextureManager when the texture's turn to load comes. */
	void loadNow();
}
