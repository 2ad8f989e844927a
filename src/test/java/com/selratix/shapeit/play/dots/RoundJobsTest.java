/*
 * Plays whole rounds through the device session that DeviceRound provides. Commands go to act as
 * strings of taps, waits and Back presses separated by semicolons, and drag takes a line of dots.
 * Each check searches the text that screen returns for labels, sprites and positions. Long
 * stretches of play are cut short by writing into the live game, for example its level counter, or
 * by reading its clock. device.relaunch starts the app again partway through a test, so settings
 * kept across launches can be checked.
 */
package com.selratix.shapeit.play.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.AdRequest;
import com.selratix.shapeit.play.Device;
import com.selratix.shapeit.play.compare.KeyValueStore;
import com.selratix.shapeit.play.resources.SoundCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Playing a round from the start as a user plays it: taps, drags and Back on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public final class RoundJobsTest extends DeviceRound {
	/**
	 * Counts how often a cached sound has been played, so a test can compare the count before and
	 * after a wait.
	 */
	private int plays(String sound) {
		return SoundCache.getInstance().loadSound(sound, null, null).plays();
	}

	@Test
	public void arcadeRunsTheTutorialFirstThenLevelsAgainstTheClockUntilTheContinueOffer() {
		act("wait 4; tap " + SINGLE_PLAYER + "; wait 1; tap " + ARCADE + "; wait 3");
		assertTrue(screen().contains("Drag your finger through the three dots"));
		drag(at(0, 0), at(1, 0), at(2, 0));
		assertTrue(screen().contains("They are gone"));
		// The pair is copied before the drag, because the drag changes the board that findPair
		// looked at.
		Dot[] pair = game().findPair().clone();
		drag(pair);
		assertTrue(screen().contains("Now connect the dots"));
		drag(at(0, 0), at(1, 0), at(2, 0));
		assertTrue(screen().contains("Longer chains"));
		drag(at(1, 0), at(2, 0), at(2, 1), at(1, 1));
		assertTrue(screen().contains("sprite tutorial_done.png"));
		act("tap 360 600; wait 3");
		assertTrue(screen().contains("text \"Arcade\"") && screen().contains("text \"Play\""));
		assertEquals("1", KeyValueStore.read(app(), "DOTSWARS_VAN125AD"));

		// A new start goes straight to arcade; its interstitial is shown on level 5.
		device.relaunch();
		// A second session and filled ad requests are set before this round starts, ahead of the
		// interstitial that is checked after level 4.
		app().setSessionCount(2);
		AdRequest.setFill(true);
		act("wait 4; tap " + SINGLE_PLAYER + "; wait 1; tap " + ARCADE + "; wait 3; tap " + PLAY + "; wait 0.5");
		String board = screen();
		// 36 dots, and the five rows' icons in the dots' colours.
		assertEquals(41, board.split("sprite skin1/dot_white.png tinted").length - 1);
		assertTrue(board.contains("text \"Level 1\"") && board.contains("text \"0/15\""));
		drag(paint(3, row(5)));
		assertTrue(screen().contains("text \"6/15\""));
		drag(paint(3, row(5)));
		drag(paint(3, row(5)));
		String cleared = screen();
		assertTrue(cleared, cleared.contains("text \"+10s\"") && cleared.contains("text \"Level 2\" at 276"));
		act("wait 2");
		assertTrue(screen().contains("text \"0/20\""));
		// Sets the counter straight to 4 instead of playing levels 2 and 3; the four drags after
		// it move the round on to level 5.
		game().levelCounter.store(4);
		for (int i = 0; i < 4; i++)
			drag(paint(1, row(5)));
		act("wait 2");
		assertTrue(screen().startsWith("activity AdActivity"));
		// Back from the ad, the round waits in its pause menu.
		act("back; wait 1");
		assertTrue(screen().contains("text \"Level 5\"") && screen().contains("text \"Resume game\""));
		act("tap " + RESUME + "; wait 0.5");

		// The clock ticks near its end, then the continue offer opens.
		int first = plays("clock1.ogg"), last = plays("clock3.ogg");
		// Waits until 4 s are left; with 30 s that is a wait of 26. At that point clock1 has
		// ticked but clock3 has not, and 5 more seconds run the clock past zero.
		act("wait " + (game().timeLeft - 4));
		assertTrue(plays("clock1.ogg") > first && plays("clock3.ogg") == last);
		act("wait 5");
		assertTrue(plays("clock3.ogg") > last);
		String offer = screen();
		assertTrue(offer, offer.contains("text \"Continue?\"") && offer.contains("+30 seconds for 15000 dots")
				&& offer.contains("text \"No, thanks\""));
	}

	@Test
	public void classicIsLockedUntilItsFlagIsSetThenCountsDotsComboAndChain() {
		// Premium unlocked on its own still leaves Classic locked; only the remove-ads flag set
		// below opens it.
		app().markPremiumUnlocked();
		act("wait 4; tap " + SINGLE_PLAYER + "; wait 1; tap " + CLASSIC + "; wait 1");
		assertTrue(screen().contains("message \"Classic mode is locked"));
		app().markRemoveAdsPurchased();
		act("press OK; tap " + CLASSIC + "; wait 3");
		assertTrue(screen().contains("text \"Classic\""));
		act("tap " + PLAY + "; wait 0.5");
		// A chain of 3 and then one of 2 give 5 dots, a combo of 2 and a longest chain of 3, which
		// the end screen repeats.
		drag(paint(2, at(0, 5), at(1, 5), at(2, 5)));
		drag(paint(0, at(3, 5), at(4, 5)));
		assertTrue(screen().contains("text \"5\""));
		// Waits past the 60 s Classic clock.
		act("wait 61");
		String end = screen();
		assertTrue(end, end.contains("text \"Time over\"") && end.contains("text \"You got\"") && end.contains("text \"5\" at 45,167")
				&& end.contains("text \"Maximum combo\"") && end.contains("text \"2\" at 346") && end.contains("text \"Longest chain\"")
				&& end.contains("text \"3\" at 579"));
	}

	@Test
	public void pauseByBackOrTheAppsPauseResumesRestartsSwitchesSoundOpensTheStoreAndQuits() {
		toPreRound(ARCADE);
		act("tap " + PLAY + "; wait 1; back; wait 0.5");
		String paused = screen();
		assertTrue(paused.contains("text \"Resume game\"") && paused.contains("text \"Restart\"") && paused.contains("text \"Sound on\"")
				&& paused.contains("text \"Get more power-ups\"") && paused.contains("text \"Quit game\""));
		// Read while the round is paused: the 2 s waited before Resume must not count, so after
		// resuming and waiting 2 s the clock shows time - 2.
		long time = game().timeLeft;
		act("wait 2; tap " + SOUND + "; wait 0.5");
		assertTrue(screen().contains("text \"Sound off\"") && !app().getSoundEnabled());
		act("tap " + MORE_POWER_UPS + "; wait 1");
		assertTrue(screen().contains("sprite store_powerup_timeextender.png"));
		act("tap " + STORE_BACK + "; wait 1");
		assertTrue(!screen().contains("store_powerup") && screen().contains("text \"Resume game\""));
		act("tap " + RESUME + "; wait 2");
		assertEquals(time - 2, game().timeLeft);
		assertFalse(screen().contains("Resume game"));

		// Pausing and resuming the activity from outside must leave the round in its pause menu.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(game().activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(game().activity);
		act("wait 0.5");
		assertTrue(screen().contains("text \"Resume game\""));
		act("tap " + RESTART + "; wait 1");
		assertTrue(screen().contains("text \"Play\"") && screen().contains("text \"30\"") && !screen().contains("text \"Themes\""));
		act("tap " + PLAY + "; wait 1; tap " + PAUSE + "; wait 0.5; tap " + QUIT + "; wait 1");
		assertTrue(screen().startsWith("scene MainMenuScene"));

		// The sound switch set before the relaunch is expected to still be off afterwards.
		device.relaunch();
		toPreRound(ARCADE);
		act("tap " + PLAY + "; wait 1; back; wait 0.5");
		assertTrue(screen().contains("text \"Sound off\""));
	}

	@Test
	public void theEndScreenShowsScoreRankAndBothScorePagesAndRestartsOrExits() {
		toPreRound(ARCADE);
		act("tap " + PLAY + "; wait 0.5");
		drag(paint(4, at(0, 5), at(1, 5), at(2, 5)));
		// Level 2 is written directly; the 30 s wait then runs the arcade clock out and No thanks
		// declines the continue, which is why the end screen shows level 2, 30 seconds and 3 dots.
		game().levelCounter.store(2);
		act("wait 30; tap " + NO_THANKS + "; wait 3");
		String end = screen();
		assertTrue(end, end.contains("text \"You reached\"") && end.contains("text \"level\"") && end.contains("text \"2\" at 169")
				&& end.contains("text \"30 seconds\"") && end.contains("text \"3\" at 634") && end.contains("text \"#1\"")
				&& end.contains("text \"Your best highscores\"") && end.contains("text \"2 (30s)\""));
		// A blue value below 1 on the first row of the highscore table marks the score just made;
		// a row left at 1 is unmarked.
		assertTrue(game().hud.endGameMenu.entries[0][0].O().blue() < 1);
		org.andengine.a.b.a_2 music = SoundCache.getInstance().loadMusic("endgame.ogg", null, null);
		assertTrue(music.j());
		act("tap " + NEXT_PAGE + "; wait 1");
		assertTrue(screen().contains("text \"Global highscores\"") && screen().contains("text \"2 (30s)\""));
		act("tap " + END_RESTART + "; wait 1");
		assertTrue(screen().contains("text \"Play\"") && !screen().contains("Time over") && !music.j());
		act("tap " + PLAY + "; wait 31; tap " + NO_THANKS + "; wait 3");
		// Only the row of the score just made is marked.
		assertEquals(1f, game().hud.endGameMenu.entries[0][0].O().blue(), 0f);
		act("tap " + END_EXIT + "; wait 1");
		assertTrue(screen().startsWith("scene MainMenuScene"));
	}

	@Test
	public void backClosesPanelsPausesResumesDeclinesAndLeaves() {
		// Back on the pre-round screen returns to the main menu.
		act("wait 4; tap " + SINGLE_PLAYER + "; wait 1; tap " + ARCADE + "; wait 3; back; wait 1");
		assertTrue(screen().startsWith("scene MainMenuScene"));
		toPreRound(ARCADE);
		act("tap " + THEMES + "; wait 1; back; wait 1");
		assertFalse(screen().contains("text \"Themes\""));
		act("tap " + POWER_UPS + "; wait 1; back; wait 1");
		assertFalse(screen().contains("text \"Eraser\""));
		act("tap " + PLAY + "; wait 1; back; wait 0.5");
		assertTrue(game().isPaused());
		// A second Back while paused resumes the round.
		act("back; wait 0.5");
		assertFalse(game().isPaused() || screen().contains("Resume game"));
		// After the clock runs out, Back at the continue offer declines it and leads to Time over;
		// the next Back leaves for the main menu.
		act("wait 30; back; wait 1");
		assertTrue(screen().contains("text \"Time over\""));
		act("back; wait 1");
		assertTrue(screen().startsWith("scene MainMenuScene"));
	}
}
