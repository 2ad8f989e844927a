/*
 * Drives launches of the game on a simulated phone and checks what follows the splash. The first
 * check is the rating prompt, gated by a launch count and a first-launch time kept in default
 * preferences. The second is the update check, which compares the version offered by the test
 * server with the installed one and records its last run under CHECKED. The tests seed or clear
 * those preference keys before a launch, then read the screen and press dialog buttons. The update
 * tests go through launchAndCheck so the check runs fresh; the others use launch.
 */
package com.selratix.shapeit.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.sdk.gamehoop.GameHoopPushReceiver;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the splash brings at a launch: the rating dialog and the update check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public class LaunchTest {
	/**
	 * One day in milliseconds, 24 * 60 * 60 * 1000, used to move the stored times back.
	 */
	private static final long DAY = 86400000L;
	private static final String RATE = "dialog \"Rate Shape It\"";
	private static final String UPDATE = "dialog \"Shape It\"";
	/**
	 * Preference key of the update check's last run; the second update test writes it as a time in
	 * milliseconds held in a string.
	 */
	private static final String CHECKED = "DOTSWARS_34H9BDS";
	private final Device device = new Device();
	/**
	 * These are the same default preferences the game reads, so values written here before a
	 * launch are what that launch sees.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** Launches the game (again, after the first time) and answers the screen past the splash. */
	private String launch() {
		// The first call starts the game and later calls relaunch it, so one test can run several
		// launches in a row.
		if (device.top() == null) {
			device.start();
		} else {
			device.relaunch();
		}
		device.act("wait 4");
		return device.act("screen");
	}

	/** Launches with the update check's last time cleared, and lets the check fetch the version file. */
	private String launchAndCheck() throws Exception {
		// Removing the key lifts the once-a-day limit; its reappearance after the launch marks
		// that the check has run.
		prefs.edit().remove(CHECKED).commit();
		launch();
		device.waitFor(() -> prefs.contains(CHECKED));
		device.act("wait 0.5");
		return device.act("screen");
	}

	@Test
	public void thirdLaunchAfterAWeekAsksForARatingAndRateOpensTheMarket() {
		// With two launches stored and the first one eight days back, this launch is the third and
		// past the week, so the prompt shows.
		prefs.edit().putLong("launch_count", 2).putLong("date_firstlaunch", System.currentTimeMillis() - 8 * DAY).commit();
		String screen = launch();
		assertTrue(screen, screen.startsWith("scene MainMenuScene") && screen.contains(RATE)
				&& screen.contains("button \"Rate it now\"") && screen.contains("button \"Remind me later\"")
				&& screen.contains("button \"No, thanks\""));
		device.act("press Rate it now");
		screen = device.act("screen");
		assertTrue(screen, !screen.contains("dialog") && screen.contains("sent out of the app: market://details?id=com.selratix.shapeit.play\n"));
	}

	@Test
	public void ratingWaitsForThreeLaunchesAndAWeekRemindLaterAsksAgainAndNoThanksNever() {
		assertFalse(launch().contains(RATE));
		assertFalse(launch().contains(RATE));
		assertFalse("a week has not passed", launch().contains(RATE));
		// Moving the first launch a further seven days back passes the week, so the next launch
		// asks.
		prefs.edit().putLong("date_firstlaunch", prefs.getLong("date_firstlaunch", 0) - 7 * DAY).commit();
		assertTrue(launch().contains(RATE));
		device.act("press Remind me later");
		assertFalse(device.act("screen").contains(RATE));
		assertTrue(launch().contains(RATE));
		device.act("press No, thanks");
		assertFalse(launch().contains(RATE));
		assertEquals(5, prefs.getLong("launch_count", 0));
	}

	@Test
	public void newerVersionOffersTheUpdateAndYesOpensItAndClosesTheGame() throws Exception {
		GameServer.offer("1.1", false);
		String screen = launchAndCheck();
		assertTrue(screen, screen.contains(UPDATE + "\n  message \"A new version of Shape It is available.\"")
				&& screen.contains("button \"Yes\"") && screen.contains("button \"No\""));
		assertEquals("the game exited\n", device.act("press Yes"));
		assertTrue(device.act("screen").contains("sent out of the app: market://details?id=com.selratix.shapeit.play\n"));
	}

	@Test
	public void updateIsCheckedOnceADayAndAMandatoryOneOffersOnlyOk() throws Exception {
		GameServer.offer("1.1", false);
		assertTrue(launchAndCheck().contains(UPDATE));
		device.act("press No");
		assertTrue(device.act("screen").startsWith("scene MainMenuScene"));
		GameServer.offer("1.1", true);
		assertFalse("checked less than a day ago", launch().contains(UPDATE));
		// A last check one second over a day ago lets this launch check again and find the
		// mandatory offer.
		prefs.edit().putString(CHECKED, String.valueOf(System.currentTimeMillis() - DAY - 1000)).commit();
		launch();
		String screen = device.until(UPDATE);
		assertTrue(screen, screen.contains(UPDATE) && screen.contains("button \"OK\"") && !screen.contains("button \"No\""));
		assertEquals("the game exited\n", device.act("press OK"));
	}

	@Test
	public void onlyAHigherVersionNumberIsOffered() throws Exception {
		for (String notNewer : new String[] { "1.0", "0.9.9" }) {
			GameServer.offer(notNewer, false);
			assertFalse(notNewer, launchAndCheck().contains(UPDATE));
		}
		// Raising the installed version to 1.9 shows that versions are compared part by part: as
		// numbers 10 > 9, though the text 1.10 sorts before 1.9.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9";
		GameServer.offer("1.10", false);
		assertTrue("1.10 is after 1.9", launchAndCheck().contains(UPDATE));
	}

	@Test
	public void anOpenedPushIsCountedOnTheServer() throws Exception {
		launch();
		// A push-open intent whose data carries push_hash h1; the receiver must report it to the
		// server as an AppOpened event with that hash.
		Intent open = new Intent("com.parse.push.intent.OPEN").putExtra("com.parse.Data", "{\"alert\":\"Your turn\",\"push_hash\":\"h1\"}");
		new GameHoopPushReceiver().onReceive(RuntimeEnvironment.getApplication(), open);
		device.waitFor(() -> !GameServer.objects("_Event").isEmpty());
		assertEquals("AppOpened h1", GameServer.objects("_Event").get(0).getString("name") + " "
				+ GameServer.objects("_Event").get(0).getString("push_hash"));
	}
}
