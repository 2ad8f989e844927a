// Stand-in for the obfuscated AndEngine interface ITexture, here the base class of both textures (size; load and unload through the TextureManager).
package org.andengine.opengl.c;

public abstract class d {
	private final e textureManager;
	private final int width;
	private final int height;

	protected d(final e textureManager, final int width, final int height) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
	}

	/** getWidth */
	public int a() {
		return width;
	}

	/** getHeight */
	public int b() {
		return height;
	}

	/** load: queued with the TextureManager, loaded at the engine's next step. */
	public void f() {
		textureManager.load(this);
	}

	/** unload */
	public void g() {
		textureManager.unload(this);
	}

	/** Called by the TextureManager when the texture's turn to load comes. */
	protected void loadNow() {
	}
}
