package com.selratix.shapeit.play.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.selratix.shapeit.play.Device;
import com.selratix.shapeit.play.ShapeItActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules a round rests on, played through the scene's touch input on its board: chains of one
 * colour through horizontal and vertical neighbours, clearing and refill, scoring, the clock's end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public final class RoundRulesTest {
	private GameScene scene;

	/** A round past its Play, on a board where no two neighbours share a colour. */
	private void start(String mode) throws Exception {
		ShapeItActivity activity = Robolectric.buildActivity(ShapeItActivity.class).setup().get();
		scene = new GameScene(activity, new org.andengine.b.a_2(activity.a()), mode, false);
		scene.loadResources();
		scene.buildHud();
		scene.resetHud();
		GameScene.resumeRound(scene);
		for (Dot dot : scene.board.tiles)
			dot.setColorIndex((dot.getCol() + 2 * dot.getRow()) % 5);
	}

	private Dot at(int col, int row) {
		return scene.board.tiles[col + row * 6];
	}

	private void drag(Dot... dots) {
		for (int i = 0; i < dots.length; i++)
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, dots[i]);
		touch(MotionEvent.ACTION_UP, dots[dots.length - 1]);
		scene.tick(0.02f);
	}

	private void touch(int action, Dot dot) {
		scene.dispatchTouch(new org.andengine.input.a.a_2(action, scene.centerX(dot), scene.centerY(dot)));
	}

	private void play(int seconds) {
		for (int i = 0; i < seconds * 10; i++)
			scene.tick(0.1f);
	}

	@Test
	public void aChainIsClearedTheDotsAboveFallAndTheMinutesDotsGoToTheTotal() throws Exception {
		start("classic");
		Dot a = at(0, 5), b = at(1, 5), c = at(1, 4), aboveA = at(0, 4), aboveC = at(1, 3);
		a.setColorIndex(4);
		b.setColorIndex(4);
		c.setColorIndex(4);
		int total = GameProgress.getInstance(scene.activity).getTotalDots();
		drag(a, b, c);
		assertSame(aboveA, at(0, 5));
		assertSame(aboveC, at(1, 5));
		assertFalse(Arrays.asList(scene.board.tiles).contains(a) || Arrays.asList(scene.board.tiles).contains(c));
		assertEquals(0, at(1, 0).getPhase());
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
		drag(below, a);
		assertNotSame(a, at(2, 2));
		assertNotSame(below, at(2, 3));
	}

	@Test
	public void arcadeMovesOnAtTheLevelsGoalAndOffersAContinueWhenTimeRunsOut() throws Exception {
		start("arcade");
		for (int cleared = 0; cleared < GameScene.goalFor(1); cleared += 2) {
			Dot a = at(2, 5), b = at(3, 5);
			b.setColorIndex(a.getColorIndex());
			drag(a, b);
			for (Dot dot : scene.board.tiles)
				dot.setColorIndex((dot.getCol() + 2 * dot.getRow()) % 5);
		}
		assertTrue(scene.isRoundCleared());
		play(2);
		assertFalse(scene.isRoundCleared());
		assertEquals(2, scene.level());
		play(GameScene.ARCADE_SECONDS + GameScene.LEVEL_BONUS + 1);
		assertTrue(scene.isBonusUnlocked());
		scene.pauseForMenu();
		play(1);
		assertTrue(scene.isRoundOver());
	}
}
