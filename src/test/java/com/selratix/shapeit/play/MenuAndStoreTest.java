/*
 * Plays the menus and the store from the start screen by taps and checks the screen text, the
 * local progress and the server's copies. The menu test walks into the sub-menus and back out,
 * follows the three outside links and exits with Back at the top. The store tests buy power-ups
 * with dots, run Play Store buys that fail or go through, and check that owned store items come
 * back at start. toStore is the shared path into the store, and progress reads the game's saved
 * counts through the top activity.
 */
package com.selratix.shapeit.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.vending.billing.PlayStoreBillingService;
import com.selratix.shapeit.play.dots.GameProgress;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main menu, its sub-menus and links, and the store it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public class MenuAndStoreTest {
	/**
	 * Product id of a dots pack; %d takes the pack's dot count, so 5000 gives
	 * com.selratix.shapeit.play.5000dotsunmanaged.
	 */
	private static final String PACK = "com.selratix.shapeit.play.%ddotsunmanaged";
	private final Device device = new Device();

	private GameProgress progress() {
		return GameProgress.getInstance(device.top());
	}

	/** From the start to the store, through Online wars. */
	private String toStore() {
		device.start();
		return device.after("wait 4; tap 523 560; wait 1; tap 196 860; wait 1");
	}

	@Test
	public void subMenusGoBackTheLinksLeaveTheAppAndBackAtTheTopExits() {
		device.start();
		String screen = device.after("wait 4; tap 196 560; wait 1");
		assertTrue(screen, screen.contains("text \"Arcade\"") && screen.contains("text \"Classic\"") && screen.contains("text \"Power-ups\""));
		assertTrue(device.after("tap 523 860; wait 1").contains("text \"Single player\""));
		screen = device.after("tap 523 560; wait 1");
		assertTrue(screen, screen.contains("text \"Play online wars\"") && screen.contains("text \"Profile\"") && screen.contains("text \"Store\""));
		assertTrue(device.after("back; wait 1").contains("text \"Online wars\""));
		screen = device.after("tap 319 1064; tap 406 1064; tap 645 1226; wait 1");
		assertTrue(screen, screen.endsWith("sent out of the app: https://www.facebook.com/ExampleGamePage\n"
				+ "sent out of the app: https://twitter.com/examplestudio\n"
				+ "sent out of the app: market://details?id=com.example.studio.otherapp\n"));
		assertEquals("the game exited\n", device.act("back"));
	}

	@Test
	public void theCarouselShowsEachPowerUpAndDotsBuyThemWhenThereAreEnough() throws Exception {
		String screen = toStore();
		// Set after the store has opened; the buys below read this total.
		progress().setTotalDots(6000);
		assertTrue(screen, screen.contains("text \"Time extender\"") && screen.contains("text \"Buy 5 for 4000 dots\""));
		screen = device.after("tap 656 640; wait 1");
		assertTrue(screen, screen.contains("text \"Eraser\"") && screen.contains("text \"Buy 5 for 2000 dots\"")
				&& !screen.contains("Time extender"));
		assertTrue(device.after("tap 543 1200; wait 1").contains("text \"Buy 5 for 5000 dots\""));
		// The polarity buy fails with the not-enough-dots dialog, so the total stays at 6000.
		screen = device.after("tap 63 640; wait 1; tap 360 930; wait 1");
		assertTrue(screen, screen.contains("text \"Polarity\"") && screen.contains("dialog \"Error\"\n  message \"You don't have enough dots. Get more dots?\""));
		// The next buy is the time extender pack: 6000 - 4000 leaves 2000 dots and a count of 5,
		// and the screen shows both.
		screen = device.after("press OK; tap 59 1200; wait 1; tap 360 930; wait 2");
		assertTrue(screen, screen.contains("text \"2000\"") && screen.contains("sprite powerup_timeextender.png at 29,1160 size 60x60\n  text \"5\""));
		assertEquals(2000, progress().getTotalDots());
		assertEquals(5, progress().getTimeExtenders());
		// The server's copy catches up later, so the test waits until its economy holds the same
		// 2000 and 5.
		device.waitFor(() -> SyncTest.economy().optInt("DOTSWARS_2NVCGH") == 2000 && SyncTest.economy().optInt("DOTSWARS_DSNK") == 5);
	}

	@Test
	public void unpaidBuysOfAdFreeAndDotsChangeNothing() {
		toStore();
		String screen = device.after("tap 664 1208; wait 1; tap 360 930; wait 1");
		assertTrue(screen, screen.contains("text \"Ad-free\"")
				&& screen.contains("the Play Store's buy screen for com.selratix.shapeit.play.adremove answered: not paid"));
		screen = device.after("tap 500 255; wait 1; tap 360 400; wait 1");
		assertTrue(screen, screen.contains("text \"200000 dots\"")
				&& screen.contains("the Play Store's buy screen for " + String.format(PACK, 5000) + " answered: not paid"));
		// Leaving the packs screen after the unpaid buy; neither ad-free nor dots were granted.
		assertFalse(device.after("tap 360 835; wait 1").contains("200000 dots"));
		assertFalse(progress().isPurchased());
		assertEquals(0, progress().getTotalDots());
	}

	@Test
	public void paidDotsAreAddedAndAwardTheSupporterAchievementsAndPaidAdFreeIsKept() throws Exception {
		toStore();
		// From here on, the simulated Play Store reports each buy as paid.
		PlayStoreBillingService.setPurchasesGoThrough(true);
		device.act("tap 500 255; wait 1; tap 360 500");
		String screen = device.until("text \"15000\"");
		// The 15000 dots pack was paid and its screen has closed, which is why the 200000 label is
		// gone.
		assertTrue(screen, screen.contains("answered: paid") && screen.contains("text \"15000\"") && !screen.contains("200000 dots"));
		assertEquals(15000, progress().getTotalDots());
		// The awards reached the server: it paid their rewards (supporter 50, big supporter 100, 15000 dots 25).
		device.waitFor(() -> GameServer.objects("_User").get(0).getInt("coinBalance") == 175);
		// Ad-free is bought the same way and its card then reads Purchased.
		screen = device.after("tap 664 1208; wait 1; tap 360 930; wait 1");
		assertTrue(screen, screen.contains("text \"Purchased\""));
		assertTrue(progress().isPurchased());
		device.act("back; wait 1; back; wait 1; tap 196 860");
		// Back twice to the menu, then into the achievements list: the three paid rewards are
		// done, and Great supporter is still at 0 of 1.
		screen = device.until("Supporter (");
		assertTrue(screen, screen.contains("Supporter (done)") && screen.contains("Big supporter (done)")
				&& screen.contains("15000 dots (done)") && screen.contains("Great supporter (0/1)"));
	}

	@Test
	public void whatTheStoreHoldsIsRestoredAtStart() throws Exception {
		PlayStoreBillingService.setPurchasesGoThrough(true);
		Device.App app = (Device.App) RuntimeEnvironment.getApplication();
		for (String sku : new String[] { "com.selratix.shapeit.play.adremove", String.format(PACK, 50000) }) {
			// Buys made before the game starts, through the billing service's version 3 calls, so
			// the store already holds them when the game asks.
			app.store.getBuyIntent(3, app.getPackageName(), sku, "inapp", "");
		}
		device.start();
		// The start restores both items: the 50000 dots pack and ad-free.
		device.waitFor(() -> progress().getTotalDots() == 50000);
		assertTrue(progress().isPurchased());
		Intent owned = new Intent().putExtras(app.store.getPurchases(3, app.getPackageName(), "inapp", null));
		// Afterwards only ad-free is still listed as owned; the dots pack is not.
		assertEquals("[com.selratix.shapeit.play.adremove]", String.valueOf(owned.getStringArrayListExtra("INAPP_PURCHASE_ITEM_LIST")));
	}
}
