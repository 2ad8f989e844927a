package com.selratix.shapeit.play.dots;

import android.graphics.Color;
import android.app.Activity;

import com.scoreloop.client.android.controller.LeaderboardController;
import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.model.Session;
import com.scoreloop.client.android.ui.ScoreloopManager;
import com.selratix.shapeit.play.BaseScene;
import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.R;
import com.selratix.shapeit.play.ShapeItActivity;
import com.selratix.shapeit.play.ShapeItApplication;
import com.selratix.shapeit.play.dots.pref.IntegerPreference;
import com.selratix.shapeit.play.endgame.BoardLayer;
import com.selratix.shapeit.play.endgame.ContinueScene;
import com.selratix.shapeit.play.endgame.EndGameMenu;
import com.selratix.shapeit.play.endgame.MenuButton;
import com.selratix.shapeit.play.endgame.MessagePanel;
import com.selratix.shapeit.play.endgame.PauseMenu;
import com.selratix.shapeit.play.endgame.StoreMenu;
import com.selratix.shapeit.play.endgame.TileGrid;
import com.selratix.shapeit.play.resources.BitmapAtlasCache;
import com.selratix.shapeit.play.resources.SoundCache;
import com.selratix.shapeit.play.resources.TextureCache;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.b.b.b.b;
import org.andengine.c.f.b_2;

/**
 * The game round. A 6x6 board of dots in five colours: dragging through neighbouring dots of one
 * colour (up, down or sideways) draws a line, and releasing a chain of two or more clears it; the
 * dots above fall and new ones drop in. Arcade plays levels against a countdown (each level asks
 * for 10 + 5 x level dots), classic plays one minute for the most dots, and the tutorial walks
 * through five steps. LevelScene holds the HUD and the panels this scene opens.
 */
public final class GameScene extends BaseScene implements org.andengine.c.c.b, org.andengine.c.c.c {
	/** Seconds on the clock: classic rounds, the first arcade level, and the bonus per cleared level. */
	static final int CLASSIC_SECONDS = 60, ARCADE_SECONDS = 30, LEVEL_BONUS = 10, EXTENDER_SECONDS = 10;
	/** Idle seconds before a hint shows; chains in a row within COMBO_MILLIS count as a combo. */
	static final float HINT_DELAY = 5f;
	static final long COMBO_MILLIS = 2000L;
	/** A continue costs this many dots times the number of continues so far plus one. */
	static final int CONTINUE_PRICE = 15000;

	Activity activity;
	ShapeItApplication app;
	org.andengine.b.a_2 engine;
	LevelScene hud;
	GridBoard board;
	ScribbleTrail trail;
	int activeColorIndex = -1;
	IntegerPreference levelCounter;
	long timeLeft;
	/** hintTimer shows a hint, timeBonusTimer hides the time bonus, clockTimer ticks the clock. */
	b hintTimer, timeBonusTimer, clockTimer;
	private b badgeTimer, transitionTimer;
	org.andengine.a.c.a_2[] clockSounds;
	int clockSoundIndex = -1;
	com.vungle.publisher.i_2 videoAds = com.vungle.publisher.i_2.a();
	/** The number of the next continue (its price factor) and the videos watched for one. */
	int nextContinue = 1, videoContinues;
	/** Continue offer, themes panel (TileGrid), power-ups panel (BoardLayer) showing. */
	boolean continueOfferShown, themesShown, powerUpsShown;
	/** The game is a Scoreloop challenge: no restart, and Quit still posts the score. */
	boolean fromScoreloop;
	/** Whether the dots the next board update clears count for the score. */
	boolean combinationFlag;
	/** The clock ran out: continue offer or end screen to come. */
	boolean roundFinishing;
	LeaderboardController scoreSubmitter;
	String gameMode;

	private org.andengine.a.b.a_2 endGameMusic;
	private final ArrayList<Dot> chain = new ArrayList<Dot>();
	private int themeIndex, levelDots, totalDots, goal, secondsPlayed, combo, maxCombo, longestChain, doubleChains;
	private int pendingPowerUp = -1, tutorialStep;
	private long lastChainTime;
	private float fingerX, fingerY;
	private boolean running, paused, storeOpen, preRound, roundOver, roundCleared;
	/** Waits for the submitted score to be saved before the rank and the score pages load. */
	private b rankTimer;
	private int rankTries;

	public GameScene(ShapeItActivity activity, org.andengine.b.a_2 engine, String mode, boolean fromScoreloop) {
		this.activity = activity;
		this.engine = engine;
		this.gameMode = mode;
		this.fromScoreloop = fromScoreloop;
		app = (ShapeItApplication) activity.getApplication();
		hud = new LevelScene(activity, engine, this, mode);
		int side = (int) (GameTables.screenWidth * 0.9f);
		board = new GridBoard(this, side, side, engine);
		trail = new ScribbleTrail(engine);
		levelCounter = new IntegerPreference(activity, Integer.valueOf(1));
		scoreSubmitter = new LeaderboardController(new RankRequestListener(this, true));
		hintTimer = new b(HINT_DELAY, new HintTimerCallback(this));
		timeBonusTimer = new b(1.5f, new TimeBonusHideTimerCallback(this));
		clockTimer = new b(1f, new ClockTickTimerCallback(this));
		badgeTimer = new b(1.5f, new BonusBadgeFadeTimerCallback(this));
		aj = this;
		a((org.andengine.c.c.c) this);
	}

	/** Textures, fonts and sounds of the board, the HUD and its panels. */
	public void loadResources() throws IOException {
		org.andengine.opengl.c.e textures = engine.f();
		board.loadTextures(activity, engine);
		hud.bigTitleFont = font("pfonts/bigtitles.fnt");
		hud.semiTitleFont = font("pfonts/semititles.fnt");
		hud.regularFont = font("pfonts/27px_regular.fnt");
		hud.badgeFont = hud.semiTitleFont;
		hud.smallFont = font("pfonts/small.fnt");
		hud.iconFirst = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_timeextender.png", textures, activity);
		hud.iconSecond = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_eraser.png", textures, activity);
		hud.iconThird = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_exploder.png", textures, activity);
		hud.iconFourth = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_polarity.png", textures, activity);
		hud.iconFifth = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_x2.png", textures, activity);
		hud.themesTexture = BitmapAtlasCache.getInstance().loadTiledTexture("hud_themes.png", textures, activity);
		clockSounds = new org.andengine.a.c.a_2[3];
		for (int i = 0; i < clockSounds.length; i++)
			clockSounds[i] = SoundCache.getInstance().loadSound("clock" + (i + 1) + ".ogg", engine.g(), activity);
		endGameMusic = SoundCache.getInstance().loadMusic("endgame.ogg", engine.h(), activity);
	}

	private org.andengine.opengl.a.a_2 font(String path) {
		org.andengine.opengl.a.a_2 font = TextureCache.getInstance().loadTexture(path, engine.f(), activity, org.andengine.opengl.c.g.f);
		font.b();
		return font;
	}

	/**
	 * Creates and lays out the HUD: the top bar (pause, time, level, power-ups store, hint), the
	 * score strip with its badges, the board, the five power-up rows, the pre-round slots, and the
	 * pause menu, end screen, store, continue offer and both side panels.
	 */
	public void buildHud() throws IOException {
		final int w = GameTables.screenWidth, h = GameTables.maxSceneHeight;
		final org.andengine.opengl.d.e vbo = engine.e();
		final org.andengine.opengl.c.e textures = engine.f();
		final float pad = (int) (w * 0.02f), bar = (int) (w * 0.13f);
		LevelScene l = hud;
		l.infoPanel = rect(0, 0, w, bar, 0xFF1D5B6E);
		l.leftPanelButton = iconButton(pad, pad, bar - 2 * pad, 0xFF1891C8, "hud_pause.png", 1);
		l.rightPanelButton = iconButton(w - bar + pad, pad, bar - 2 * pad, 0xFF18C880, "hud_hint.png", 2);
		l.arcadeButton = iconButton(w - 2 * bar + pad, pad, bar - 2 * pad, 0xFFE46F2A, "pause_powerup.png", 3);
		l.titleText = new b_2(0, 0, l.bigTitleFont, "000", vbo);
		l.titleText.d((bar - l.titleText.e_4) / 2);
		l.hintText = new b_2(bar + pad, 0, l.smallFont, "", 20, vbo);
		l.hintText.d((bar - l.hintText.e_4) / 2);
		l.scoreAnchor = rect(0, bar, w, bar * 0.8f, 0xFF236E83);
		l.subtitleAnchor = new b_2(w / 2, 0, l.regularFont, activity.getString(R.string.store_dots), vbo);
		l.subtitleAnchor.d(l.scoreAnchor.I() + (l.scoreAnchor.e_4 - l.subtitleAnchor.e_4) / 2);
		l.subtitleText = new b_2(0, l.subtitleAnchor.I(), l.regularFont, "0", 12, vbo);
		l.bonusMultiplierSprite = hidden(new b_2(0, 0, l.badgeFont, activity.getString(R.string.hud_bonus), vbo));
		l.bonusMultiplierText = hidden(new b_2(0, 0, l.smallFont, "x0", 4, vbo));
		l.comboSprite = hidden(new b_2(0, 0, l.badgeFont, activity.getString(R.string.hud_combo), vbo));
		l.comboText = hidden(new b_2(0, 0, l.smallFont, "x0", 4, vbo));
		l.timeBonusText = hidden(new b_2(0, 0, l.badgeFont, "+00s", 6, vbo));
		board.c((w - board.width) / 2, l.scoreAnchor.I() + l.scoreAnchor.e_4 + pad);
		float bx = board.H(), by = board.I(), bs = board.width;
		l.tileSprites = lines(box(bx, by, bx + bs, by + bs));
		l.highlightSprites = lines(new float[4 * 4]);
		l.hintSpriteA = praise(R.string.hud_nice);
		l.hintSpriteB = praise(R.string.hud_great);
		l.hintSpriteC = praise(R.string.hud_awesome);
		float rowW = (w - 6 * pad) / 5, rowY = by + bs + pad, rowH = Math.min(rowW, h - rowY - pad);
		MessagePanel[] rows = new MessagePanel[5];
		b_2[] labels = new b_2[5];
		org.andengine.opengl.c.c.b[] icons = { l.iconFirst, l.iconSecond, l.iconThird, l.iconFourth, l.iconFifth };
		for (int i = 0; i < 5; i++) {
			rows[i] = new MessagePanel(pad + i * (rowW + pad), rowY, rowW, rowH, i, engine);
			labels[i] = new b_2(0, 0, l.smallFont, String.valueOf(powerUpCount(i)), 6, vbo);
			rows[i].setContent(icons[i], labels[i]);
		}
		l.rowFirst = rows[0]; l.rowSecond = rows[1]; l.rowThird = rows[2]; l.rowFourth = rows[3]; l.rowFifth = rows[4];
		l.labelFirst = labels[0]; l.labelSecond = labels[1]; l.labelThird = labels[2]; l.labelFourth = labels[3]; l.labelFifth = labels[4];
		// Pre-round: the themes slot (with the selected themes cycling), the power-ups slot, the
		// mode banner and Play.
		float slot = bs * 0.42f;
		l.toggleOne = new MenuButton(bx, by, bs, slot * 0.45f, 0xFF236E83, 0xFF18505D, 0, 4, engine);
		String mode = activity.getString(gameMode.equalsIgnoreCase("classic") ? R.string.mode_classic : R.string.mode_arcade);
		l.toggleOne.c(centered(new b_2(0, 0, l.semiTitleFont, mode, vbo), bs, slot * 0.45f));
		l.slotOne = new MenuButton(bx + bs * 0.05f, by + slot * 0.6f, slot, slot, 0xFF18C880, 0xFF8BAFA1, 0, 5, engine);
		l.themesSprite = new org.andengine.c.e.a_2(0, 0, l.themesTexture, vbo);
		l.themesSprite.c((slot - l.themesSprite.d_4) / 2, (slot - l.themesSprite.e_4) / 2);
		l.slotOne.c(l.themesSprite);
		l.slotTwo = new MenuButton(bx + bs * 0.95f - slot, l.slotOne.I(), slot, slot, 0xFFE46F2A, 0xFF8BAFA1, 0, 6, engine);
		org.andengine.opengl.c.c.b powerUps = BitmapAtlasCache.getInstance().loadBitmapTexture("pause_powerup.png", textures, activity);
		l.slotTwo.c(new org.andengine.c.e.e((slot - powerUps.b()) / 2, (slot - powerUps.c()) / 2, powerUps, vbo));
		l.toggleTwo = new MenuButton(bx + bs * 0.2f, l.slotOne.I() + slot + slot * 0.3f, bs * 0.6f, slot * 0.5f, 0xFF1891C8, 0xFF18505D, 0, 7, engine);
		l.toggleTwo.c(centered(new b_2(0, 0, l.semiTitleFont, activity.getString(R.string.game_play), vbo), bs * 0.6f, slot * 0.5f));
		// Tutorial and level messages, the tutorial's last picture, the level banner.
		l.messageText = hidden(new b_2(l.semiTitleFont, "", 200,
				new org.andengine.c.f.c(org.andengine.c.f.a_2.WORDS, w * 0.85f, org.andengine.d.a_2.CENTER), vbo));
		org.andengine.opengl.c.c.b picture = BitmapAtlasCache.getInstance().loadBitmapTexture("tutorial_done.png", textures, activity);
		l.sceneLayer = hidden(new org.andengine.c.e.e(0, 0, picture, vbo));
		l.dialogPanel = hidden(rect(0, 0, w, GameTables.screenHeight, Color.BLACK));
		l.buttonFirst = hidden(rect(0, h * 0.4f, w, bar * 1.5f, 0xFF18C880));
		l.buttonSecond = hidden(new b_2(0, 0, l.bigTitleFont, "", 24, vbo));
		l.overlayPanel = hidden(rect(0, 0, w, GameTables.screenHeight, Color.WHITE));
		l.resultsPanel = scrim();
		l.menuPanel = hidden(scrim());
		l.statsPanel = hidden(scrim());
		for (org.andengine.c.a_2 e : new org.andengine.c.a_2[] { l.infoPanel, l.leftPanelButton, l.rightPanelButton, l.titleText,
				l.hintText, l.scoreAnchor, l.subtitleAnchor, l.subtitleText, l.bonusMultiplierSprite, l.bonusMultiplierText, l.comboSprite,
				l.comboText, l.timeBonusText, board, trail, l.hintSpriteA, l.hintSpriteB, l.hintSpriteC, l.rowFirst, l.rowSecond, l.rowThird,
				l.rowFourth, l.rowFifth, l.toggleOne, l.slotOne, l.slotTwo, l.toggleTwo, l.messageText, l.sceneLayer, l.overlayPanel,
				l.dialogPanel, l.buttonFirst, l.buttonSecond })
			c(e);
		if (gameMode.equalsIgnoreCase("arcade"))
			c(l.arcadeButton);
		for (org.andengine.c.b.a_2 line : l.tileSprites)
			c(line);
		for (org.andengine.c.b.a_2 line : l.highlightSprites)
			c(line);
		// The panels: pause menu, end screen, store, continue offer, themes and power-ups.
		l.pauseMenu = new PauseMenu(activity.getString(R.string.game_paused), l.regularFont, activity, app, engine);
		l.pauseMenu.d((h - l.pauseMenu.panelHeight) / 2);
		l.endGameMenu = new EndGameMenu(activity, engine, gameMode);
		l.endGameMenu.buildLayout();
		l.storeMenu = new StoreMenu(activity, this, engine);
		l.storeMenu.loadResources();
		l.storeMenu.addChildren();
		l.continueScene = new ContinueScene(activity.getString(R.string.arcade_continue), activity, engine, this);
		l.continueScene.buildLayout(l.bigTitleFont, l.regularFont, app);
		org.andengine.opengl.c.c.b[] skins = new org.andengine.opengl.c.c.b[6];
		for (int i = 0; i < skins.length; i++)
			skins[i] = board.getTexture(0, i);
		l.tileGrid = new TileGrid(activity.getString(R.string.game_themes), activity, engine, this);
		l.tileGrid.buildLayout(l.bigTitleFont, l.regularFont, skins, app);
		l.boardLayer = new BoardLayer(activity.getString(R.string.menu_power_ups), activity, engine, this);
		l.boardLayer.buildLayout(l.bigTitleFont, l.regularFont, icons, app);
	}

	private org.andengine.c.b.b rect(float x, float y, float w, float h, int color) {
		org.andengine.c.b.b rect = new org.andengine.c.b.b(x, y, w, h, engine.e());
		rect.a(org.andengine.d.d.b.a(color));
		return rect;
	}

	private org.andengine.c.b.b scrim() {
		org.andengine.c.b.b scrim = rect(0, 0, GameTables.screenWidth, GameTables.screenHeight, Color.BLACK);
		scrim.g(0.7f);
		return scrim;
	}

	private static <T extends org.andengine.c.a_2> T hidden(T entity) {
		entity.d(false);
		return entity;
	}

	private static b_2 centered(b_2 text, float w, float h) {
		text.c((w - text.d_4) / 2, (h - text.e_4) / 2);
		return text;
	}

	private MenuButton iconButton(float x, float y, float side, int color, String icon, int layer) throws IOException {
		MenuButton button = new MenuButton(x, y, side, side, color, 0xFF18505D, 0, layer, engine);
		org.andengine.opengl.c.c.b texture = BitmapAtlasCache.getInstance().loadBitmapTexture(icon, engine.f(), activity);
		button.c(new org.andengine.c.e.e((side - texture.b()) / 2, (side - texture.c()) / 2, texture, engine.e()));
		return button;
	}

	/** The four sides of a box, as (x1, y1, x2, y2) quadruples. */
	static float[] box(float left, float top, float right, float bottom) {
		return new float[] { left, top, right, top, right, top, right, bottom, right, bottom, left, bottom, left, bottom, left, top };
	}

	/** Lines from consecutive (x1, y1, x2, y2) quadruples, hidden. */
	private org.andengine.c.b.a_2[] lines(float[] ends) {
		org.andengine.c.b.a_2[] lines = new org.andengine.c.b.a_2[ends.length / 4];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = hidden(new org.andengine.c.b.a_2(ends[4 * i], ends[4 * i + 1], ends[4 * i + 2], ends[4 * i + 3], engine.e()));
			lines[i].b(GameTables.screenWidth * 0.012f);
		}
		return lines;
	}

	private b_2 praise(int text) {
		b_2 praise = hidden(new b_2(0, 0, hud.bigTitleFont, activity.getString(text), engine.e()));
		praise.c((GameTables.screenWidth - praise.d_4) / 2, board.I() + (board.height - praise.e_4) / 2);
		return praise;
	}

	// ===========================================================
	// Round life cycle
	// ===========================================================

	/** The pre-round screen of an arcade or classic game: themes and power-ups slots, then Play. */
	public void resetHud() {
		resetRound();
		preRound = true;
		board.d(false);
		if (gameMode.equalsIgnoreCase("arcade"))
			hud.hideRows();
		else
			setRowsVisible(false);
		new ShowSlotsRunnable(hud).run();
		updateStatsHud(this);
	}

	/** Starts the round from the pre-round screen: picks the theme, lays out the board, starts the clock. */
	void beginRound() {
		preRound = false;
		new HideSlotsRunnable(hud).run();
		int[] themes = GameProgress.getInstance(activity).getSelectedThemes();
		themeIndex = themes[com.selratix.shapeit.play.cache.RandomHelper.randomInt(themes.length)];
		hud.loadBackground(themeIndex);
		board.layoutTiles(this, engine, themeIndex);
		board.d(true);
		hud.setupRowLabels();
		hud.showRows();
		new StoreClosedRunnable(this).run();
		updateStatsHud(this);
	}

	/** Back to level 1 on the pre-round screen. */
	void restartRound() {
		stopEndGameMusic();
		activity.runOnUiThread(new InterstitialLoadRunnable(this));
		if (hud.endGameMenu.D())
			hud.endGameMenu.Q();
		b(new PowerUpFlashClearRunnable(this));
		resetHud();
	}

	private void resetRound() {
		stopTimers();
		unregisterTimer(rankTimer);
		rankTries = 0;
		chain.clear();
		trail.clear();
		paused = roundOver = roundCleared = roundFinishing = continueOfferShown = false;
		levelCounter.store(Integer.valueOf(1));
		levelDots = totalDots = secondsPlayed = combo = maxCombo = longestChain = doubleChains = 0;
		armPowerUp(-1);
		nextContinue = 1;
		videoContinues = 0;
		goal = goalFor(1);
		timeLeft = gameMode.equalsIgnoreCase("classic") ? CLASSIC_SECONDS : ARCADE_SECONDS;
		hud.dialogPanel.d(false);
		hud.buttonFirst.d(false);
		hud.buttonSecond.d(false);
	}

	private void setRowsVisible(boolean visible) {
		for (MessagePanel row : new MessagePanel[] { hud.rowFirst, hud.rowSecond, hud.rowThird, hud.rowFourth, hud.rowFifth })
			row.d(visible);
	}

	static int goalFor(int level) {
		return 10 + 5 * level;
	}

	int level() {
		return ((Integer) levelCounter.getValue()).intValue();
	}

	/** Resumes the clock, unless a menu, panel or the end of the round holds it. */
	public void resumeClock() {
		if (running || paused || storeOpen || preRound || roundOver || roundCleared || roundFinishing || continueOfferShown
				|| tutorialStep > 0)
			return;
		running = true;
		clockTimer.g_();
		b(new ClockTimerStartRunnable(this));
		b(new HintTimerRestartRunnable(this));
	}

	/** Pauses the round and opens the pause menu. */
	public void pauseRound() {
		if (paused || roundOver || roundCleared || roundFinishing || storeOpen || tutorialStep > 0 || hud.pauseMenu == null)
			return;
		paused = true;
		stopTimers();
		b(new PauseMenuOpenRunnable(this));
	}

	/** Closes the store if it is open, else the pause menu, and resumes. */
	public void closeMenu() {
		if (storeOpen) {
			closeStore();
			return;
		}
		hud.checkLevelTimer();
		paused = false;
		b(new RoundResumeRunnable(this));
	}

	void stopTimers() {
		running = false;
		b(new ClockTimerStopRunnable(this));
		unregisterTimer(hintTimer);
		stopClockSound();
	}

	void registerTimer(b timer) {
		a(timer);
	}

	void unregisterTimer(b timer) {
		b(timer);
	}

	void runOnGameThread(Runnable runnable) {
		b(runnable);
	}

	/** Runs the runnable once after the given seconds of play. */
	private void after(float seconds, final Runnable runnable) {
		registerTimer(new b(seconds, new org.andengine.b.b.b.a() {
			@Override
			public void a(b timer) {
				unregisterTimer(timer);
				runnable.run();
			}
		}));
	}

	/** One second of the round clock. */
	void onTimerTick() {
		if (!running)
			return;
		timeLeft--;
		secondsPlayed++;
		hud.setTitle(String.valueOf(timeLeft));
		resetClockSound();
		if (clockSoundIndex == 0)
			b(new TenSecondsSoundRunnable(this));
		else if (clockSoundIndex == 1)
			b(new SixSecondsSoundRunnable(this));
		else if (clockSoundIndex == 2)
			b(new ThreeSecondsSoundRunnable(this));
		if (timeLeft <= 0)
			timeUp();
		else
			clockTimer.g_();
	}

	/** The clock ran out: arcade offers a continue, otherwise the round ends. */
	private void timeUp() {
		stopTimers();
		endChain();
		roundFinishing = true;
		if (gameMode.equalsIgnoreCase("arcade") && !fromScoreloop)
			b(new ContinueOfferShowRunnable(this));
		else
			b(new RoundEndRunnable(this));
	}

	/** The round is over: dots go to the total, the end screen shows, the score is submitted. */
	void endGame() {
		stopTimers();
		roundFinishing = false;
		roundOver = true;
		armPowerUp(-1);
		GameProgress progress = GameProgress.getInstance(activity);
		progress.setTotalDots(progress.getTotalDots() + totalDots);
		app.syncEconomy();
		boolean arcade = gameMode.equalsIgnoreCase("arcade");
		if (arcade) {
			hud.showEffect(level(), secondsPlayed, String.valueOf(totalDots));
		} else
			hud.showEffect(totalDots, maxCombo, String.valueOf(longestChain));
		if (endGameMusic != null && app.getSoundEnabled())
			endGameMusic.e();
		final Score score = new Score(gameMode, Double.valueOf(arcade ? level() : totalDots), Double.valueOf(arcade ? secondsPlayed : 0));
		if (ScoreloopManager.getInstance() != null && Session.getInstance().getUser() != null) {
			b(new ScoreSubmitRunnable(this, score));
			rankTimer = new b(0.5f, new org.andengine.b.b.b.a() {
				@Override
				public void a(b timer) {
					onScoreSaved(score);
				}
			});
			registerTimer(rankTimer);
		} else {
			hud.endGameMenu.setOwnScore(score);
			hud.endGameMenu.setWorldRank(activity.getString(R.string.endgame_rank_error));
		}
	}

	/** Once the score is saved (it has its id) the rank and the score pages load; after 10 s the rank shows its error. */
	private void onScoreSaved(Score score) {
		if (score.getIdentifier() != null) {
			unregisterTimer(rankTimer);
			scoreSubmitter.loadRanking(Session.getInstance().getUser(), gameMode);
			hud.endGameMenu.loadScores();
		} else if (++rankTries >= 20) {
			unregisterTimer(rankTimer);
			hud.endGameMenu.setWorldRank(activity.getString(R.string.endgame_rank_error));
		} else
			rankTimer.g_();
	}

	/** Quit from the pause menu of a challenge: the round ends here so the score still counts. */
	void finishRound() {
		paused = false;
		endGame();
	}

	// ===========================================================
	// Touch
	// ===========================================================

	@Override
	public boolean a(org.andengine.input.a.a_2 event, org.andengine.c.c.d area) {
		LevelScene l = hud;
		if (roundOver) {
			if (event.f() && area == l.endGameMenu.restartButton)
				b(new EndScreenRestartRunnable(this));
			else if (event.f() && area == l.endGameMenu.exitButton)
				b(new EndScreenExitRunnable(this));
			else
				return false;
			return true;
		}
		if (storeOpen) {
			if (event.f() && area instanceof MenuButton && ((MenuButton) area).getLayer() == 12) {
				closeStore();
				return true;
			}
			return false;
		}
		if (paused) {
			if (!event.g())
				return false;
			org.andengine.c.a_2[] items = l.pauseMenu.items;
			if (area == items[0])
				b(new PauseMenuCloseRunnable(this));
			else if (area == items[1] && !fromScoreloop)
				b(new PauseRestartRunnable(this));
			else if (area == items[2] || area == items[3]) {
				app.setSoundEnabled(!app.getSoundEnabled());
				l.pauseMenu.swapToggleStates();
			} else if (area == items[4])
				b(new PausePowerUpsRunnable(this));
			else if (area == items[5])
				b(new PauseQuitRunnable(this));
			else
				return false;
			return true;
		}
		if (continueOfferShown) {
			if (!event.f())
				return false;
			if (area == l.continueScene.closeButton)
				b(new ContinueDeclineRunnable(this));
			else if (area == l.continueScene.dotButtons[0])
				payContinue();
			else if (area == l.continueScene.dotButtons[1])
				playVideo();
			else
				return false;
			return true;
		}
		if (themesShown || powerUpsShown) {
			if (event.f() && area == l.tileGrid.themeButton)
				b(new ThemesPanelCloseRunnable(this));
			else if (event.f() && area == l.boardLayer.themeBuyButton)
				b(new PowerUpsPanelCloseRunnable(this));
			else
				return false;
			return true;
		}
		if (area instanceof Dot)
			return onDotTouched(event, (Dot) area);
		if (preRound) {
			// The slots open their panels on release, so the release does not land in them.
			if (!event.g())
				return false;
			if (area == l.slotOne)
				b(new ThemesPanelOpenRunnable(this));
			else if (area == l.slotTwo)
				b(new PowerUpsPanelOpenRunnable(this));
			else if (area == l.toggleTwo)
				b(new RoundBeginRunnable(this));
			else
				return false;
			return true;
		}
		if (!event.f())
			return false;
		if (area == l.leftPanelButton)
			b(new RoundPauseRunnable(this));
		else if (area == l.rightPanelButton && running)
			showHint(this);
		else if (area == l.arcadeButton)
			b(new TimeExtenderStoreRunnable(this));
		else if (area instanceof MessagePanel && running)
			usePowerUp(((MessagePanel) area).getLayer());
		else
			return false;
		return true;
	}

	/** Moves and releases outside the dots; in the tutorial's last step a tap goes on. */
	@Override
	public boolean a_(org.andengine.input.a.a_2 event) {
		fingerX = event.getX();
		fingerY = event.getY();
		if (tutorialStep == 5 && event.g()) {
			b(new TutorialTapAdvanceRunnable(this));
			return true;
		}
		if (chain.isEmpty())
			return false;
		if (event.g())
			endChain();
		else
			b(new TrailUpdateRunnable(this));
		return true;
	}

	private boolean onDotTouched(org.andengine.input.a.a_2 event, Dot dot) {
		if (!running || dot.getPhase() != 0)
			return false;
		fingerX = event.getX();
		fingerY = event.getY();
		if (event.f()) {
			if (pendingPowerUp >= 0)
				applyPowerUp(dot);
			else
				startChain(dot);
		} else if (event.g()) {
			extendChain(dot);
			endChain();
		} else {
			extendChain(dot);
			b(new TrailUpdateRunnable(this));
		}
		return true;
	}

	void startChain(Dot dot) {
		endChain();
		chain.add(dot);
		new ChainStartRunnable(this, dot).run();
	}

	/**
	 * Adds the dot when it is a horizontal or vertical neighbour of the last one, of the chain's
	 * colour, and not in the chain yet; going back onto the one before the last takes the last off.
	 */
	void extendChain(Dot dot) {
		if (chain.isEmpty())
			return;
		Dot last = chain.get(chain.size() - 1);
		if (chain.size() >= 2 && dot == chain.get(chain.size() - 2)) {
			chain.remove(chain.size() - 1);
			new DotRingHideRunnable(this, last).run();
			trail.clear();
			for (Dot d : chain)
				trail.addPoint(centerX(d), centerY(d));
		} else if (dot != last && !chain.contains(dot) && dot.getColorIndex() == activeColorIndex && dot.isAdjacent(last)) {
			chain.add(dot);
			applyDotVisual(this, dot);
		}
	}

	/** Releases the chain: two dots or more are cleared, a single one only drops its ring. */
	void endChain() {
		if (chain.size() >= 2)
			clearChain();
		else
			for (Dot d : chain)
				d.hide();
		chain.clear();
		trail.clear();
	}

	private void clearChain() {
		int n = chain.size();
		long now = android.os.SystemClock.uptimeMillis();
		combo = now - lastChainTime < COMBO_MILLIS ? combo + 1 : 1;
		lastChainTime = now;
		maxCombo = Math.max(maxCombo, combo);
		longestChain = Math.max(longestChain, n);
		org.andengine.d.d.a color = chain.get(0).getColor();
		for (Dot d : chain)
			remove(d);
		combinationFlag = true;
		b(tutorialStep > 0 ? new TutorialChainDropRunnable(this) : new ChainDropRunnable(this));
		if (combo >= 2) {
			hud.showComboBonus(board, combo);
			restart(badgeTimer);
		}
		b_2 praise = n >= 6 ? hud.hintSpriteC : n >= 5 ? hud.hintSpriteB : n >= 4 ? hud.hintSpriteA : null;
		if (praise != null) {
			praise.T();
			praise.g(1f);
			praise.d(true);
			hud.showTiles(color);
			after(0.6f, new ChainPraiseFadeRunnable(this));
		}
		if (tutorialStep > 0)
			b(new TutorialChainAdvanceRunnable(this));
	}

	/** Marks the dot cleared; a copy of it fades out where it stood. */
	private void remove(Dot dot) {
		Dot ghost = dot.copy();
		board.c(ghost);
		ghost.fadeToColor(this, false);
		dot.activate();
	}

	private void restart(b timer) {
		unregisterTimer(timer);
		timer.g_();
		registerTimer(timer);
	}

	float centerX(Dot dot) {
		return board.H() + dot.H() + dot.d_4 / 2;
	}

	float centerY(Dot dot) {
		return board.I() + dot.I() + dot.e_4 / 2;
	}

	/** The line from the chain's last dot follows the finger. */
	void updateTrail() {
		trail.updateLastPoint(fingerX, fingerY);
	}

	// ===========================================================
	// Power-ups: 0 time extender, 1 eraser, 2 exploder, 3 polarity, 4 combo x2
	// ===========================================================

	int powerUpCount(int index) {
		GameProgress p = GameProgress.getInstance(activity);
		switch (index) {
		case 0: return p.getTimeExtenders();
		case 1: return p.getErasers();
		case 2: return p.getExploders();
		case 3: return p.getPolarities();
		default: return p.getComboDoublers();
		}
	}

	private void setPowerUpCount(int index, int count) {
		GameProgress p = GameProgress.getInstance(activity);
		switch (index) {
		case 0: p.setTimeExtenders(count); break;
		case 1: p.setErasers(count); break;
		case 2: p.setExploders(count); break;
		case 3: p.setPolarities(count); break;
		default: p.setComboDoublers(count);
		}
		app.syncEconomy();
	}

	/**
	 * A tap on a power-up row: with none left the store opens on it. The time extender and combo
	 * x2 act at once; eraser, exploder and polarity act on the next dot tapped.
	 */
	void usePowerUp(int index) {
		int count = powerUpCount(index);
		if (count <= 0) {
			b(new Runnable[] { new TimeExtenderStoreRunnable(this), new EraserStoreRunnable(this), new ExploderStoreRunnable(this), new PolarityStoreRunnable(this),
					new ComboStoreRunnable(this) }[index]);
			return;
		}
		if (index == 1 || index == 2 || index == 3) {
			armPowerUp(pendingPowerUp == index ? -1 : index);
			return;
		}
		setPowerUpCount(index, count - 1);
		b(new PowerUpFlashRunnable(this));
		if (index == 0) {
			timeLeft += EXTENDER_SECONDS;
			hud.setTitle(String.valueOf(timeLeft));
			hud.showTimeBonus(board, EXTENDER_SECONDS);
			b(new TimeBonusTimerRestartRunnable(this));
			b(new ClockSoundResetRunnable(this));
			hud.setFirstRowText(String.valueOf(count - 1));
		} else {
			doubleChains += 5;
			hud.showMultiplierBonus(board, 2);
			restart(badgeTimer);
			hud.setFifthRowText(String.valueOf(count - 1));
		}
		after(0.3f, new PowerUpPraiseFadeRunnable(this));
	}

	/** Arms eraser, exploder or polarity (-1 none): the armed row's icon grows, the others shrink back. */
	private void armPowerUp(int index) {
		pendingPowerUp = index;
		hud.moveSecondRow(index == 1 ? 1.3f : 1f, 0.2f);
		hud.moveThirdRow(index == 2 ? 1.3f : 1f, 0.2f);
		hud.moveFourthRow(index == 3 ? 1.3f : 1f, 0.2f);
	}

	/** Eraser takes the dot, exploder the dot and its eight neighbours, polarity every dot of its colour. */
	void applyPowerUp(Dot dot) {
		int index = pendingPowerUp;
		armPowerUp(-1);
		setPowerUpCount(index, powerUpCount(index) - 1);
		b(new PowerUpFlashRunnable(this));
		if (index == 1) {
			remove(dot);
			updateBoardState(this, true, true);
			b(new EraserRowRefreshRunnable(this));
			after(0.3f, new EraserPraiseFadeRunnable(this));
		} else if (index == 2) {
			Dot above = board.getTileAbove(dot), below = board.getTileBelow(dot);
			for (Dot d : new Dot[] { dot, above, below })
				if (d != null)
					for (Dot e : new Dot[] { d, board.getTileLeft(d), board.getTileRight(d) })
						if (e != null)
							remove(e);
			b(new ExploderRowRefreshRunnable(this));
			after(0.3f, new ExploderPraiseFadeRunnable(this));
		} else {
			for (Object d : board.getTilesOfType(dot.getColorIndex()))
				remove((Dot) d);
			updateBoardState(this, true, true);
			b(new PolarityRowRefreshRunnable(this));
			after(0.3f, new PolarityPraiseFadeRunnable(this));
		}
	}

	/** Opens the store over the round on the given item. */
	private void showStore(int item) {
		if (storeOpen || roundOver)
			return;
		storeOpen = true;
		stopTimers();
		endChain();
		StoreMenu store = hud.storeMenu;
		store.refreshCounts();
		store.showItem(item);
		store.T();
		store.a(new org.andengine.c.a.g(0.3f, GameTables.screenWidth, 0, org.andengine.d.h.a.c.a()));
		if (paused)
			hud.pauseMenu.detachItems(this);
		if (gameMode.equalsIgnoreCase("arcade"))
			hud.arcadeButton.setActive(false);
		store.attachTabBar(this);
		c(store);
		activity.runOnUiThread(new AdBannerHideRunnable(this));
	}

	private void closeStore() {
		StoreMenu store = hud.storeMenu;
		store.closeDialog();
		store.detachTabBar();
		store.T();
		org.andengine.c.a.g out = new org.andengine.c.a.g(0.3f, store.H(), GameTables.screenWidth, org.andengine.d.h.a.c.a());
		out.a(new StoreCloseListener(hud, new StoreClosedRunnable(this)));
		store.a(out);
	}

	// ===========================================================
	// Arcade levels and the continue offer
	// ===========================================================

	/** The level's dots are in: time bonus, the next level's banner, then the transition (LevelTransitionTimerCallback). */
	private void levelCleared() {
		stopTimers();
		roundCleared = true;
		int next = level() + 1;
		timeLeft += LEVEL_BONUS;
		hud.setTitle(String.valueOf(timeLeft));
		hud.showTimeBonus(board, LEVEL_BONUS);
		b(new TimeBonusTimerRestartRunnable(this));
		hud.dialogPanel.T();
		hud.dialogPanel.g(0.5f);
		hud.dialogPanel.d(true);
		hud.buttonFirst.T();
		hud.buttonFirst.g(1f);
		hud.buttonFirst.d(true);
		hud.buttonSecond.T();
		hud.buttonSecond.g(1f);
		hud.buttonSecond.a(activity.getString(R.string.game_level, next));
		hud.buttonSecond.c((GameTables.screenWidth - hud.buttonSecond.d_4) / 2,
				hud.buttonFirst.I() + (hud.buttonFirst.e_4 - hud.buttonSecond.e_4) / 2);
		hud.buttonSecond.d(true);
		after(0.3f, new LevelPraiseFadeRunnable(this));
		transitionTimer = new b(1.5f, new LevelTransitionTimerCallback(this));
		registerTimer(transitionTimer);
	}

	private void payContinue() {
		int cost = CONTINUE_PRICE * nextContinue;
		if (GameProgress.getInstance(activity).getTotalDots() < cost) {
			activity.runOnUiThread(new NotEnoughDotsDialogRunnable(this));
			return;
		}
		nextContinue++;
		continueRound(cost);
	}

	/** The offer taken: the cost is paid, the clock gets its continue time and play goes on. */
	void continueRound(int cost) {
		continueOfferShown = roundFinishing = false;
		b(new ClockSoundResetRunnable(this));
		b(new ContinuePaidRunnable(this, cost));
	}

	/** The video offer: the video plays and ContinueVideoListener hears how it ended. */
	private void playVideo() {
		videoAds.a(new ContinueVideoListener(this));
		videoAds.b();
	}

	// ===========================================================
	// Hints and the tutorial
	// ===========================================================

	/** Finds two neighbouring dots of one colour; null when the board has none. */
	Dot[] findPair() {
		for (Dot dot : board.tiles)
			for (Dot other : new Dot[] { board.getTileRight(dot), board.getTileBelow(dot) })
				if (other != null && other.getColorIndex() == dot.getColorIndex())
					return new Dot[] { dot, other };
		return null;
	}

	void advanceTutorial() {
		tutorialStep++;
		org.andengine.c.a.a fade = new org.andengine.c.a.a(0.3f, 1f, 0f);
		switch (tutorialStep) {
		case 2:
			hud.setMessage(activity.getString(R.string.tutorial_step2), false);
			return;
		case 3:
			fade.a(new TutorialStepThreeListener(this));
			break;
		case 4:
			fade.a(new TutorialStepFourListener(this));
			break;
		case 5:
			fade.a(new TutorialStepFiveListener(this));
			break;
		default:
			tutorialStep = 0;
			b(new TutorialDoneRunnable(this));
			return;
		}
		hud.messageText.T();
		hud.messageText.a(fade);
	}

	/** Five steps on the first skin; the board holds prepared patterns in steps 1, 3 and 4. */
	public void startTutorial() {
		resetRound();
		themeIndex = 0;
		tutorialStep = 1;
		running = true;
		hud.loadBackground(0);
		board.layoutTiles(this, engine, 0);
		board.layoutPatternOne();
		setRowsVisible(false);
		for (org.andengine.c.a_2 e : new org.andengine.c.a_2[] { hud.toggleOne, hud.toggleTwo, hud.slotOne, hud.slotTwo, hud.infoPanel,
				hud.titleText, hud.hintText, hud.scoreAnchor, hud.subtitleText, hud.subtitleAnchor, hud.leftPanelButton, hud.rightPanelButton })
			e.d(false);
		hud.setMessage(activity.getString(R.string.tutorial_step1), false);
	}

	// ===========================================================
	// Members ShapeItActivity asks
	// ===========================================================

	public String getGameMode() {
		return gameMode;
	}

	public int getThemeIndex() {
		return themeIndex;
	}

	public boolean isThemesShown() {
		return themesShown;
	}

	/** Back while the themes panel shows closes it. */
	public void closeThemes() {
		b(new ThemesPanelCloseRunnable(this));
	}

	public boolean isContinueOfferShown() {
		return continueOfferShown;
	}

	/** Back while the continue offer shows declines it. */
	public void declineContinue() {
		b(new ContinueDeclineRunnable(this));
	}

	public boolean isPowerUpsShown() {
		return powerUpsShown;
	}

	/** Back while the power-ups panel shows closes it. */
	public void closePowerUps() {
		b(new PowerUpsPanelCloseRunnable(this));
	}

	public boolean isRoundOver() {
		return roundOver;
	}

	public boolean isRoundCleared() {
		return roundCleared;
	}

	public boolean isPaused() {
		return paused || storeOpen;
	}

	/** Whether the pause menu is up (the store's close puts its items back then). */
	boolean isPauseMenuOpen() {
		return paused;
	}

	public boolean isFinishing() {
		return roundFinishing;
	}

	public void stopEndGameMusic() {
		if (endGameMusic != null && endGameMusic.j()) {
			endGameMusic.f();
			endGameMusic.k();
		}
	}

	void stopClockSound() {
		clockSoundIndex = -1;
	}

	/** The tick for the time left: 10 to 7 seconds the first, 6 to 4 the second, the last 3 the third. */
	void resetClockSound() {
		clockSoundIndex = !running || timeLeft > 10 ? -1 : timeLeft > 6 ? 0 : timeLeft > 3 ? 1 : 2;
	}

	@Override
	public void disposeScene() {
		stopTimers();
		stopEndGameMusic();
		aa();
		S();
		T();
	}

	// ===========================================================
	// Helpers of the anonymous classes
	// ===========================================================

	/** The player idled: the hint box flashes round two dots that make a chain; a board without one is dealt again. */
	static void showHint(GameScene s) {
		if (!s.running)
			return;
		Dot[] pair = s.findPair();
		if (pair == null) {
			s.board.layoutTiles(s, s.engine, s.themeIndex);
			if (s.gameMode.equalsIgnoreCase("arcade"))
				s.b(new ReshufflePenaltyRunnable(s));
		} else {
			float x = s.board.H(), y = s.board.I();
			float[] ends = box(x + Math.min(pair[0].H(), pair[1].H()), y + Math.min(pair[0].I(), pair[1].I()),
					x + Math.max(pair[0].H(), pair[1].H()) + pair[0].d_4, y + Math.max(pair[0].I(), pair[1].I()) + pair[0].e_4);
			for (int i = 0; i < s.hud.highlightSprites.length; i++)
				s.hud.highlightSprites[i].a(ends[4 * i], ends[4 * i + 1], ends[4 * i + 2], ends[4 * i + 3]);
			new HintBoxShowRunnable(s, pair[0]).run();
			s.after(1.5f, new HintBoxFadeRunnable(s));
		}
		s.b(new HintTimerRestartRunnable(s));
	}

	/** The next level: its goal, a fresh board, the HUD; then play resumes. */
	static void startNextLevel(GameScene s) {
		s.unregisterTimer(s.transitionTimer);
		s.levelCounter.store(Integer.valueOf(s.level() + 1));
		s.goal = goalFor(s.level());
		s.levelDots = 0;
		s.roundCleared = false;
		s.board.layoutTiles(s, s.engine, s.themeIndex);
		updateStatsHud(s);
	}

	static void applyDotVisual(GameScene s, Dot dot) {
		dot.pulse();
		s.trail.addPoint(s.centerX(dot), s.centerY(dot));
	}

	static void refreshScore(GameScene s) {
		s.hud.setSubtitle(s.gameMode.equalsIgnoreCase("arcade") ? s.levelDots + "/" + s.goal : String.valueOf(s.totalDots));
	}

	static void refreshLevel(GameScene s) {
		s.hud.hintText.a(s.gameMode.equalsIgnoreCase("arcade") ? s.activity.getString(R.string.game_level, s.level()) : "");
	}

	/** A move hides the hint and restarts the idle wait. */
	static void hideHint(GameScene s) {
		for (org.andengine.c.b.a_2 line : s.hud.highlightSprites)
			line.d(false);
		s.b(new HintTimerRestartRunnable(s));
	}

	/**
	 * Takes the cleared dots off the board, lets the dots above fall and new ones drop in. With
	 * countDots the cleared dots score (twice while combo x2 runs); arcade moves on once the level's
	 * dots are in.
	 */
	static void updateBoardState(GameScene s, boolean countDots, boolean byPowerUp) {
		ArrayList<Dot> cleared = new ArrayList<Dot>();
		for (Dot dot : s.board.tiles)
			if (dot.getPhase() == 1)
				cleared.add(dot);
		if (cleared.isEmpty())
			return;
		s.board.dropTiles(s.engine, s.themeIndex);
		s.board.updateTiles();
		for (Dot dot : cleared) {
			s.b((org.andengine.c.c.d) dot);
			dot.Q();
		}
		if (countDots) {
			int points = cleared.size();
			if (s.doubleChains > 0 && !byPowerUp) {
				s.doubleChains--;
				points *= 2;
			}
			s.levelDots += points;
			s.totalDots += points;
		}
		s.combinationFlag = false;
		refreshScore(s);
		if (s.running && s.tutorialStep == 0 && s.gameMode.equalsIgnoreCase("arcade") && s.levelDots >= s.goal)
			s.levelCleared();
	}

	static void updateStatsHud(GameScene s) {
		s.hud.setTitle(s.tutorialStep > 0 ? "" : String.valueOf(s.timeLeft));
		refreshScore(s);
		refreshLevel(s);
	}

	/** Opens the store on the given item (0..4 the power-ups). */
	static void openStoreAt(GameScene s, int item) {
		s.showStore(item);
	}

	/** Play on the pre-round screen. */
	static void resumeRound(GameScene s) {
		s.beginRound();
	}

	static void advanceTutorial(GameScene s) {
		s.advanceTutorial();
	}

	/** A power-up flashes the screen. */
	static void showBonusOverlay(GameScene s) {
		org.andengine.c.a.a flash = new org.andengine.c.a.a(0.3f, 0.6f, 0f);
		flash.a(new OverlayHideListener(s.hud));
		s.hud.overlayPanel.T();
		s.hud.overlayPanel.d(true);
		s.hud.overlayPanel.a(flash);
	}

	static void hideOverlay(GameScene s) {
		s.hud.overlayPanel.T();
		s.hud.overlayPanel.d(false);
	}

	static void onRoundEnd(GameScene s) {
		s.endGame();
	}

	/** Exit on the end screen: back to the main menu. */
	static void exitToMainMenu(GameScene s) {
		s.stopEndGameMusic();
		((ShapeItActivity) s.activity).toMainMenu();
	}

	/** The store has closed. */
	static void markStoreClosed(GameScene s) {
		s.storeOpen = false;
	}
}
