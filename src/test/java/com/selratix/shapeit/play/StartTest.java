/*
 * Starts the game once and reads the screen twice: first the splash, then, after four seconds, the
 * main menu with its logo and items.
 */
package com.selratix.shapeit.play;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start command's path: the launcher starts the game, the splash shows, then the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public class StartTest {
	@Test
	public void splashGivesWayToTheMainMenu() {
		Device device = new Device();
		device.start();
		String splash = device.act("screen");
		assertTrue(splash, splash.startsWith("scene SplashScene") && splash.contains("sprite braineye.png"));

		// The splash must be gone after four seconds.
		device.act("wait 4");
		String menu = device.act("screen");
		assertTrue(menu, menu.startsWith("scene MainMenuScene"));
		assertTrue(menu, menu.contains("sprite menu_logo.png") && menu.contains("text \"Single player\"")
				&& menu.contains("text \"Rankings\""));
	}
}
