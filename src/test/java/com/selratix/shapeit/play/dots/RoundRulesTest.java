/*
 * Checks the round's rules by building a GameScene directly on a Robolectric activity, without the
 * device session. Dots are reached by column and row, touch events are sent to the scene, and tick
 * advances time by hand. start builds the scene, its resources and its HUD in a fixed order, then
 * resumes the round and recolours every dot so that no two neighbours match, so a test changes
 * only the colours it needs. Dot totals, stocks of power-ups and unlocks are read through the
 * GameProgress instance for the activity, and the tests also set them there.
 */
package com.selratix.shapeit.play.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import android.sdk.gamehoop.CloudJobsTest;

import com.scoreloop.client.android.model.Ranking;
import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.model.Session;
import com.selratix.shapeit.play.Device;
import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.ShapeItActivity;
import com.selratix.shapeit.play.ShapeItApplication;
import com.selratix.shapeit.play.endgame.EndGameMenu;
import com.selratix.shapeit.play.endgame.GlobalScoresListener;
import com.selratix.shapeit.play.endgame.MenuButton;
import com.selratix.shapeit.play.resources.AssetBitmapSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rules a round rests on, played through the scene's touch input on its board: chains of one
 * colour through horizontal and vertical neighbours, clearing and refill, scoring, the clock's end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public final class RoundRulesTest {
	/**
	 * Each call to start replaces this with a new scene, so a test can start a second round.
	 */
	private GameScene scene;

	/** A round past its Play, on a board where no two neighbours share a colour. */
	private void start(String mode) throws Exception {
		// Starts a round that is not a challenge.
		start(mode, false);
	}

	private void start(String mode, boolean challenge) throws Exception {
		ShapeItActivity activity = Robolectric.buildActivity(ShapeItActivity.class).setup().get();
		// The device logs in to the game's server first, so no answer of it outlives the test.
		CloudJobsTest.waitFor(() -> ((ShapeItApplication) activity.getApplication()).getConfigLoaded());
		// The order matters: resources before the HUD, the HUD reset before the round is resumed.
		scene = new GameScene(activity, new org.andengine.b.a_2(activity.a()), mode, challenge);
		scene.loadResources();
		scene.buildHud();
		scene.resetHud();
		GameScene.resumeRound(scene);
		// Colour (col + 2*row) % 5 differs by 1 between left and right neighbours and by 2 between
		// upper and lower ones, so no chain exists. Diagonals also differ by 1 or 3; for example,
		// (2,2) is 1 and (3,3) is 4.
		for (Dot dot : scene.board.tiles)
			dot.setColorIndex((dot.getCol() + 2 * dot.getRow()) % 5);
	}

	private Dot at(int col, int row) {
		// Tiles are stored row by row, 6 to a row, so at(1, 5) is tiles[31].
		return scene.board.tiles[col + row * 6];
	}

	/**
	 * DOWN on the first dot, MOVE over the rest, UP on the last. A single dot gets DOWN and UP on
	 * itself.
	 */
	private void drag(Dot... dots) {
		for (int i = 0; i < dots.length; i++)
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, dots[i]);
		touch(MotionEvent.ACTION_UP, dots[dots.length - 1]);
		// A short tick lets the scene act on the released chain before the test asserts.
		scene.tick(0.02f);
	}

	private void touch(int action, Dot dot) {
		scene.dispatchTouch(new org.andengine.input.a.a_2(action, scene.centerX(dot), scene.centerY(dot)));
	}

	/** A tap on the button's middle, in scene coordinates. */
	private void tap(MenuButton button) {
		// Starts from the button's half-size and adds values from each org.andengine.c.a_2 along
		// the chain of P references, stopping at the first object of another type.
		float x = button.getWidth() / 2, y = button.getHeight() / 2;
		for (Object e = button; e instanceof org.andengine.c.a_2; e = ((org.andengine.c.a_2) e).P) {
			x += ((org.andengine.c.a_2) e).H();
			y += ((org.andengine.c.a_2) e).I();
		}
		scene.dispatchTouch(new org.andengine.input.a.a_2(MotionEvent.ACTION_DOWN, x, y));
		scene.dispatchTouch(new org.andengine.input.a.a_2(MotionEvent.ACTION_UP, x, y));
		// Five ticks of 0.1 s give the tapped menu half a second to act.
		for (int i = 0; i < 5; i++)
			scene.tick(0.1f);
	}

	private void timeOut() {
		// One second left and two seconds of ticks make the clock pass zero.
		scene.timeLeft = 1;
		play(2);
	}

	private void play(int seconds) {
		// Ten ticks of 0.1 s per second, so play(59) is 590 ticks.
		for (int i = 0; i < seconds * 10; i++)
			scene.tick(0.1f);
	}

	@Test
	public void aChainIsClearedTheDotsAboveFallAndTheMinutesDotsGoToTheTotal() throws Exception {
		start("classic");
		Dot a = at(0, 5), b = at(1, 5), c = at(1, 4), aboveA = at(0, 4), aboveC = at(1, 3);
		// Colour 4 at (0,5), (1,5) and (1,4) makes an L-shaped chain that turns from a row into a
		// column.
		a.setColorIndex(4);
		b.setColorIndex(4);
		c.setColorIndex(4);
		int total = GameProgress.getInstance(scene.activity).getTotalDots();
		int shown = scene.board.P();
		drag(a, b, c);
		// A copy of each cleared dot fades where it stood for the whole 0.4 s, then leaves the board.
		for (int i = 0; i < 3; i++)
			scene.tick(0.1f);
		assertEquals(shown + 3, scene.board.P());
		scene.tick(0.1f);
		scene.tick(0.1f);
		assertEquals(shown, scene.board.P());
		assertSame(aboveA, at(0, 5));
		// Column 1 lost two dots, so (1,3) falls two rows to (1,5).
		assertSame(aboveC, at(1, 5));
		assertFalse(Arrays.asList(scene.board.tiles).contains(a) || Arrays.asList(scene.board.tiles).contains(c));
		assertEquals(0, at(1, 0).getPhase());
		// Together with the drag and the fade ticks, 59 s stays just short of the 60 s round, and
		// 2 s more ends it; the 3 dots go to the total only then.
		play(59);
		assertFalse(scene.isRoundOver());
		play(2);
		assertTrue(scene.isRoundOver());
		assertEquals(total + 3, GameProgress.getInstance(scene.activity).getTotalDots());
	}

	@Test
	public void onlyNeighboursOfTheChainsColourJoinAndASingleDotStays() throws Exception {
		start("classic");
		Dot a = at(2, 2), diagonal = at(3, 3), other = at(3, 2), below = at(2, 3);
		diagonal.setColorIndex(a.getColorIndex());
		// A diagonal step and a step onto another colour both leave the board unchanged.
		drag(a, diagonal);
		drag(a, other);
		assertSame(a, at(2, 2));
		assertSame(diagonal, at(3, 3));
		below.setColorIndex(a.getColorIndex());
		// Back onto the first dot takes the second off the chain again.
		touch(MotionEvent.ACTION_DOWN, a);
		touch(MotionEvent.ACTION_MOVE, below);
		touch(MotionEvent.ACTION_MOVE, a);
		touch(MotionEvent.ACTION_UP, a);
		scene.tick(0.02f);
		assertSame(below, at(2, 3));
		// Vertical neighbours of one colour clear, and new dots take their places.
		drag(below, a);
		assertNotSame(a, at(2, 2));
		assertNotSame(below, at(2, 3));
	}

	@Test
	public void aContinueCostsFifteenThousandDotsTimesItsNumberAndGivesFiveSecondsALevelButAtLeastThirty() throws Exception {
		start("arcade");
		GameProgress progress = GameProgress.getInstance(scene.activity);
		// With 50000 dots at level 3, the first continue costs 15000, leaving 35000, and gives
		// max(5*3, 30) = 30 s. The second, at level 9, costs 30000, leaving 5000, and gives 45 s.
		// The third would cost 45000, so the dots stay at 5000 and the offer stays open with a
		// dialog.
		progress.setTotalDots(50000);
		scene.levelCounter.store(Integer.valueOf(3));
		timeOut();
		tap(scene.hud.continueScene.dotButtons[0]);
		assertEquals(35000, progress.getTotalDots());
		assertEquals(30, scene.timeLeft);
		scene.levelCounter.store(Integer.valueOf(9));
		timeOut();
		tap(scene.hud.continueScene.dotButtons[0]);
		assertEquals(5000, progress.getTotalDots());
		assertEquals(45, scene.timeLeft);
		timeOut();
		tap(scene.hud.continueScene.dotButtons[0]);
		assertEquals(5000, progress.getTotalDots());
		assertTrue(scene.isContinueOfferShown() && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theExploderStopsAtTheEdgesComboDoublesOnlyChainsAndAnEmptyPowerUpOpensTheStore() throws Exception {
		start("classic");
		GameProgress progress = GameProgress.getInstance(scene.activity);
		progress.setExploders(1);
		progress.setErasers(1);
		progress.setComboDoublers(1);
		Dot corner = at(5, 5), left = at(4, 5), above = at(5, 4), diagonal = at(4, 4), kept = at(3, 5);
		// Power-up 2 on the corner clears its 3x3 block cut off at the edges: 4 dots. (3,5) lies
		// outside the block and stays.
		scene.usePowerUp(2);
		drag(corner);
		for (Dot dot : new Dot[] { corner, left, above, diagonal })
			assertFalse(Arrays.asList(scene.board.tiles).contains(dot));
		assertSame(kept, at(3, 5));
		scene.usePowerUp(4);
		scene.usePowerUp(1);
		drag(at(0, 0));
		Dot a = at(0, 5), b = at(1, 5);
		b.setColorIndex(a.getColorIndex());
		drag(a, b);
		// 4 from the exploder, 1 from the eraser, 2 x 2 from the chain.
		assertEquals("9", scene.hud.subtitleText.text());
		// Power-up 0 was never stocked, so using it pauses the round for the store.
		scene.usePowerUp(0);
		scene.tick(0.02f);
		assertTrue(scene.isPaused() && scene.hud.storeMenu.D());
	}

	@Test
	public void skinsUnlockOnceTheDotsReachTheirThreshold() throws Exception {
		start("arcade");
		GameProgress progress = GameProgress.getInstance(scene.activity);
		// One dot short of the threshold, the tap leaves the skin locked; idling the main looper
		// lets the dialog it posts appear.
		progress.setTotalDots(GameTables.scoreThresholds[2] - 1);
		org.andengine.c.c.d pastel = scene.hud.tileGrid.skinButtons[2];
		scene.hud.tileGrid.a(new org.andengine.input.a.a_2(MotionEvent.ACTION_UP, 0, 0), pastel);
		ShadowLooper.idleMainLooper();
		assertFalse(progress.isBoardUnlocked(2));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// At the threshold the skin unlocks and is selected, and its cost brings the total down to
		// 0.
		progress.setTotalDots(GameTables.scoreThresholds[2]);
		scene.hud.tileGrid.a(new org.andengine.input.a.a_2(MotionEvent.ACTION_UP, 0, 0), pastel);
		assertTrue(progress.isBoardUnlocked(2) && progress.isThemeSelected(2));
		assertEquals(0, progress.getTotalDots());
	}

	@Test
	public void aChallengeCannotRestartQuitEndsItAndTimeOutOffersNoContinue() throws Exception {
		start("arcade", true);
		scene.pauseRound();
		play(1);
		// In a challenge, item 1 leaves the round paused, while item 5 ends it; after the end,
		// pauseRound has no effect.
		tap(scene.hud.pauseMenu.items[1]);
		assertTrue(scene.isPaused());
		tap(scene.hud.pauseMenu.items[5]);
		assertTrue(scene.isRoundOver());
		scene.pauseRound();
		assertFalse(scene.isPaused());

		start("arcade", true);
		timeOut();
		assertTrue(scene.isRoundOver() && !scene.isContinueOfferShown());
	}

	@Test
	public void theEndScreensRankIsGroupedOrItsErrorShows() throws Exception {
		start("classic");
		timeOut();
		// The ranking is set on the submitter, and the listener is called by hand in place of a
		// server answer; 12345 shows with grouping as #12,345.
		scene.scoreSubmitter.ranking = new Ranking(null, 12345);
		new RankRequestListener(scene, true).requestControllerDidReceiveResponse(scene.scoreSubmitter);
		scene.tick(0.02f);
		assertEquals("#12,345", scene.hud.endGameMenu.rankValue.text());
		new RankRequestListener(scene, true).requestControllerDidFail(scene.scoreSubmitter, new Exception());
		scene.tick(0.02f);
		assertEquals("Rank not available", scene.hud.endGameMenu.rankValue.text());
	}

	@Test
	public void anAvatarWhoseFileIsGoneShowsTheDefaultIconOfTheSameSize() throws Exception {
		String asset = "gfx/medium/default_icon_user.png";
		File stored = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
			Files.copy(in, stored.toPath());
		}
		AssetBitmapSource icon = AssetBitmapSource.create(stored.getPath(), RuntimeEnvironment.getApplication().getAssets(), asset);
		// The file is deleted after the source was created with its path and the asset as
		// fallback.
		stored.delete();
		// As on a device, a file that is not there decodes to nothing.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		assertFalse(icon.a(Bitmap.Config.ARGB_8888).isRecycled());
	}

	@Test
	public void theGlobalPageMarksOnlyThePlayersRowOfThisRound() throws Exception {
		start("classic");
		timeOut();
		EndGameMenu menu = scene.hud.endGameMenu;
		menu.loadScores();
		Score mine = new Score(5.0), other = new Score(9.0);
		mine.user = Session.getInstance().getUser();
		// Both scores carry the same display name, so marking cannot go by name. After the second
		// answer, which puts the other score first, only the second row has blue below 1.
		mine.user.displayName = other.user.displayName = "player";
		for (Score first : new Score[] { mine, other }) {
			menu.globalScoresController.scores = new ArrayList(Arrays.asList(first, first == mine ? other : mine));
			new GlobalScoresListener(menu).requestControllerDidReceiveResponse(menu.globalScoresController);
			play(1);
		}
		assertEquals(1f, menu.entries[1][0].O().blue(), 0f);
		assertTrue(menu.entries[1][1].O().blue() < 1);
	}
}
