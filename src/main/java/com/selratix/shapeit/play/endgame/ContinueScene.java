/*
 * Continue-offer panel. buildLayout creates a header, the stored dot total with a square store
 * button, two offer buttons and a close button, and prepares a dots purchase panel and a scrim
 * that showPanels passes to c. showContinueOptions fills the offer texts from the dot deficit,
 * play count and video flag; until it runs, those texts are empty. A store tap queues showPanels
 * and pack buttons start purchases on ShapeItActivity, and onResult sets the animated count and
 * queues closePanels. attachItems and detachItems queue their work through the parent scene's
 * b(Runnable) instead of acting at once.
 */
package com.selratix.shapeit.play.endgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.sdk.gamehoop.billing.Purchase;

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

import org.andengine.c.f.b_2;
import org.andengine.opengl.a.a_2;

public final class ContinueScene extends BaseScene implements ResultListener,
		org.andengine.c.c.b {

	org.andengine.c.c.e                scene;

	/**
	 * closePanels acts only while this object's P is non-null.
	 */
	public DotsPurchaseDialog        optionPanel;

	/**
	 * Both are whole numbers: on a 720-wide screen, 648 and 28 (from 28.75).
	 */
	public float       contentWidth;
	public float       contentSpacing;

	/**
	 * Offer size, truncated: 92% of contentWidth and 16% of the screen width, giving 596 and 115
	 * on a 720 screen.
	 */
	public float       areaWidth;
	public float       areaHeight;

	public float       panelScale;

	/**
	 * Solid background whose height is the final y from buildLayout.
	 */
	public org.andengine.c.b.b             backgroundLayer;
	public org.andengine.c.b.b             overlayLayer;
	/**
	 * Full-screen scrim; showPanels passes it to c, and closePanels calls Q() on it.
	 */
	public org.andengine.c.b.b             bottomPanel;

	public MenuButton    closeButton;

	/**
	 * Index 0 carries the buy-with-dots text and index 1 the video text, as set by
	 * showContinueOptions.
	 */
	public MenuButton[]  dotButtons;
	public MenuButton    dotsBuyButton;

	public b_2       headerText;
	public b_2[] optionTexts;

	public IconToggleButton storeButton;
	public b_2      dotsCountText;
	public b_2      dotsNumberText;
	public b_2      dotsSuffixText;

	public a_2      coinIcon;
	public a_2      dotIcon;

	/**
	 * Dots still to be moved into dotsDisplayed by the per-frame update; zero stops the animation.
	 */
	private int        pendingDots;
	private int        dotsDisplayed;
	/**
	 * Cast to ShapeItActivity and Activity throughout, so it must be the game activity.
	 */
	public Context context;
	public String     purchaseTitle;
	public org.andengine.b.a_2        engine;

	public org.andengine.opengl.c.c.b bgTexture;

	/**
	 * Only stores the arguments; buildLayout must run first, because every view field is created
	 * there.
	 */
	public ContinueScene(String title, Context gamePlay,
			org.andengine.b.a_2 engine, org.andengine.c.c.e currentScene) {
		this.purchaseTitle = title;
		this.context = gamePlay;
		this.engine = engine;
		this.scene = currentScene;

		this.al = false;

		aj = this;
	}

	/**
	 * Builds the panel: the header, the dot count with its store button, the dots and video offers
	 * and the close button over a background, plus the dots purchase panel and its scrim. The
	 * parent slides the panel in along x; y centres it.
	 */
	public void buildLayout(a_2 titleFont, a_2 font, ShapeItApplication app) throws IOException {
		final org.andengine.opengl.d.e vbo = engine.e();
		contentWidth = (int) (GameTables.screenWidth * 0.9f);
		areaWidth = (int) (contentWidth * 0.92f);
		areaHeight = (int) (GameTables.screenWidth * 0.16f);
		contentSpacing = (int) (areaHeight * 0.25f);
		coinIcon = font;
		// x = (648 − 596) / 2 = 26 on a 720 screen, the same margin on both sides.
		float x = (contentWidth - areaWidth) / 2;
		headerText = new b_2(0, contentSpacing, titleFont, purchaseTitle, vbo);
		headerText.c((contentWidth - headerText.d_4) / 2);
		dotsNumberText = new b_2(0, headerText.I() + headerText.e_4 + contentSpacing, font,
				context.getString(R.string.store_you_have), vbo);
		dotsCountText = new b_2(0, dotsNumberText.I() + dotsNumberText.e_4, titleFont, "0", 10, vbo);
		dotsSuffixText = new b_2(0, 0, font, " " + context.getString(R.string.store_dots), vbo);
		dotsSuffixText.d(dotsCountText.I() + dotsCountText.e_4 - dotsSuffixText.e_4);
		// Given for both sizes of the store button, so it is square and runs from the label's I()
		// to the number's I() + e_4.
		float side = dotsCountText.I() + dotsCountText.e_4 - dotsNumberText.I();
		storeButton = new IconToggleButton(0, dotsNumberText.I(), side, side, 0xFF18C880, 0xFF18C880, 0xFF18505D,
				BitmapAtlasCache.getInstance().loadBitmapTexture("menu_plus.png", engine.f(), context), "", font, 31, engine);
		float y = dotsNumberText.I() + side + contentSpacing;
		dotButtons = new MenuButton[2];
		optionTexts = new b_2[2];
		for (int i = 0; i < 2; i++) {
			// The two offers differ only in color and the value 40 + i; y then moves down by
			// areaHeight + contentSpacing, which is 143 on a 720 screen.
			dotButtons[i] = new MenuButton(x, y, areaWidth, areaHeight, i == 0 ? 0xFF1891C8 : 0xFFE46F2A, 0xFF18505D, 0, 40 + i, engine);
			// Text starts empty and wraps by words at 90% of areaWidth; showContinueOptions fills
			// it and places it again.
			optionTexts[i] = new b_2(font, "", 80, new org.andengine.c.f.c(org.andengine.c.f.a_2.WORDS, areaWidth * 0.9f,
					org.andengine.d.a_2.CENTER), vbo);
			dotButtons[i].c(optionTexts[i]);
			y += areaHeight + contentSpacing;
		}
		closeButton = new MenuButton(x, y, areaWidth, areaHeight * 0.8f, 0xFF4891A4, 0xFF18505D, 0, 42, engine);
		b_2 closeText = new b_2(0, 0, font, context.getString(R.string.rater_no), vbo);
		closeText.c((areaWidth - closeText.d_4) / 2, (closeButton.getHeight() - closeText.e_4) / 2);
		closeButton.c(closeText);
		// This final y becomes the background height and feeds the d(...) offset below.
		y += closeButton.getShadowY() + contentSpacing;
		backgroundLayer = new org.andengine.c.b.b(0, 0, contentWidth, y, vbo);
		backgroundLayer.a(org.andengine.d.d.b.a(0xFF236E83));
		d((GameTables.maxSceneHeight - y) / 2);
		// The purchase panel and its scrim are placed in screen terms, less this panel's offset.
		optionPanel = new DotsPurchaseDialog(context.getString(R.string.store_get_more_dots), font, context, app, engine);
		// I() is read after the d(...) call above, so the two must stay in that order.
		optionPanel.d((GameTables.maxSceneHeight - optionPanel.panelHeight) / 2 - I());
		// On a 720 screen x is −(720 − 648) / 2 = −36.
		bottomPanel = new org.andengine.c.b.b(-(GameTables.screenWidth - contentWidth) / 2, -I(), GameTables.screenWidth,
				GameTables.screenHeight, vbo);
		bottomPanel.a(org.andengine.d.d.a.b_3);
		bottomPanel.g(0.7f);
		// bottomPanel and optionPanel are not passed to c here; showPanels does that.
		c(backgroundLayer);
		c(headerText);
		c(dotsNumberText);
		c(dotsCountText);
		c(dotsSuffixText);
		c(storeButton);
		c(dotButtons[0]);
		c(dotButtons[1]);
		c(closeButton);
	}

	/**
	 * Everything runs later, inside currentScene.b. Besides reversing detachItems for the close
	 * button, store button and offers, it calls aa() in the same Runnable.
	 */
	public void attachItems(final org.andengine.c.c.e currentScene) {

		currentScene.b(new Runnable() {
			public void run() {

				currentScene.a(closeButton);
				aa();

				a(storeButton);

				for (MenuButton button : dotButtons) {
					currentScene.a(button);
				}
			}
		});

	}

	/**
	 * showPanels calls this first; the buttons are passed to currentScene.b only when the queued
	 * Runnable runs.
	 */
	public void detachItems(final org.andengine.c.c.e currentScene) {
		currentScene.b(new Runnable() {
			public void run() {

				currentScene.b(closeButton);
				b(storeButton);

				for (MenuButton button : dotButtons) {
					currentScene.b(button);
				}
			}
		});
	}

	public void showContinueOptions(int dotsDeficit, int playCount, boolean hasMoreVideos) {
		int dotsOffer;
		// pendingDots is left as it is, so a running animation overwrites this total on the next
		// frame.
		updateDotsText(GameProgress.getInstance(context).getTotalDots());

		// Five dots per missing dot with a floor of 30: a deficit of 4 gives 30, and a deficit of
		// 10 gives 50.
		dotsOffer = Math.max(30, dotsDeficit * 5);
		// The dots offer also shows playCount × 15000, which is 15000 on the first play and 30000
		// on the second.
		optionTexts[0].a(context.getString(
				R.string.arcade_continue_buy_dots, dotsOffer, playCount * 15000));
		optionTexts[1].a(context.getString(
				R.string.arcade_continue_play_video, dotsOffer));
		// The flag is true only when more videos exist and playCount is at most 1.
		dotButtons[1].d(hasMoreVideos && playCount <= 1);

		// Placed again after each text change, as half of areaWidth and areaHeight less the text's
		// d_4 and e_4.
		for (b_2 option : optionTexts) {
			option.c((areaWidth - option.d_4) / 2,
					(areaHeight - option.e_4) / 2);
		}
	}

	/**
	 * dotsTextWidth is the larger of the number's and suffix's summed d_4 and the label's d_4. The
	 * number's x is half of contentWidth less that, the store button's getWidth() and
	 * coinIcon.c(), and the store button goes dotsTextWidth + coinIcon.c() after the number's H().
	 */
	private void updateDotsText(int dotsAmount) {
		dotsCountText.a(String.valueOf(dotsAmount));
		float dotsTextWidth = Math.max(
				dotsSuffixText.d_4 + dotsCountText.d_4,
				dotsNumberText.d_4);
		dotsCountText.c((contentWidth - dotsTextWidth
				- storeButton.getWidth() - coinIcon.c()) / 2f);
		dotsNumberText.c(dotsCountText.H());
		dotsSuffixText.c(dotsCountText.H() + dotsCountText.d_4);
		storeButton.c(dotsTextWidth + dotsCountText.H() + coinIcon.c());
	}

	/**
	 * The store tap runs this through b(Runnable). detachItems only queues its work, so that part
	 * runs after the scrim and panel here. The entry uses 0.3, screenWidth and (screenWidth −
	 * panelWidth) / 2, which is 60 for a 600-wide panel on a 720 screen.
	 */
	public void showPanels() {
		detachItems(scene);

		org.andengine.c.a.g entry = new org.andengine.c.a.g(.3f, GameTables.screenWidth,
				(GameTables.screenWidth - optionPanel.panelWidth) / 2,
				org.andengine.d.h.a.c.a());
		optionPanel.a(entry);
		optionPanel.attachButtons(this);
		c(bottomPanel);
		c(optionPanel);
	}

	public void closePanels() {
		// Does nothing while P is null. Otherwise one Runnable tears down the scrim and panel, and
		// attachItems queues a second one for the buttons.
		if (optionPanel.P != null) {
			scene.b(new Runnable() {

				public void run() {
					bottomPanel.Q();
					optionPanel.Q();
					optionPanel.detachButtons(ContinueScene.this);

					attachItems(scene);
				}
			});
		}
	}

	@Override
	protected void a(float secondsElapsed) {
		super.a(secondsElapsed);

		// Move the shown dot count towards the real one, in bigger steps while far off
		if (pendingDots != 0) {
			// A 15000-dot purchase takes 10 steps of 1000 down to 5000, then 43 of 115 to 55, one
			// of 35 to 20, and 20 of 1: 74 frames, ending at exactly zero. A negative value runs
			// the same steps downward.
			int acceleration = 1;
			if (Math.abs(pendingDots) > 5000) {
				acceleration = 1000;
			} else if (Math.abs(pendingDots) > 500) {
				acceleration = 115;
			} else if (Math.abs(pendingDots) > 40) {
				acceleration = 35;
			}

			if (pendingDots > 0) {
				dotsDisplayed += acceleration;
				pendingDots -= acceleration;
			} else {
				dotsDisplayed -= acceleration;
				pendingDots += acceleration;
			}

			updateDotsText(dotsDisplayed);
		}
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			org.andengine.c.c.d pTouchArea) {

		// Only events whose g() holds are handled; true is returned either way.
		if (pSceneTouchEvent.g()) {
			ShapeItApplication app = (ShapeItApplication) ((ShapeItActivity) context)
					.getApplication();

			if (pTouchArea == storeButton) {
				// With a loaded config, showPanels is queued through b(Runnable); without one, an
				// error dialog shows.
				if (!app.getConfigLoaded()) {
					showError(context.getString(R.string.store_unavailable));
				} else {
					b(new Runnable() {
						public void run() {
							showPanels();
						}
					});
				}
			} else if (pTouchArea instanceof MenuButton) {
				// 30 closes the panel, 20 to 23 buy the dot packs
				int buttonLayer = ((MenuButton) pTouchArea).getLayer();

				if (buttonLayer == 30) {
					b(new Runnable() {
						public void run() {
							closePanels();
						}
					});
				} else if (buttonLayer == 20) {
					// Each pack branch does nothing without a config. Otherwise it calls the
					// activity's purchase with this object as listener, and an
					// IllegalStateException shows the purchase-incoming error.
					if (app.getConfigLoaded()) {
						b(new Runnable() {
							public void run() {
								try {
									((ShapeItActivity) context)
											.purchase("com.selratix.shapeit.play.5000dotsunmanaged",
													true, ContinueScene.this);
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
									((ShapeItActivity) context)
											.purchase("com.selratix.shapeit.play.15000dotsunmanaged",
													true, ContinueScene.this);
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
									((ShapeItActivity) context)
											.purchase("com.selratix.shapeit.play.50000dotsunmanaged",
													true, ContinueScene.this);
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
									((ShapeItActivity) context)
											.purchase("com.selratix.shapeit.play.200000dotsunmanaged",
													true, ContinueScene.this);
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
		// The touch counts as handled even when no branch acted.
		return true;
	}

	/**
	 * AlertDialog needs the Android UI thread, so the builder runs inside runOnUiThread; OK only
	 * dismisses the dialog.
	 */
	public void showError(final String message) {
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
		// For a known pack SKU, pendingDots gets the pack size and dotsDisplayed starts that far
		// below the stored total: with 60000 stored and a 50000 pack, the count climbs from 10000.
		// Notices shown grow with pack size: one, two, two, three.
		if (succeeded && purchase != null) {
			String id = purchase.sku;

			if (id.equals("com.selratix.shapeit.play.5000dotsunmanaged")) {
				pendingDots = 5000;
				dotsDisplayed = GameProgress.getInstance(context).getTotalDots() - pendingDots;

				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
			} else if (id.equals("com.selratix.shapeit.play.15000dotsunmanaged")) {
				pendingDots = 15000;
				dotsDisplayed = GameProgress.getInstance(context).getTotalDots() - pendingDots;

				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.2supporter");
			} else if (id.equals("com.selratix.shapeit.play.50000dotsunmanaged")) {
				pendingDots = 50000;
				dotsDisplayed = GameProgress.getInstance(context).getTotalDots() - pendingDots;

				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.2supporter");
			} else if (id.equals("com.selratix.shapeit.play.200000dotsunmanaged")) {
				pendingDots = 200000;
				dotsDisplayed = GameProgress.getInstance(context).getTotalDots() - pendingDots;

				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.2supporter");
				ScoreloopHelper.showSilentNotice((Activity) context,
						"com.pixelmindsgames.shapeit.playwhack.3supporter");
			}
		}

		// Queued for every result, including failures and unknown SKUs; closePanels itself then
		// checks P.
		b(new Runnable() {
			@Override
			public void run() {
				closePanels();
			}
		});
	}
}
