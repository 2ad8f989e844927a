/*
 * Pre-round power-up panel. buildLayout creates a title, the stored dot total with a square store
 * button, one row per power-up with its count, and a Back button. It also prepares a dots purchase
 * panel and a scrim, which are passed to c only when the store button is tapped. refreshDotsText
 * fills the numbers from GameProgress, and the per-frame update a(float) animates the total after
 * a purchase. The touch handler opens the purchase panel and starts purchases on ShapeItActivity,
 * and onResult receives the outcome and queues closePanels, which calls attachItems to undo the
 * detachItems call made when the panel opened.
 */
package com.selratix.shapeit.play.endgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.sdk.gamehoop.billing.Purchase;

import com.flurry.android.FlurryAgent;
import com.selratix.shapeit.play.BaseScene;
import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.R;
import com.selratix.shapeit.play.ResultListener;
import com.selratix.shapeit.play.ScoreloopHelper;
import com.selratix.shapeit.play.ShapeItActivity;
import com.selratix.shapeit.play.ShapeItApplication;
import com.selratix.shapeit.play.dots.GameProgress;
import com.selratix.shapeit.play.resources.BitmapAtlasCache;

import java.io.IOException;
import java.util.Arrays;

import org.andengine.c.f.b_2;
import org.andengine.opengl.a.a_2;

/**
 * Power-ups panel of the pre-round screen: the five power-ups with their counts, and a dot counter.
 * Tapping the counter opens the same dots purchase panel as the continue screen.
 */
public final class BoardLayer extends BaseScene 
		implements ResultListener, org.andengine.c.c.b {

	/**
	 * Cast to ShapeItActivity and to Activity in several places, so it must be the game activity
	 * and not just any Context.
	 */
	Context context;

	/**
	 * Truncated to a whole number in buildLayout and read by updateDotsText; it stays zero until
	 * buildLayout runs.
	 */
	private float themeWidth;

	/**
	 * Full-screen scrim built in buildLayout; the store-button tap passes it to c, and closePanels
	 * calls Q() on it.
	 */
	org.andengine.c.b.b backgroundLayer;
	/**
	 * Parent scene from the constructor: attachItems and detachItems pass the Back button to it,
	 * and closePanels queues its Runnable through its b method.
	 */
	org.andengine.c.c.e scene;

	/**
	 * One row per power-up, in the same order as the icons, the names array in buildLayout and the
	 * counts array in refreshDotsText.
	 */
	private ButtonHighlightScene[] themeOptions;

	/** Closes the panel; the parent scene gets its touches. */
	public MenuButton themeBuyButton;
	/**
	 * One label per row, rewritten by refreshDotsText as "x" followed by the stored count.
	 */
	private b_2[] optionCounts;
	private String title;
	private org.andengine.b.a_2 engine;

	private b_2 dotsNumberText;
	private b_2 themeNameText;
	private b_2 dotsSuffixText;

	private IconToggleButton dotCounter;

	DotsPurchaseDialog optionPanel;
	private a_2 themeIcon;
	/**
	 * Dots still to be moved into currentDots by the per-frame update: positive counts up,
	 * negative counts down, zero stops the animation. onResult sets it together with currentDots.
	 */
	private int extraDots;
	/**
	 * Total shown while the animation runs; it starts extraDots below the stored total.
	 */
	private int currentDots;

	/**
	 * Only stores the arguments; buildLayout must run before any other method, because every view
	 * field is created there.
	 */
	public BoardLayer(String title, Context context, org.andengine.b.a_2 engine, org.andengine.c.c.e scene) {
		this.title = title;
		this.context = context;
		this.engine = engine;
		this.scene = scene;
		al = false;
		aj = this;
	}

	/**
	 * Builds the panel over a background: the title, the dot count with its store button, one row
	 * per power-up (icon, name, count) and Back; plus the dots purchase panel and its scrim. The
	 * parent slides the panel in along x; y centres it.
	 */
	public void buildLayout(a_2 titleFont, a_2 font, org.andengine.opengl.c.c.b[] icons, ShapeItApplication app)
			throws IOException {
		final org.andengine.opengl.d.e vbo = engine.e();
		// Row labels by index. icons must follow this order and hold at most five entries, or
		// names[i] and the counts in refreshDotsText go out of range.
		final int[] names = { R.string.store_weapon_time_extender, R.string.store_weapon_eraser, R.string.store_weapon_exploder,
				R.string.store_weapon_polarity, R.string.store_weapon_combo };
		// The int casts give whole pixels: on a 720-wide screen themeWidth is 648, padding 21
		// (from 21.6) and rowHeight 86 (from 86.4).
		themeWidth = (int) (GameTables.screenWidth * 0.9f);
		float padding = (int) (GameTables.screenWidth * 0.03f), rowHeight = (int) (GameTables.screenWidth * 0.12f);
		// The row font is also kept in themeIcon, whose c() value updateDotsText adds into its
		// position arithmetic.
		themeIcon = font;
		b_2 titleText = new b_2(0, padding, titleFont, title, vbo);
		titleText.c((themeWidth - titleText.d_4) / 2);
		dotsNumberText = new b_2(0, titleText.I() + titleText.e_4 + padding, font, context.getString(R.string.store_you_have), vbo);
		// The number starts as "0" until refreshDotsText or the animation sets it. themeNameText
		// then gets dotsSuffixText's I() + e_4 less its own e_4, so both reach the same bottom
		// value.
		dotsSuffixText = new b_2(0, dotsNumberText.I() + dotsNumberText.e_4, titleFont, "0", 10, vbo);
		themeNameText = new b_2(0, 0, font, " " + context.getString(R.string.store_dots), vbo);
		themeNameText.d(dotsSuffixText.I() + dotsSuffixText.e_4 - themeNameText.e_4);
		// side runs from the label's I() to the number's I() + e_4. It is given for both sizes of
		// the store button, so the button is square.
		float side = dotsSuffixText.I() + dotsSuffixText.e_4 - dotsNumberText.I();
		dotCounter = new IconToggleButton(0, dotsNumberText.I(), side, side, 0xFF18C880, 0xFF18C880, 0xFF18505D,
				BitmapAtlasCache.getInstance().loadBitmapTexture("menu_plus.png", engine.f(), context), "", font, 31, engine);
		// width leaves one padding on each side: 648 − 2 × 21 = 606 on a 720 screen.
		float y = dotsNumberText.I() + side + padding, width = themeWidth - 2 * padding;
		themeOptions = new ButtonHighlightScene[icons.length];
		optionCounts = new b_2[icons.length];
		for (int i = 0; i < icons.length; i++) {
			themeOptions[i] = new ButtonHighlightScene(padding, y, width, rowHeight, 0xFF1891C8, 50 + i, engine);
			themeOptions[i].c(new org.andengine.c.e.e((rowHeight - icons[i].b()) / 2, (rowHeight - icons[i].c()) / 2, icons[i], vbo));
			b_2 name = new b_2(rowHeight, 0, font, context.getString(names[i]), vbo);
			name.d((rowHeight - name.e_4) / 2);
			optionCounts[i] = new b_2(0, name.I(), font, "x0", 8, vbo);
			themeOptions[i].c(name);
			themeOptions[i].c(optionCounts[i]);
			// Each next row sits rowHeight + padding lower, which is 107 on a 720 screen.
			y += rowHeight + padding;
		}
		// Back sits at the y the loop leaves, right after the last row.
		themeBuyButton = new MenuButton(padding, y, width, rowHeight * 0.8f, 0xFF4891A4, 0xFF18505D, 0, 33, engine);
		b_2 back = new b_2(0, 0, font, context.getString(R.string.menu_back), vbo);
		back.c((width - back.d_4) / 2, (themeBuyButton.getHeight() - back.e_4) / 2);
		themeBuyButton.c(back);
		// Panel height is Back's y, plus its getShadowY(), plus one more padding.
		float height = y + themeBuyButton.getShadowY() + padding;
		MenuButton panel = new MenuButton(0, 0, themeWidth, height, 0xFF236E83, 0xFF5C5C5C, 0, -1, engine);
		// I() is read below after this d(...) call, so the two must stay in this order.
		d((GameTables.maxSceneHeight - height) / 2);
		// The purchase panel and its scrim are placed in screen terms, less this panel's offset.
		optionPanel = new DotsPurchaseDialog(context.getString(R.string.store_get_more_dots), font, context, app, engine);
		optionPanel.d((GameTables.maxSceneHeight - optionPanel.panelHeight) / 2 - I());
		// x is minus half the screen width left beside the panel: −(720 − 648) / 2 = −36 on a 720
		// screen.
		backgroundLayer = new org.andengine.c.b.b(-(GameTables.screenWidth - themeWidth) / 2, -I(), GameTables.screenWidth,
				GameTables.screenHeight, vbo);
		backgroundLayer.a(org.andengine.d.d.a.b_3);
		backgroundLayer.g(0.7f);
		// The scrim and the purchase panel are not passed to c here; the store-button tap does
		// that.
		c(panel);
		c(titleText);
		c(dotsNumberText);
		c(dotsSuffixText);
		c(themeNameText);
		c(dotCounter);
		for (ButtonHighlightScene option : themeOptions)
			c(option);
		c(themeBuyButton);
	}

	public float getThemeWidth() {
		return themeWidth;
	}

	/**
	 * Mirror of detachItems: the same Back button goes to currentScene, and the same counter and
	 * rows go to this object's a here and b there, so calls must stay paired. closePanels calls
	 * this after the purchase panel goes.
	 */
	public void attachItems(final org.andengine.c.c.e currentScene) {
		currentScene.a(themeBuyButton);
		a(dotCounter);
		for (ButtonHighlightScene option : themeOptions) {
			a(option);
		}
	}

	/**
	 * Called by the store-button tap just before the purchase panel is passed to c.
	 */
	public void detachItems(final org.andengine.c.c.e currentScene) {
		currentScene.b(themeBuyButton);
		b(dotCounter);
		for (ButtonHighlightScene option : themeOptions) {
			b(option);
		}
	}

	/**
	 * Shows the stored total and the power-up counts at once, with no count animation. While extraDots is not zero, the
	 * next frame overwrites it with currentDots.
	 */
	public void refreshDotsText() {
		// The counts come from the shared GameProgress instance, and the array order must match
		// the row order built in buildLayout.
		GameProgress progress = GameProgress.getInstance(context);
		updateDotsText(progress.getTotalDots());
		int[] counts = { progress.getTimeExtenders(), progress.getErasers(), progress.getExploders(), progress.getPolarities(),
				progress.getComboDoublers() };
		for (int i = 0; i < optionCounts.length; i++) {
			optionCounts[i].a("x" + counts[i]);
			// x is the row's getWidth() less the label's d_4 less a quarter of the row's
			// getHeight(): 606 − d_4 − 21.5 for a 606 by 86 row. It is recomputed because the text
			// changes with the count.
			optionCounts[i].c(themeOptions[i].getWidth() - optionCounts[i].d_4 - themeOptions[i].getHeight() / 4);
		}
	}

	/**
	 * dotsTextWidth is the larger of the number's and suffix's summed d_4 and the label's d_4. The
	 * number's x is half of themeWidth less that, the store button's getWidth() and themeIcon.c().
	 * The label and suffix follow the number's H(), and the store button goes dotsTextWidth +
	 * themeIcon.c() after it.
	 */
	private void updateDotsText(int dotsTotal) {
		dotsSuffixText.a(String.valueOf(dotsTotal));
		float dotsTextWidth = Math.max(
				themeNameText.d_4 + dotsSuffixText.d_4,
				dotsNumberText.d_4);
		dotsSuffixText.c((themeWidth - dotsTextWidth
				- dotCounter.getWidth() - themeIcon.c()) / 2f);
		dotsNumberText.c(dotsSuffixText.H());
		themeNameText.c(dotsSuffixText.H() + dotsSuffixText.d_4);
		dotCounter.c(dotsTextWidth + dotsSuffixText.H() + themeIcon.c());
	}

	/**
	 * Both the layer-30 button and onResult call this. The work is queued through scene.b instead
	 * of running at once.
	 */
	public void closePanels() {
		scene.b(new Runnable() {

			@Override
			public void run() {
				backgroundLayer.Q();
				optionPanel.Q();
				// detachButtons reverses attachButtons from the store tap, and attachItems then
				// reverses detachItems.
				optionPanel.detachButtons(BoardLayer.this);

				attachItems(scene);
			}
		});
	}

	@Override
	protected void a(float secondsElapsed) {
		super.a(secondsElapsed);

		// Move the shown dot count towards the real one, in bigger steps while far off
		if (extraDots != 0) {
			// Steps never cross zero: 1000 is taken only above 5000, 115 only above 500, 35 only
			// above 40, and 1 below that. A 5000-dot purchase runs 43 steps of 115 down to 55, one
			// step of 35 to 20, then 20 steps of 1, ending at exactly zero.
			int acceleration = 1;
			if (Math.abs(extraDots) > 5000) {
				acceleration = 1000;
			} else if (Math.abs(extraDots) > 500) {
				acceleration = 115;
			} else if (Math.abs(extraDots) > 40) {
				acceleration = 35;
			}

			if (extraDots > 0) {
				currentDots += acceleration;
				extraDots -= acceleration;
			} else {
				currentDots -= acceleration;
				extraDots += acceleration;
			}

			// The line is laid out again each frame, because the number's d_4 can change as it
			// grows.
			updateDotsText(currentDots);
		}
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			org.andengine.c.c.d pTouchArea) {

		// Acts only when the event's g() holds.
		if (pSceneTouchEvent.g()) {
			ShapeItApplication app = (ShapeItApplication) ((ShapeItActivity) context)
					.getApplication();
			// indexOf compares with equals. A result of −1 means the area is not a power-up row; a
			// tap on a row matches no branch and does nothing.
			int buttonIndex = Arrays.asList(themeOptions).indexOf(pTouchArea);

			if (pTouchArea == dotCounter) {
				// Without a loaded config an error dialog shows. The pack branches below instead
				// do nothing at all in that case.
				if (!app.getConfigLoaded()) {
					showError(context.getString(R.string.store_unavailable));
				} else {
					b(new Runnable() {
						public void run() {
							org.andengine.c.a.g entry = new org.andengine.c.a.g(.3f, GameTables.screenWidth,
									(GameTables.screenWidth - optionPanel.panelWidth) / 2,
									org.andengine.d.h.a.c.a());
							optionPanel.a(entry);
							optionPanel.attachButtons(BoardLayer.this);
							// The scrim is passed to c before the purchase panel, then detachItems
							// reverses attachItems for Back, the counter and the rows.
							c(backgroundLayer);
							c(optionPanel);
							detachItems(scene);

							FlurryAgent.logEvent("GET MORE DOTS FROM THEME");
						}
					});
				}
			} else if (buttonIndex == -1 && pTouchArea instanceof MenuButton) {
				// 30 closes the panel, 20 to 23 buy the dot packs
				int buttonLayer = ((MenuButton) pTouchArea).getLayer();

				if (buttonLayer == 30) {
					b(new Runnable() {
						public void run() {
							closePanels();
						}
					});
				} else if (buttonLayer == 20) {
					// Each pack branch follows one pattern. With no config, nothing happens.
					// Otherwise the activity's purchase gets this object as listener, so onResult
					// receives the outcome, and an IllegalStateException from it shows the
					// purchase-incoming error.
					if (app.getConfigLoaded()) {
						b(new Runnable() {
							public void run() {
								try {
									((ShapeItActivity) context).purchase(
											"com.selratix.shapeit.play.5000dotsunmanaged", true, BoardLayer.this);
								} catch (IllegalStateException e) {
									showError(context
											.getString(R.string.store_purchase_incoming));
								}
							}
						});
					}
				} else if (buttonLayer == 21) {
					if (app.getConfigLoaded()) {
						b(new Runnable() {
							public void run() {
								try {
									((ShapeItActivity) context).purchase(
											"com.selratix.shapeit.play.15000dotsunmanaged", true, BoardLayer.this);
								} catch (IllegalStateException e) {
									showError(context
											.getString(R.string.store_purchase_incoming));
								}
							}
						});
					}
				} else if (buttonLayer == 22) {
					if (app.getConfigLoaded()) {
						b(new Runnable() {
							public void run() {
								try {
									((ShapeItActivity) context).purchase(
											"com.selratix.shapeit.play.50000dotsunmanaged", true, BoardLayer.this);
								} catch (IllegalStateException e) {
									showError(context
											.getString(R.string.store_purchase_incoming));
								}
							}
						});
					}
				} else if (buttonLayer == 23) {
					if (app.getConfigLoaded()) {
						b(new Runnable() {
							public void run() {
								try {
									((ShapeItActivity) context).purchase(
											"com.selratix.shapeit.play.200000dotsunmanaged", true,
											BoardLayer.this);
								} catch (IllegalStateException e) {
									showError(context
											.getString(R.string.store_purchase_incoming));
								}
							}
						});
					}
				}
			}
		}
		// The touch is reported as handled even when no branch acted.
		return true;
	}

	/**
	 * AlertDialog must be created and shown on the Android UI thread, hence runOnUiThread. The
	 * dialog is cancelable, and OK only dismisses it.
	 */
	private void showError(final String message) {
		((ShapeItActivity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(message)
						.setCancelable(true)
						.setTitle(R.string.error)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});

				builder.create().show();
			}
		});
	}

	@Override
	public void disposeScene() {
		Z();
		aa();
		S();
		T();
	}

	@Override
	public void onResult(Purchase purchase, boolean succeeded) {
		// For a known pack SKU, extraDots gets the pack size and currentDots starts that far below
		// the stored total. Bigger packs show more notices: one, two, two and three. A failed,
		// null or unknown purchase changes no count, yet closePanels is still queued below.
		if (succeeded && purchase != null) {
			String id = purchase.sku;

			if (id.equals("com.selratix.shapeit.play.5000dotsunmanaged")) {
				extraDots = 5000;
				// With a stored total of 12000, currentDots starts at 7000 and the update climbs
				// to 12000.
				currentDots = GameProgress.getInstance(context).getTotalDots() - extraDots;

				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
			} else if (id.equals("com.selratix.shapeit.play.15000dotsunmanaged")) {
				extraDots = 15000;
				currentDots = GameProgress.getInstance(context).getTotalDots() - extraDots;

				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.2supporter");
			} else if (id.equals("com.selratix.shapeit.play.50000dotsunmanaged")) {
				extraDots = 50000;
				currentDots = GameProgress.getInstance(context).getTotalDots() - extraDots;

				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.2supporter");
			} else if (id.equals("com.selratix.shapeit.play.200000dotsunmanaged")) {
				extraDots = 200000;
				currentDots = GameProgress.getInstance(context).getTotalDots() - extraDots;

				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.2supporter");
				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.3supporter");
			}
		}

		b(new Runnable() {
			@Override
			public void run() {
				closePanels();
			}
		});
	}
}
