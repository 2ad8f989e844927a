/*
 * Runs the skin store panel: it lays out a title band, a counter of owned dots with a store
 * button, one row per skin and a Back button, then reacts to touches on them. Tapping a locked
 * skin spends dots through GameProgress, and the store button or the buy-now dialog slides in a
 * DotsPurchaseDialog whose pack buttons start purchases on ShapeItActivity. Purchase results
 * return to onResult, which sets displayedDots and pendingDots so that the per-frame update rolls
 * the counter towards the stored total. Scene changes are wrapped in Runnables passed to b, and
 * dialogs are posted to the UI thread.
 */
package com.selratix.shapeit.play.endgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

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

import android.sdk.gamehoop.billing.Purchase;

import java.io.IOException;
import java.util.Arrays;

import org.andengine.c.f.b_2;
import org.andengine.opengl.a.a_2;

/**
 * Handles touches on its own buttons through a(event, target), and gets purchase results through
 * onResult because it passes itself to purchase.
 */
public final class TileGrid extends BaseScene implements ResultListener, org.andengine.c.c.b {
	public float sceneWidth, sceneHeight, padding, leftMargin, topMargin;
	public org.andengine.c.b.b titleText, themeText;

	public b_2 scoreText;
	public IconToggleButton storeButton;
	public org.andengine.opengl.c.c.b dotIconTexture;
	public org.andengine.c.b.b dotsText;
	public b_2 dotsLabel, countLabel, unitLabel;
	public MenuButton backButton;
	public a_2  dotIcon, starIcon;
	public org.andengine.opengl.c.c.b[] skinTextures;
	public SkinItem[] skinButtons;
	public MenuButton themeButton;
	public DotsPurchaseDialog themeMenu;
	/**
	 * displayedDots is the value shown in the counter. pendingDots is the part still to be added
	 * (positive) or taken away (negative), so the counter stops at displayedDots + pendingDots.
	 */
	private int displayedDots, pendingDots;
	
	public String themeName;
	public Context context;
	
	public org.andengine.b.a_2 camera;
	org.andengine.c.c.e sceneManager;

	/**
	 * context must be a ShapeItActivity, because touch handling and showMessage cast it to one.
	 */
	public TileGrid(String themeName, Context context, org.andengine.b.a_2 camera,
			org.andengine.c.c.e sceneManager) {
		super();
				
		this.themeName = themeName;
		this.context = context;
		this.camera = camera;
		this.sceneManager = sceneManager;

		al = false;
		aj = this;

	}

	/**
	 * Builds the panel over a background: the title band, the dot count with its store button, one
	 * row per skin (its icon from skins, unlocked or with its price) and Back; plus the dots
	 * purchase panel and its scrim. The parent slides the panel in along x; y centres it.
	 */
	public void buildLayout(a_2 titleFont, a_2 font, org.andengine.opengl.c.c.b[] skins, ShapeItApplication app)
			throws IOException {
		final org.andengine.opengl.d.e vbo = camera.e();
		GameProgress progress = GameProgress.getInstance(context);
		// The panel is 90% of the screen width and the padding is 3%. On a 1000-pixel screen that
		// gives 900 and 30.
		sceneWidth = (int) (GameTables.screenWidth * 0.9f);
		padding = (int) (GameTables.screenWidth * 0.03f);
		dotIcon = font;
		scoreText = new b_2(0, 0, titleFont, themeName, vbo);
		titleText = new org.andengine.c.b.b(0, 0, sceneWidth, scoreText.e_4 + 2 * padding, vbo);
		titleText.a(org.andengine.d.d.b.a(0xFF1D5B6E));
		scoreText.c((sceneWidth - scoreText.d_4) / 2, padding);
		dotsLabel = new b_2(0, titleText.e_4 + padding, font, context.getString(R.string.store_you_have), vbo);
		// The count starts as "0" with room for 10 characters, so updateDotLabel can write totals
		// up to that length into it.
		countLabel = new b_2(0, dotsLabel.I() + dotsLabel.e_4, titleFont, "0", 10, vbo);
		unitLabel = new b_2(0, 0, font, " " + context.getString(R.string.store_dots), vbo);
		// Moves unitLabel down so its bottom edge lines up with the bottom of the larger count
		// text.
		unitLabel.d(countLabel.I() + countLabel.e_4 - unitLabel.e_4);
		// side is the height from the top of dotsLabel to the bottom of countLabel. The store
		// button is a square of that side, so it matches the height of the two stacked lines.
		float side = countLabel.I() + countLabel.e_4 - dotsLabel.I();
		storeButton = new IconToggleButton(0, dotsLabel.I(), side, side, 0xFF18C880, 0xFF18C880, 0xFF18505D,
				BitmapAtlasCache.getInstance().loadBitmapTexture("menu_plus.png", camera.f(), context), "", font, 31, camera);
		float y = dotsLabel.I() + side + padding, rowHeight = (int) (GameTables.screenWidth * 0.12f);
		String[] names = context.getResources().getStringArray(R.array.skin_names);
		skinButtons = new SkinItem[skins.length];
		// skin_names and GameTables.scoreThresholds are indexed by the same i, so both must hold
		// at least skins.length entries. Each row shows its threshold as the price, and its icon
		// shows whether that theme is selected.
		for (int i = 0; i < skins.length; i++) {
			boolean unlocked = progress.isBoardUnlocked(i);
			skinButtons[i] = new SkinItem(padding, y, sceneWidth - 2 * padding, rowHeight, skins[i], unlocked, names[i],
					GameTables.scoreThresholds[i] + " " + context.getString(R.string.store_dots), context, camera);
			skinButtons[i].setIconVisible(progress.isThemeSelected(i));
			y += rowHeight + padding / 2;
		}
		themeButton = new MenuButton(padding, y + padding / 2, sceneWidth - 2 * padding, rowHeight * 0.8f, 0xFF4891A4, 0xFF18505D, 0, 32, camera);
		b_2 back = new b_2(0, 0, font, context.getString(R.string.menu_back), vbo);
		back.c((themeButton.getWidth() - back.d_4) / 2, (themeButton.getHeight() - back.e_4) / 2);
		themeButton.c(back);
		// The panel ends one padding below the Back button, with its shadow included. backButton
		// is then sized to the whole panel and added first, so it lies behind every other child.
		sceneHeight = themeButton.I() + themeButton.getShadowY() + padding;
		backButton = new MenuButton(0, 0, sceneWidth, sceneHeight, 0xFF236E83, 0xFF5C5C5C, 0, -1, camera);
		// Centres the panel vertically within GameTables.maxSceneHeight.
		d((GameTables.maxSceneHeight - sceneHeight) / 2);
		// The purchase panel and its scrim are placed in screen terms, less this panel's offset.
		themeMenu = new DotsPurchaseDialog(context.getString(R.string.store_get_more_dots), font, context, app, camera);
		themeMenu.d((GameTables.maxSceneHeight - themeMenu.panelHeight) / 2 - I());
		// The scrim is a screen-sized dark layer at 0.7 alpha. It is offset by minus the side
		// margin and minus this panel's y so that it covers the whole screen rather than just the
		// panel. It and themeMenu are attached only when the store opens.
		themeText = new org.andengine.c.b.b(-(GameTables.screenWidth - sceneWidth) / 2, -I(), GameTables.screenWidth,
				GameTables.screenHeight, vbo);
		themeText.a(org.andengine.d.d.a.b_3);
		themeText.g(0.7f);
		c(backButton);
		c(titleText);
		c(scoreText);
		c(dotsLabel);
		c(countLabel);
		c(unitLabel);
		c(storeButton);
		for (SkinItem item : skinButtons)
			c(item);
		c(themeButton);
	}

	public float getSceneWidth() {
		return sceneWidth;
	}

	/**
	 * Registration runs inside the Runnable passed to scene.b. themeButton goes to the given
	 * scene, while the store and skin buttons go to this scene. detachElements undoes the same
	 * three steps.
	 */
	public void attachElements(final org.andengine.c.c.e scene) {
		scene.b(new Runnable() {
			public void run() {
				scene.a((org.andengine.c.c.d) themeButton);
				aa();
				a((org.andengine.c.c.d) storeButton);
				for (SkinItem button : skinButtons) {
					a((org.andengine.c.c.d) button);
				}
			}
		});
	}

	public void detachElements(final org.andengine.c.c.e scene) {
		scene.b(new Runnable() {
			public void run() {
				scene.b((org.andengine.c.c.d) themeButton);
				b((org.andengine.c.c.d) storeButton);
				for (SkinItem button : skinButtons) {
					b((org.andengine.c.c.d) button);
				}
			}
		});
	}

	public void refreshDots() {
		updateDotLabel(GameProgress.getInstance(context).getTotalDots());
	}

	/**
	 * Centres the block of the wider text, a gap of dotIcon.c() and the store button. For example,
	 * with sceneWidth 900, text 300, button 100 and gap 20, the count sits at x (900-300-100-20)/2
	 * = 240 and the button at 240+300+20 = 560.
	 */
	private void updateDotLabel(int remainingDots) {

		countLabel.a(String.valueOf(remainingDots));
		float totalTextWidth = Math.max(
				unitLabel.d_4 + countLabel.d_4,
				dotsLabel.d_4);
		countLabel.c(((sceneWidth - totalTextWidth) - storeButton.getWidth() -
				dotIcon.c()) / 2);
		dotsLabel.c(countLabel.H());
		unitLabel.c(countLabel.H() + countLabel.d_4);
		storeButton.c(totalTextWidth + countLabel.H() + dotIcon.c());
	}

	/**
	 * Closes the purchase panel and scrim and unregisters its buttons. attachElements then posts a
	 * further Runnable, so the skin and store buttons become active again one step later.
	 */
	public void resetScene() {
		this.sceneManager.b(new Runnable() {
			public void run() {
				themeText.Q();
				themeMenu.Q();
				themeMenu.detachButtons(TileGrid.this);
				attachElements(sceneManager);
			}
		});
	}

	@Override
	protected void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		// step the shown dot count towards the real total, faster while far away
		if (pendingDots != 0) {
			// Steps are counted per frame, not per second. The thresholds keep the counter from
			// passing zero: 5001 steps by 1000 to 4001, 5000 steps by 115, and 41 steps by 35 to
			// 6, then by 1. So pendingDots always ends at exactly 0.
			int skip = 1;
			if (Math.abs(pendingDots) > 5000) {
				skip = 1000;
			} else if (Math.abs(pendingDots) > 500) {
				skip = 115;
			} else if (Math.abs(pendingDots) > 40) {
				skip = 35;
			}
			if (pendingDots > 0) {
				displayedDots += skip;
				pendingDots -= skip;
			} else {
				displayedDots -= skip;
				pendingDots += skip;
			}
			updateDotLabel(displayedDots);
		}
		
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event, org.andengine.c.c.d target) {
		if (event.g()) {
			final ShapeItApplication appContext = (ShapeItApplication) ((ShapeItActivity) context)
					.getApplication();

			// strip is -1 when the target is not a skin row.
			int strip = Arrays.asList(skinButtons).indexOf(target);
			if (target == storeButton) {
				if (!appContext.getConfigLoaded())
					this.showMessage(context.getString(R.string.store_unavailable));
				else {
					b(new Runnable() {
						public void run() {
							detachElements(sceneManager);

							// Slides the purchase panel over 0.3 s, from x = screenWidth to the
							// position that centres it horizontally.
							org.andengine.c.a.g moveLeftMod = new org.andengine.c.a.g(0.3f,
									GameTables.screenWidth, (GameTables.screenWidth - themeMenu.panelWidth) / 2.0f,
									org.andengine.d.h.a.c.a());
							themeMenu.a(moveLeftMod);
							themeMenu.attachButtons(TileGrid.this);

							// The scrim is attached before the panel so that it lies beneath it.
							c(themeText);
							c(themeMenu);
							FlurryAgent.logEvent("GET MORE DOTS FROM THEME");
						}
					});
				}
			} else if (strip != -1) {
				// An unlocked skin only toggles its selection and the row's icon, and no dots are
				// spent.
				if (GameProgress.getInstance(context).isBoardUnlocked(strip)) {
					GameProgress.getInstance(context).setThemeSelected(strip,
							!GameProgress.getInstance(context).isThemeSelected(strip));
					skinButtons[strip].setIconVisible(GameProgress
							.getInstance(context).isThemeSelected(strip));
				} else if (GameProgress.getInstance(context).getTotalDots() >= GameTables.scoreThresholds[strip]) {
					skinButtons[strip].unlock();
					skinButtons[strip].setIconVisible(true);
					// The counter starts at the old total and counts down by the price. With a
					// total of 12000 and a price of 5000, it starts at 12000 with pendingDots
					// -5000 and settles at 7000, the total then stored.
					displayedDots = GameProgress.getInstance(context).getTotalDots();
					pendingDots = (-1) * GameTables.scoreThresholds[strip];
					GameProgress.getInstance(context).unlockBoard(strip);
					GameProgress.getInstance(context).setThemeSelected(strip, true);
					GameProgress.getInstance(context).setTotalDots(
							GameProgress.getInstance(context).getTotalDots()
									- GameTables.scoreThresholds[strip]);
					appContext.syncEconomy();
					FlurryAgent
							.logEvent(String.format("PURCHASED SKIN %s", strip));
				} else {
					((ShapeItActivity) context).runOnUiThread(new Runnable() {
						public void run() {
							// Shown when the skin is locked and the player does not have enough
							// dots. Buy now opens the same purchase panel as the store button.
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder
									.setMessage(R.string.store_enough_dots)
									.setCancelable(true)
									.setTitle(R.string.dots)
									.setIcon(android.R.drawable.ic_dialog_info)
									.setPositiveButton(R.string.buy_now,
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														final int id) {
													dialog.dismiss();
													b(new Runnable() {
														public void run() {
															// Config is checked again because it may have
															// changed while the dialog was open.
															if (!appContext
																	.getConfigLoaded())
																showMessage(context
																		.getString(R.string.store_unavailable));
															else {
																detachElements(sceneManager);

																org.andengine.c.a.g moveLeftMod = new org.andengine.c.a.g(
																		0.3f,
																		GameTables.screenWidth,
																		(GameTables.screenWidth - themeMenu.panelWidth) / 2.0f,
																		org.andengine.d.h.a.c.a());
																themeMenu
																		.a(moveLeftMod);
																themeMenu
																		.attachButtons(TileGrid.this);

																c(themeText);
																c(themeMenu);
																FlurryAgent
																		.logEvent("GET MORE DOTS FROM THEME");
															}
														}
													});
												}
											})
									.setNegativeButton(R.string.cancel,
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														final int id) {
													dialog.dismiss();
												}
											});
							builder.create().show();
						}
					});
				}
			} else if (target instanceof MenuButton) {
				// Layer 30 closes the purchase panel, and layers 20 to 23 buy the four dot packs
				// in increasing size. The store button is matched earlier, by identity.
				final int layer = ((MenuButton) target).getLayer();
				if (layer == 30) {
					b(new Runnable() {
						public void run() {
							resetScene();
						}
					});
				} else if (layer == 20) {
					if (appContext.getConfigLoaded()) {
						b(new Runnable() {
							public void run() {
								// An IllegalStateException from purchase is reported as the
								// store_purchase_incoming message instead of being thrown.
								try {
									((ShapeItActivity) context).purchase("com.selratix.shapeit.play.5000dotsunmanaged", true, TileGrid.this);
								} catch (IllegalStateException e) {
									showMessage(context.getString(R.string.store_purchase_incoming));
								}
							}
						});
					}
				} else if (layer == 21) {
					if (appContext.getConfigLoaded()) {
						b(new Runnable() {
							public void run() {
								try {
									((ShapeItActivity) context).purchase("com.selratix.shapeit.play.15000dotsunmanaged", true, TileGrid.this);
								} catch (IllegalStateException e) {
									showMessage(context.getString(R.string.store_purchase_incoming));
								}
							}
						});
					}
				} else if (layer == 22) {
					if (appContext.getConfigLoaded()) {
						b(new Runnable() {
							public void run() {
								try {
									((ShapeItActivity) context).purchase("com.selratix.shapeit.play.50000dotsunmanaged", true, TileGrid.this);
								} catch (IllegalStateException e) {
									showMessage(context.getString(R.string.store_purchase_incoming));
								}
							}
						});
					}
				} else if (layer == 23) {
					if (appContext.getConfigLoaded()) {
						b(new Runnable() {
							public void run() {
								try {
									((ShapeItActivity) context).purchase("com.selratix.shapeit.play.200000dotsunmanaged", true, TileGrid.this);
								} catch (IllegalStateException e) {
									showMessage(context.getString(R.string.store_purchase_incoming));
								}
							}
						});
					}
				}
			}
		}

		// Every touch is reported as handled, whether it matched a button or not.
		return true;
	}

	/**
	 * Posts an error dialog to the UI thread, so it can be called from the scene's Runnables.
	 */
	private void showMessage(final String message) {
		((ShapeItActivity) context).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(message).setCancelable(true).setTitle(R.string.error)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
	}
	@Override
	public final void disposeScene() {
		this.Z();
		this.aa();
		this.S();
		this.T();
	}

	@Override
	public void onResult(Purchase purchase, boolean success) {
		// For a known pack, pendingDots is the pack size and displayedDots is the stored total
		// minus it, so the counter climbs back up to the stored total. For example, with a stored
		// total of 20000 after a 15000 pack, the counter rolls up from 5000 to 20000. Larger packs
		// send more notices.
		if (success && purchase != null) {
			String sku =  purchase.sku;
			if (sku.equals("com.selratix.shapeit.play.5000dotsunmanaged")){
				pendingDots = 5000;
				displayedDots = GameProgress.getInstance(context).getTotalDots()-pendingDots;
				ScoreloopHelper.showSilentNotice((Activity) context, 
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
			}else
			if (sku.equals("com.selratix.shapeit.play.15000dotsunmanaged")){
				pendingDots = 15000;
				displayedDots = GameProgress.getInstance(context).getTotalDots()-pendingDots;
				ScoreloopHelper.showSilentNotice((Activity) context, 
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
				ScoreloopHelper.showSilentNotice((Activity) context, 
						"com.pixelmindsgames.shapeit.playwhack.2supporter");
			}else
			if (sku.equals("com.selratix.shapeit.play.50000dotsunmanaged")){
				pendingDots = 50000;
				displayedDots = GameProgress.getInstance(context).getTotalDots()-pendingDots;
				ScoreloopHelper.showSilentNotice((Activity) context, 
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
				ScoreloopHelper.showSilentNotice((Activity) context, 
						"com.pixelmindsgames.shapeit.playwhack.2supporter");
			}else
			if (sku.equals("com.selratix.shapeit.play.200000dotsunmanaged")){
				pendingDots = 200000;
				displayedDots = GameProgress.getInstance(context).getTotalDots()-pendingDots;
				ScoreloopHelper.showSilentNotice((Activity) context, 
						"com.pixelmindsgames.shapeit.playwhack.1supporter");
				ScoreloopHelper.showSilentNotice((Activity) context, 
						"com.pixelmindsgames.shapeit.playwhack.2supporter");
				ScoreloopHelper.showSilentNotice((Activity) context, 
						"com.pixelmindsgames.shapeit.playwhack.3supporter");
			}
		}
		// The panel is reset after every result, including a failure, a null purchase or an
		// unknown sku.
		b(new Runnable() {
			public void run() {
				resetScene();
			}
		});
	}
}
