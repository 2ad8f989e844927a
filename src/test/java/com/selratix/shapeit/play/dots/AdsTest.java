/*
 * Plays rounds with ad filling switched on and checks when ads show. The first test sees the
 * banner in a round, buys ad-free from the paused round, and then sees no banner there or after a
 * relaunch. The second test steps an arcade round through its levels by calling the level
 * transition directly, and records the levels where the full-screen ad opens.
 */
package com.selratix.shapeit.play.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayStoreBillingService;
import com.google.android.gms.ads.AdRequest;
import com.selratix.shapeit.play.Device;
import com.selratix.shapeit.play.ShapeItApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ads of a round: the banner, the interstitial between arcade levels, and none once ad-free is bought.
 * (In this package for the level transition, LevelTransitionTimerCallback.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public class AdsTest {
	/**
	 * The banner line the screen dump shows while an ad fills it.
	 */
	private static final String BANNER = "ad banner showing an ad at 0,1180";
	private final Device device = new Device();

	@Test
	public void aRoundShowsTheBannerUntilAdFreeIsBoughtThenNoRoundDoes() throws Exception {
		AdRequest.setFill(true);
		device.start();
		device.act("wait 4; tap 523 560; wait 1; tap 196 560; wait 1; press Classic");
		String screen = device.until("text \"Play\"");
		assertTrue(screen, screen.startsWith("scene GameScene") && screen.contains(BANNER));
		PlayStoreBillingService.setPurchasesGoThrough(true);
		device.act("tap 360 767; wait 1; tap 47 47; wait 1; tap 300 698; wait 1; tap 664 1208; wait 1; tap 360 930");
		screen = device.until("Purchased");
		assertTrue(screen, screen.contains("text \"Purchased\"") && !screen.contains("ad banner"));
		device.relaunch();
		screen = device.after("wait 4; tap 196 560; wait 1; tap 196 560; wait 3");
		assertTrue(screen, screen.startsWith("scene GameScene") && !screen.contains("ad banner"));
	}

	@Test
	public void theInterstitialShowsOnEnteringLevelsFiveEightAndEleven() {
		AdRequest.setFill(true);
		device.start();
		((ShapeItApplication) RuntimeEnvironment.getApplication()).markPremiumUnlocked();
		device.act("wait 4; tap 196 560; wait 1; tap 196 560; wait 3; tap 360 767; wait 1");
		GameScene scene = (GameScene) SceneSwitcher.getInstance().e(0);
		List<Integer> shown = new ArrayList<Integer>();
		// Each pass advances one level; when the ad opens, its level is recorded and Back must
		// close it.
		while (scene.level() < 12) {
			new LevelTransitionTimerCallback(scene).a(null);
			if (device.after("wait 1").startsWith("activity AdActivity")) {
				shown.add(scene.level());
				assertFalse(device.after("back; wait 1").startsWith("activity AdActivity"));
			}
		}
		// Ads open on entering levels 5, 8 and 11, every third level from 5.
		assertEquals("[5, 8, 11]", shown.toString());
	}
}
