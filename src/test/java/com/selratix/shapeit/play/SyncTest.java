/*
 * Checks how the player's economy, a JSON map in the server user's userData, and the version
 * number beside it are kept in step with the local copy. A first start uploads version 1. A later
 * start takes whichever side has the higher version, loading the remote values or uploading the
 * local ones. The tests change the version on one side and relaunch.
 */
package com.selratix.shapeit.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.sdk.gamehoop.GameHoopSdk;

import com.selratix.shapeit.play.compare.KeyValueStore;
import com.selratix.shapeit.play.dots.GameProgress;

import gameserver.GameServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cloud copy of the player's economy (dots, power-ups, boards), versioned and merged at each start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public class SyncTest {
	private static final String VERSION = "DOTSWARS_3NACX9";
	private static final String DOTS = "DOTSWARS_2NVCGH";
	private final Device device = new Device();

	/** The economy the server holds for the device's player. */
	static JSONObject economy() throws Exception {
		List<JSONObject> users = GameServer.objects("_User");
		// With no user yet the economy is empty, so optString finds no version rather than
		// throwing.
		return users.isEmpty() ? new JSONObject() : new JSONObject(users.get(0).optString("userData", "{}"));
	}

	private GameProgress progress() {
		return GameProgress.getInstance(device.top());
	}

	@Test
	public void theFirstStartUploadsTheEconomyAsVersionOne() throws Exception {
		device.start();
		device.waitFor(() -> "1".equals(economy().optString(VERSION)));
		JSONObject economy = economy();
		assertEquals(0, economy.getInt(DOTS));
		assertEquals(0, economy.getInt("DOTSWARS_DSNK"));
		assertEquals(false, economy.getBoolean("DOTSWARS_73NHSJ"));
		assertEquals("1", KeyValueStore.read(RuntimeEnvironment.getApplication(), VERSION));
	}

	@Test
	public void aNewerRemoteEconomyOverwritesTheLocalOneAndANewerLocalOneIsUploaded() throws Exception {
		device.start();
		device.waitFor(() -> "1".equals(economy().optString(VERSION)));
		// Another install of the same player moved the economy on to version 5.
		Map<String, Object> remote = new HashMap<String, Object>(GameHoopSdk.getInstance().userManager.getPlayer().properties);
		// Version 5 is above the local 1, so the next start must take these remote values.
		remote.put(VERSION, "5");
		remote.put(DOTS, 9000);
		remote.put("DOTSWARS_DSNK", 3);
		remote.put("DOTSWARS_NASXN2", true);
		GameHoopSdk.getInstance().playerApi.updatePlayerContext(remote);
		device.waitFor(() -> "5".equals(GameHoopSdk.getInstance().userManager.getPlayer().properties.get(VERSION)));
		assertEquals(9000, economy().getInt(DOTS));

		// After the relaunch, local progress holds the remote 9000 dots, 3 extenders and the
		// unlocked board, and the local version is 5.
		device.relaunch();
		device.waitFor(() -> progress().getTotalDots() == 9000);
		assertEquals(3, progress().getTimeExtenders());
		assertTrue(progress().isBoardUnlocked(2));
		assertEquals("5", KeyValueStore.read(RuntimeEnvironment.getApplication(), VERSION));

		// This install's last upload did not reach the server: its economy is at version 7.
		progress().setTotalDots(12000);
		// Local version 7 now beats the server's 5, so the relaunch uploads the 12000 dots and
		// keeps the other values, such as the 3 under DOTSWARS_DSNK.
		KeyValueStore.write(RuntimeEnvironment.getApplication(), VERSION, "7");
		device.relaunch();
		device.waitFor(() -> "7".equals(economy().optString(VERSION)));
		assertEquals(12000, economy().getInt(DOTS));
		assertEquals(12000, progress().getTotalDots());
		assertEquals(3, economy().getInt("DOTSWARS_DSNK"));
	}
}
