package com.selratix.shapeit.play;

/**
 * Camera sizes the game scenes lay out against.
 */
public final class GameConstants {
	/** The camera width: GameTables.screenWidth, fixed when the engine options are made. */
	public static float CAMERA_WIDTH;

	private GameConstants() {
	}
}
