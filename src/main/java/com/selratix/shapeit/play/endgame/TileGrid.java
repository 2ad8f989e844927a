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

import android.sdk.gamehoop.e.j;

import java.util.Arrays;

import org.andengine.c.f.b_2;
import org.andengine.opengl.a.a_2;

public final class GameScene extends BaseScene implements ResultListener, org.andengine.c.c.b {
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
	private int displayedDots, pendingDots;
	
	public String themeName;
	public Context context;
	
	public org.andengine.b.a_2 camera;
	org.andengine.c.c.e sceneManager;

	public GameScene(String themeName, Context context, org.andengine.b.a_2 camera,
			org.andengine.c.c.e sceneManager) {
		super();
				
		this.themeName = themeName;
		this.context = context;
		this.camera = camera;
		this.sceneManager = sceneManager;

		al = false;
		aj = this;

	}

	public float getSceneWidth() {
		return sceneWidth;
	}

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

	private void updateDotLabel(int remainingDots) {

		countLabel.a(String.valueOf(remainingDots));
		float totalTextWidth = Math.max(
				unitLabel.d_4 + countLabel.d_4,
				dotsLabel.d_4);
		countLabel.c(((sceneWidth - totalTextWidth) - storeButton.c() -
				dotIcon.c()) / 2);
		dotsLabel.c(countLabel.H());
		unitLabel.c(countLabel.H() + countLabel.d_4);
		storeButton.c(totalTextWidth + countLabel.H() + dotIcon.c());
	}

	public void resetScene() {
		this.sceneManager.b(new Runnable() {
			public void run() {
				themeText.Q();
				themeMenu.Q();
				themeMenu.b(GameScene.this);
				attachElements(sceneManager);
			}
		});
	}

	@Override
	protected void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		// step the shown dot count towards the real total, faster while far away
		if (pendingDots != 0) {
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

			int strip = Arrays.asList(skinButtons).indexOf(target);
			if (target == storeButton) {
				if (!appContext.getConfigLoaded())
					this.showMessage(context.getString(R.string.store_unavailable));
				else {
					b(new Runnable() {
						public void run() {
							detachElements(sceneManager);

							org.andengine.c.a.g moveLeftMod = new org.andengine.c.a.g(0.3f,
									GameTables.screenWidth, (GameTables.screenWidth - themeMenu.panelWidth) / 2.0f,
									org.andengine.d.h.a.c.a());
							themeMenu.a(moveLeftMod);
							themeMenu.a(GameScene.this);

							c(themeText);
							c(themeMenu);
							FlurryAgent.logEvent("GET MORE DOTS FROM THEME");
						}
					});
				}
			} else if (strip != -1) {
				if (GameProgress.getInstance(context).isBoardUnlocked(strip)) {
					GameProgress.getInstance(context).setThemeSelected(strip,
							!GameProgress.getInstance(context).isThemeSelected(strip));
					skinButtons[strip].setIconVisible(GameProgress
							.getInstance(context).isThemeSelected(strip));
				} else if (GameProgress.getInstance(context).getTotalDots() >= GameTables.scoreThresholds[strip]) {
					skinButtons[strip].isShadowBelow();
					skinButtons[strip].setIconVisible(true);
					displayedDots = GameProgress.getInstance(context).getTotalDots();
					pendingDots = (-1) * GameTables.scoreThresholds[strip];
					GameProgress.getInstance(context).unlockBoard(strip);
					GameProgress.getInstance(context).setThemeSelected(strip, true);
					GameProgress.getInstance(context).addDots(
							GameProgress.getInstance(context).getTotalDots()
									- GameTables.scoreThresholds[strip]);
					ShapeItApplication application = (ShapeItApplication) ((ShapeItActivity) context)
							.getApplication();
					
					application.syncEconomy();
					FlurryAgent
							.logEvent(String.format("PURCHASED SKIN %s", strip));
				} else {
					((ShapeItActivity) context).runOnUiThread(new Runnable() {
						public void run() {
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
																		.a(GameScene.this);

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
							AlertDialog alert = builder.create();
							alert.show();
						}
					});
				}
			} else if (target instanceof MenuButton) {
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
								try {
									((ShapeItActivity) context).startPurchase("com.selratix.shapeit.play.5000dotsunmanaged", true, GameScene.this);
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
									((ShapeItActivity) context).startPurchase("com.selratix.shapeit.play.15000dotsunmanaged", true, GameScene.this);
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
									((ShapeItActivity) context).startPurchase("com.selratix.shapeit.play.50000dotsunmanaged", true, GameScene.this);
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
									((ShapeItActivity) context).startPurchase("com.selratix.shapeit.play.200000dotsunmanaged", true, GameScene.this);
								} catch (IllegalStateException e) {
									showMessage(context.getString(R.string.store_purchase_incoming));
								}
							}
						});
					}
				}
			}
		}

		return true;
	}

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
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	@Override
	public final void update() {
		this.Z();
		this.aa();
		this.S();
		this.T();
	}

	@Override
	public void onResult(j purchase, boolean success) {
		if (success && purchase != null) {
			String sku =  purchase.d;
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
		b(new Runnable() {
			public void run() {
				resetScene();
			}
		});
	}
}
