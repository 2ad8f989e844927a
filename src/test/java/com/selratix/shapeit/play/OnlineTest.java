/*
 * Runs the online screens against the test game server: leaderboards filled from submitted scores,
 * the profile form with its avatar upload, and challenges played through from both sides.
 * CloudJobsTest acts as a second player, rival, who calls the server's cloud functions. The tests
 * then open a screen, wait for the expected text, and check the objects the server stored. stored
 * reads the newest object of a class, so each assertion sees the last write.
 */
package com.selratix.shapeit.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.sdk.gamehoop.CloudJobsTest;
import android.sdk.gamehoop.GameHoopSdk;

import com.parse.ParseUser;
import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.ui.ScoreloopManager;

import gameserver.GameServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The online screens (rankings, profile, challenges) on the server's data, and a challenge played out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public class OnlineTest {
	private final Device device = new Device();

	/**
	 * Returns the last object stored for the class; it throws while the class has no objects.
	 */
	private static JSONObject stored(String className) throws Exception {
		List<JSONObject> all = GameServer.objects(className);
		return all.get(all.size() - 1);
	}

	@Test
	public void rankingsShowEachModesScoresFromTheServer() throws Exception {
		device.start();
		device.act("wait 4");
		// An arcade score of level 5 in 40 seconds, shown below as Level 5 (40s); the rival's 300
		// goes to classic.
		ScoreloopManager.getInstance().submitScore(new Score("arcade", 5.0, 40.0));
		CloudJobsTest.saveScore(CloudJobsTest.device("rival"), 300);
		device.act("wait 1; tap 523 860");
		String screen = device.until("#1");
		// (?s) lets .* cross the line breaks in the screen dump, and \w+ matches any one-word
		// player name.
		assertTrue(screen, screen.startsWith("activity LeaderboardsScreenActivity") && screen.matches("(?s).*text \"#1  Player \\w+  Level 5 \\(40s\\)\".*"));
		device.act("press Classic");
		screen = device.until("points");
		// Switching to classic leaves out arcade's Level 5 row.
		assertTrue(screen, screen.matches("(?s).*text \"#1  Player \\w+  300 points\".*") && !screen.contains("Level 5"));
	}

	@Test
	public void profileSavesNameAndEmailAndTakesAnAvatarFromTheGallery() throws Exception {
		device.start();
		device.act("wait 4; tap 523 560; wait 1; tap 523 560");
		String screen = device.until("Coins:");
		assertTrue(screen, screen.startsWith("activity ProfileScreenActivity") && screen.contains("text \"Coins: 0 Gs\""));
		// Field 1 is the name and field 2 the email, as the server objects checked next show.
		device.act("type 1 Ann; type 2 ann@example.com; press Save");
		device.waitFor(() -> "Ann".equals(stored("Player").optString("displayName")));
		assertEquals("ann@example.com", stored("_User").getString("email"));

		screen = device.after("press Avatar");
		assertTrue(screen, screen.contains("sent out of the app: #Intent;action=android.intent.action.GET_CONTENT;type=image/*;end"));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 300x200 PNG made in memory, served as the picked gallery image through the
		// shadow content resolver.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
		Uri picked = Uri.parse("content://media/external/images/1");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		// Hands the activity the gallery's result as if the user had picked the image.
		shadowOf(device.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
				new Intent().setData(picked));
		screen = device.until("Avatar: http");
		String url = stored("Player").getJSONObject("avatar").getString("url");
		assertTrue(screen, screen.contains("text \"Avatar: " + url + "\"") && screen.contains("text \"Ann\""));
		// The avatar's stored url must serve bytes, which shows the file was uploaded.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
	}

	@Test
	public void anInvalidEmailIsRefused() throws Exception {
		device.start();
		device.act("wait 4; tap 523 560; wait 1; tap 523 560");
		device.until("Coins:");
		device.act("type 2 ann@example; press Save");
		String screen = device.until("The email");
		assertTrue(screen, screen.contains("text \"The email address is not valid.\""));
		// A refused email is either stored as null or not stored at all.
		assertTrue(stored("_User").isNull("email") || !stored("_User").has("email"));
	}

	@Test
	public void anAcceptedChallengeIsPlayedAndItsScoreSettlesIt() throws Exception {
		// The rival saves a 300 point score, creates a classic challenge with no coins bet, and
		// opens it with that score.
		String rival = CloudJobsTest.device("rival"), score = CloudJobsTest.saveScore(rival, 300);
		String challenge = new JSONObject((String) CloudJobsTest.fn(rival, "createChallenge", "{coinsBet:0, gameModeId:'classic', type:'open'}"))
				.getString("id");
		CloudJobsTest.fn(rival, "openChallenge", "{challengeId:'" + challenge + "', scoreId:'" + score + "'}");
		device.start();
		device.act("wait 4; tap 523 560; wait 1; tap 196 560");
		String screen = device.until("Accept:");
		assertTrue(screen, screen.contains("text \"Accept: classic  0  Player "));
		device.act("press Accept");
		screen = device.until("text \"Play\"");
		assertTrue(screen, screen.startsWith("scene GameScene") && screen.contains("text \"Classic\"") && screen.contains("text \"Play\""));
		// No dots are joined, so when the clock runs out this player has 0 and loses 300 to 0.
		screen = device.after("tap 360 767; wait 62");
		assertTrue(screen, screen.contains("text \"Time over\""));
		device.waitFor(() -> "Closed".equals(stored("Challenge").getString("status")));
		// The rival, who made the challenge, is the winner.
		assertEquals(stored("Challenge").getString("challenger"), stored("Challenge").getString("winner"));
		device.act("back; wait 2; tap 523 560; wait 1; tap 196 560");
		screen = device.until("lost");
		assertTrue(screen, screen.matches("(?s).*text \"classic  0  Player \\w+  300 points  vs Player \\w+  0 points  lost\".*"));
	}

	@Test
	public void aCreatedChallengeIsPlayedAndItsScoreOpensItToOthers() throws Exception {
		device.start();
		device.act("wait 4; tap 523 560; wait 1; tap 196 560; wait 1");
		// Then the player earns 100 coins: the server and the SDK's player hold them.
		CloudJobsTest.fn(ParseUser.getCurrentUser().getSessionToken(), "unlockAchievement", "{ddid:'com.pixelmindsgames.shapeit.playwhack.2supporter', currentStep:1}");
		GameHoopSdk.getInstance().userManager.refreshPlayer(null);
		device.waitFor(() -> GameHoopSdk.getInstance().userManager.getPlayer().coinBalance == 100);
		device.act("press Classic");
		device.until("text \"Play\"");
		String screen = device.after("tap 360 767; wait 62");
		assertTrue(screen, screen.contains("text \"Time over\""));
		device.waitFor(() -> "Open".equals(stored("Challenge").getString("status")));
		// The bet equals the 100 coins just earned.
		assertEquals(100, stored("Challenge").getInt("coinsBet"));
		String rival = CloudJobsTest.device("rival");
		// The rival's first open challenge is the one this device created.
		assertEquals(stored("Challenge").getString("objectId"),
				new org.json.JSONArray((String) CloudJobsTest.fn(rival, "getOpenChallenges", "{}")).getJSONObject(0).getString("id"));
	}
}
