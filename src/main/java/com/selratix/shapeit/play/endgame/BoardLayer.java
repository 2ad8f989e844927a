package com.selratix.shapeit.play.endgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.sdk.gamehoop.e.j;

import com.flurry.android.FlurryAgent;
import com.selratix.shapeit.play.BaseScene;
import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.R;
import com.selratix.shapeit.play.ResultListener;
import com.selratix.shapeit.play.ScoreloopHelper;
import com.selratix.shapeit.play.ShapeItActivity;
import com.selratix.shapeit.play.ShapeItApplication;
import com.selratix.shapeit.play.dots.GameProgress;

import java.util.Arrays;

import org.andengine.c.f.b_2;
import org.andengine.opengl.a.a_2;

/**
 * Theme screen with a dot counter. Tapping the counter opens the same dots purchase panel as the
 * continue screen.
 */
public final class ThemeDotsScene extends BaseScene 
		implements ResultListener, org.andengine.c.c.b {

	Context context;

	private float themeWidth;

	org.andengine.c.b.b backgroundLayer;
	org.andengine.c.c.e scene;

	private ButtonHighlightScene[] themeOptions;

	private MenuButton themeBuyButton;

	private b_2 dotsNumberText;
	private b_2 themeNameText;
	private b_2 dotsSuffixText;

	private IconToggleButton dotCounter;

	DotsPurchaseDialog optionPanel;
	private a_2 themeIcon;
	private int extraDots;
	private int currentDots;

	public float getThemeWidth() {
		return themeWidth;
	}

	/**
	 * Works directly on the calling thread, unlike ContinueScene.attachItems, which wraps the same
	 * calls in a Runnable passed to currentScene.b.
	 */
	public void attachItems(final org.andengine.c.c.e currentScene) {
		currentScene.a(themeBuyButton);
		a(dotCounter);
		for (ButtonHighlightScene option : themeOptions) {
			a(option);
		}
	}

	public void detachItems(final org.andengine.c.c.e currentScene) {
		currentScene.b(themeBuyButton);
		b(dotCounter);
		for (ButtonHighlightScene option : themeOptions) {
			b(option);
		}
	}

	/**
	 * Shows the stored total at once, with no count animation. While extraDots is not zero, the
	 * next frame overwrites it with currentDots.
	 */
	public void refreshDotsText() {
		updateDotsText(GameProgress.getInstance(context).getTotalDots());
	}

	/**
	 * Here dotsSuffixText carries the number. The block is the wider of themeNameText plus
	 * dotsSuffixText, or dotsNumberText. It is centred with dotCounter and themeIcon in
	 * themeWidth, and dotCounter ends up right after the block and icon.
	 */
	private void updateDotsText(int dotsTotal) {
		dotsSuffixText.a(String.valueOf(dotsTotal));
		float dotsTextWidth = Math.max(
				themeNameText.d_4 + dotsSuffixText.d_4,
				dotsNumberText.d_4);
		dotsSuffixText.c((themeWidth - dotsTextWidth
				- dotCounter.c() - themeIcon.c()) / 2f);
		dotsNumberText.c(dotsSuffixText.H());
		themeNameText.c(dotsSuffixText.H() + dotsSuffixText.d_4);
		dotCounter.c(dotsTextWidth + dotsSuffixText.H() + themeIcon.c());
	}

	/**
	 * Unlike the continue screen, there is no optionPanel.P check, so this always runs.
	 */
	public void closePanels() {
		scene.b(new Runnable() {

			@Override
			public void run() {
				backgroundLayer.Q();
				optionPanel.Q();
				optionPanel.detachButtons(ThemeDotsScene.this);

				attachItems(scene);
			}
		});
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);

		// Move the shown dot count towards the real one, in bigger steps while far off
		if (extraDots != 0) {
			// No step can pass zero, since each size is used only above a larger remainder.
			// extraDots always reaches exactly 0, and 15000 takes 76 frames.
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

			updateDotsText(currentDots);
		}
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			org.andengine.c.c.d pTouchArea) {

		if (pSceneTouchEvent.g()) {
			ShapeItApplication app = (ShapeItApplication) ((ShapeItActivity) context)
					.getApplication();
			// Gives -1 for anything that is not a theme option, so theme options never reach the
			// pack branch below.
			int buttonIndex = Arrays.asList(themeOptions).indexOf(pTouchArea);

			if (pTouchArea == dotCounter) {
				if (!app.getConfigLoaded()) {
					showError(context.getString(R.string.store_unavailable));
				} else {
					b(new Runnable() {
						public void run() {
							// The panel comes from screenWidth to the centred x over 0.3 s. Items
							// are detached after the panel is attached, the reverse of
							// ContinueScene.showPanels.
							org.andengine.c.a.g entry = new org.andengine.c.a.g(.3f, GameTables.screenWidth,
									(GameTables.screenWidth - optionPanel.panelWidth) / 2,
									org.andengine.d.h.a.c.a());
							optionPanel.a(entry);
							optionPanel.attachButtons(ThemeDotsScene.this);
							c(backgroundLayer);
							c(optionPanel);
							detachItems(scene);

							// Logged only when the panel really opens, not when the store is
							// unavailable.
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
					// Pack buttons do nothing while the config is not loaded.
					// IllegalStateException shows the store_purchase_incoming message.
					if (app.getConfigLoaded()) {
						b(new Runnable() {
							public void run() {
								try {
									((ShapeItActivity) context).requestPurchase(
											"com.selratix.shapeit.play.5000dotsunmanaged", true, ThemeDotsScene.this);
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
									((ShapeItActivity) context).requestPurchase(
											"com.selratix.shapeit.play.15000dotsunmanaged", true, ThemeDotsScene.this);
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
									((ShapeItActivity) context).requestPurchase(
											"com.selratix.shapeit.play.50000dotsunmanaged", true, ThemeDotsScene.this);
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
									((ShapeItActivity) context).requestPurchase(
											"com.selratix.shapeit.play.200000dotsunmanaged", true,
											ThemeDotsScene.this);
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
		return true;
	}

	/**
	 * Posts to the UI thread, as Android dialogs require, so callers may be on any thread.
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
	public void update() {
		Z();
		aa();
		S();
		T();
	}

	@Override
	public void onResult(j purchase, boolean succeeded) {
		// Failed or unknown purchases skip the animation, but the panels still close.
		if (succeeded && purchase != null) {
			String id = purchase.d;

			if (id.equals("com.selratix.shapeit.play.5000dotsunmanaged")) {
				// Starting one pack below the stored total makes the counter climb by the pack and
				// stop on that total.
				extraDots = 5000;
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
