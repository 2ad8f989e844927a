/*
 * Plays arcade rounds on a simulated phone through DeviceRound's taps and drags, testing what
 * surrounds the board: the continue offer when time runs out, the five power-ups, hints, the idle
 * reshuffle, and themes bought with dots. Before a round, the tests set counts and dots in
 * GameProgress and recolour board dots to make a known arrangement. They then check the screen
 * text, the board's tiles and the saved values. The video flag is reset after each test.
 */
package com.selratix.shapeit.play.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selratix.shapeit.play.Device;
import com.selratix.shapeit.play.compare.KeyValueStore;
import com.vungle.publisher.i_2;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Power-ups, themes, the store and the continue offer, played from the start as a user plays them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public final class ExtrasTest extends DeviceRound {
	@After
	public void noVideo() {
		// Lowers the playable-video flag that one test raises, so later tests start without a
		// video offer.
		i_2.setAdPlayable(false);
	}

	@Test
	public void theContinueOfferWithoutEnoughDotsLeadsToTheDotsPacksAndDecliningEndsTheRound() {
		toPreRound(ARCADE);
		// Thirty-one seconds runs the round out and brings the continue offer; with no dots,
		// paying opens the not-enough-dots dialog.
		act("tap " + PLAY + "; wait 31; tap " + PAY_DOTS + "; wait 0.5");
		assertTrue(screen().contains("message \"You don't have enough dots. Get more dots?\""));
		act("press Buy now; wait 1");
		assertTrue(screen().contains("text \"Get more dots\"") && screen().contains("text \"5000 dots\""));
		act("tap 360 400; wait 2");
		String unpaid = screen();
		assertTrue(unpaid, unpaid.contains("5000dotsunmanaged answered: not paid") && !unpaid.contains("text \"5000 dots\""));
		assertEquals(0, progress().getTotalDots());
		act("tap " + NO_THANKS + "; wait 1");
		assertTrue(screen().contains("text \"Time over\""));
	}

	@Test
	public void theContinueOfferTakesDotsOrAVideoAndPlayGoesOn() throws Exception {
		progress().setTotalDots(20000);
		i_2.setAdPlayable(true);
		toPreRound(ARCADE);
		act("tap " + PLAY + "; wait 0.5");
		game().levelCounter.store(Integer.valueOf(8));
		act("wait 31");
		assertTrue(screen().contains("text \"+40 seconds for watching a video\""));
		act("tap " + PAY_VIDEO + "; wait 1");
		// The video adds 40 seconds: one second later 39 remain and the offer is gone.
		assertTrue(screen().contains("text \"39\"") && !screen().contains("Continue?"));
		act("wait 40");
		String second = screen();
		// The second offer has no video option and costs 15000 dots; paying leaves 20000 - 15000 =
		// 5000, which is synced to the server, and the third offer asks for 30000.
		assertTrue(second, second.contains("+40 seconds for 15000 dots") && !second.contains("watching a video"));
		act("tap " + PAY_DOTS + "; wait 1");
		assertEquals(5000, progress().getTotalDots());
		assertTrue(GameServer.objects("_User").get(0).getString("userData").contains("\"DOTSWARS_2NVCGH\": 5000"));
		assertTrue(screen().contains("text \"39\"") && !screen().contains("Continue?"));
		act("wait 40");
		assertTrue(screen().contains("+40 seconds for 30000 dots"));
	}

	@Test
	public void powerUpsShowTheirCountsAndActOnTheClockAndTheBoard() {
		GameProgress p = progress();
		p.setTimeExtenders(2);
		p.setErasers(2);
		p.setExploders(2);
		p.setPolarities(2);
		p.setComboDoublers(2);
		toPreRound(ARCADE);
		act("tap " + PLAY + "; wait 0.5");
		// Splitting on the count text at y 940 gives one more piece than there are matches, so 5
		// means all five rows show 2.
		assertEquals(5, screen().split("text \"2\" at \\d+,940").length - 1);
		act("tap " + ROWS[4] + "; wait 0.5");
		assertTrue(screen().contains("text \"Bonus\"") && screen().contains("text \"x2\""));
		drag(paint(1, at(0, 5), at(1, 5)));
		// Combo x2 doubles the two-dot chain to 4 of 15.
		assertTrue(screen().contains("text \"4/15\""));

		long time = game().timeLeft;
		act("tap " + ROWS[0] + "; wait 0.5");
		assertEquals(time + GameScene.EXTENDER_SECONDS, game().timeLeft);
		Dot erased = at(3, 3), above = at(3, 2);
		act("tap " + ROWS[1] + "; wait 0.3");
		// The armed row's icon grows until its power-up has acted.
		assertEquals(1.3f, game().hud.rowSecond.getIcon().J(), 0.01f);
		drag(erased);
		// The dot above has fallen into the erased place.
		assertSame(above, at(3, 3));
		assertEquals(1f, game().hud.rowSecond.getIcon().J(), 0f);
		// The 3x3 block around (2,2), columns and rows 1 to 3, with tiles indexed col + row * 6.
		// The exploder removes all nine and keeps (4,2), and the count reaches 14: 4, plus the
		// erased dot, plus nine.
		Dot[] blown = { at(1, 1), at(2, 1), at(3, 1), at(1, 2), at(2, 2), at(3, 2), at(1, 3), at(2, 3), at(3, 3) };
		Dot kept = at(4, 2);
		act("tap " + ROWS[2] + "; wait 0.2");
		drag(blown[4]);
		for (Dot dot : blown)
			assertFalse(java.util.Arrays.asList(game().board.tiles).contains(dot));
		assertSame(kept, at(4, 2));
		assertTrue(screen().contains("text \"14/15\""));
		// An empty row opens the store on its own card.
		p.setExploders(0);
		act("tap " + ROWS[2] + "; wait 1");
		assertTrue(screen().contains("text \"Exploder\"") && !screen().contains("Time extender"));
	}

	@Test
	public void polarityClearsAColourAndHintsHighlightAPairThenFlash() {
		progress().setPolarities(1);
		toPreRound(ARCADE);
		act("tap " + PLAY + "; wait 0.5");
		// The colour polarity clears only on the top row: too few dots, with the chain below, to end the level.
		int color = at(0, 0).getColorIndex();
		for (Dot dot : game().board.tiles)
			if (dot.getColorIndex() == color)
				dot.setColorIndex((color + 1) % 5);
		java.util.List<Dot> blue = java.util.Arrays.asList(paint(color, row(0)));
		act("tap " + ROWS[3] + "; wait 0.2");
		drag(at(0, 0));
		for (Dot dot : blue)
			assertFalse(java.util.Arrays.asList(game().board.tiles).contains(dot));
		// The polarity row's count went from 1 to 0.
		assertTrue(screen().contains("text \"0\" at 494,940"));

		act("wait 0.5; tap " + HINT + "; wait 0.5");
		Dot[] pair = game().findPair();
		for (org.andengine.c.b.a_2 line : game().hud.highlightSprites)
			assertTrue(line.C() && line.O().red() == pair[0].getColor().red() && line.O().blue() == pair[0].getColor().blue());
		act("wait 1.5");
		assertFalse(game().hud.highlightSprites[0].C());
		assertTrue(dragAndLook(paint(2, at(0, 5), at(1, 5), at(2, 5), at(3, 5))).contains("text \"Nice!\""));
		act("wait 1");
		assertFalse(screen().contains("Nice!"));

		// Five idle seconds on a board without a chain: it is dealt again, for ten seconds.
		for (Dot dot : game().board.tiles)
			dot.setColorIndex((dot.getCol() + 2 * dot.getRow()) % 5);
		long time = game().timeLeft;
		act("wait 5");
		assertTrue(screen().contains("text \"-10s\"") && game().findPair() != null);
		// Five idle seconds plus the 10 second penalty take 15 from the clock.
		assertEquals(time - 15, game().timeLeft);
	}

	@Test
	public void themesUnlockWithDotsTheSelectionPersistsAndTheNextRoundUsesItAndThePowerUpsPanelOpensAndCloses() {
		progress().setTotalDots(600);
		toPreRound(ARCADE);
		act("tap " + THEMES + "; wait 1");
		assertTrue(screen().contains("text \"Mono\"") && screen().contains("text \"500 dots\""));
		act("tap 360 490; wait 0.5; tap 360 400; wait 0.5");
		// Mono costs 500, so 600 leaves 100, and the selection is saved as 1.
		assertEquals(100, progress().getTotalDots());
		assertEquals("1", KeyValueStore.read(app(), "DOTSWARS_13PBVRA"));
		act("tap 360 975; wait 1");
		assertFalse(screen().contains("text \"Mono\""));
		act("tap " + POWER_UPS + "; wait 1");
		assertTrue(screen().contains("text \"Combo x2\"") && screen().contains("text \"x0\""));
		// A touched row flashes its borders; the panel stays.
		act("tap 360 515; wait 0.5");
		assertTrue(screen().contains("text \"Eraser\""));
		act("tap 360 940; wait 1");
		assertFalse(screen().contains("Combo x2"));
		act("tap " + PLAY + "; wait 0.5");
		// The next round draws its dots from the skin2 set instead of skin1.
		assertTrue(screen().contains("sprite skin2/skin") && !screen().contains("skin1/dot_white"));
	}
}
