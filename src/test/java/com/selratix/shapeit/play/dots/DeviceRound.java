package com.selratix.shapeit.play.dots;

import static org.junit.Assert.assertTrue;

import com.selratix.shapeit.play.Device;
import com.selratix.shapeit.play.ShapeItApplication;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The start's device, played to a round: taps and drags at screen pixels, Back, and what the screen shows. */
abstract class DeviceRound {
	/** Screen places (720x1280): menu items, Play, the HUD's buttons, rows, and the panels' buttons. */
	static final String SINGLE_PLAYER = "196 560", ARCADE = "196 560", CLASSIC = "524 526", PLAY = "360 760", PAUSE = "47 47",
			HINT = "674 47", THEMES = "204 481", POWER_UPS = "516 481", RESUME = "360 395", RESTART = "272 502", SOUND = "360 590",
			MORE_POWER_UPS = "360 690", QUIT = "360 830", STORE_BACK = "660 53", PAY_DOTS = "360 550", PAY_VIDEO = "360 650",
			NO_THANKS = "360 820", END_RESTART = "45 45", END_EXIT = "675 45", NEXT_PAGE = "666 828";
	/** The five power-up rows: time extender, eraser, exploder, polarity, combo x2. */
	static final String[] ROWS = { "78 892", "219 892", "361 892", "502 892", "643 892" };

	final Device device = new Device();

	@Before
	public void start() {
		device.start();
	}

	/** Runs the actions (separated by ';'); returns what a "screen" among them shows. */
	String act(String actions) {
		return device.act(actions);
	}

	String screen() {
		return act("screen");
	}

	static ShapeItApplication app() {
		return (ShapeItApplication) RuntimeEnvironment.getApplication();
	}

	static GameProgress progress() {
		return GameProgress.getInstance(RuntimeEnvironment.getApplication());
	}

	static GameScene game() {
		return (GameScene) SceneSwitcher.getInstance().e(0);
	}

	/** From the main menu, with the tutorial done, to the pre-round screen of arcade or classic. */
	void toPreRound(String mode) {
		app().markPremiumUnlocked();
		act("wait 4; tap " + SINGLE_PLAYER + "; wait 1; tap " + mode + "; wait 3");
		assertTrue(screen().contains("text \"Play\""));
	}

	/** Drags a finger through the dots' centres; the dots above have fallen when it returns. */
	void drag(Dot... dots) {
		act(through(dots) + "; wait 0.6");
	}

	/** The screen right after the finger is lifted. */
	String dragAndLook(Dot... dots) {
		return act(through(dots) + "; screen");
	}

	private static String through(Dot... dots) {
		StringBuilder points = new StringBuilder("drag");
		for (Dot dot : dots)
			points.append(' ').append(game().centerX(dot)).append(' ').append(game().centerY(dot));
		return points.toString();
	}

	static Dot at(int col, int row) {
		return game().board.tiles[col + row * 6];
	}

	/** Gives the dots one colour (a test's arrangement of the board). */
	static Dot[] paint(int color, Dot... dots) {
		for (Dot dot : dots)
			dot.setColorIndex(color);
		return dots;
	}

	static Dot[] row(int row) {
		Dot[] dots = new Dot[6];
		for (int col = 0; col < 6; col++)
			dots[col] = at(col, row);
		return dots;
	}
}
