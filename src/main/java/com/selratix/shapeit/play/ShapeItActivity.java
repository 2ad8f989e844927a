/*
 * Runs the game inside an AndEngine layout activity. It sizes the render resolution, picks a
 * graphics folder by width, shows a splash scene on a timer, and then moves between a main menu
 * scene and a game scene through one SceneSwitcher instance. The fields mainMenu, gameScene,
 * inGame and inScoreloopScreen record which scene is live and whether a Scoreloop screen is open,
 * and each scene switch drops the scene it leaves. Around this it runs banner and interstitial ads
 * that are skipped once GameProgress reports a purchase, in-app billing through GameHoopSdk,
 * Flurry event logging, a launch-count rating prompt and Scoreloop challenge callbacks.
 */
package com.selratix.shapeit.play;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.dv;
import com.google.android.gms.internal.iz;
import com.google.android.gms.internal.ja;
import com.google.android.gms.internal.jd;
import com.google.android.gms.internal.n;
import com.google.android.gms.internal.q;
import com.google.android.gms.internal.v;
import com.google.android.gms.internal.x;
import com.selratix.shapeit.play.dots.GameProgress;
import com.selratix.shapeit.play.dots.GameScene;
import com.selratix.shapeit.play.dots.MainMenuScene;
import com.selratix.shapeit.play.dots.SceneSwitcher;
import com.selratix.shapeit.play.cache.FileStore;
import com.scoreloop.client.android.ui.AchievementsScreenActivity;
import com.scoreloop.client.android.ui.ChallengesScreenActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ProfileScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManager;
import com.vungle.publisher.i_2;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.billing.BillingHelper;
import android.sdk.gamehoop.error.ApiException;

import java.io.File;
import java.io.IOException;

import org.andengine.b.c.b;
import org.andengine.d.e.a;
import org.andengine.opengl.c.f;
import org.andengine.ui.activity.LayoutGameActivity;

/**
 * Scoreloop reaches the game through the two implemented interfaces: canStartChallenge answers
 * whether a challenge may begin, and startChallenge launches one. The activity registers itself
 * for both while the engine is being created.
 */
public class ShapeItActivity extends LayoutGameActivity implements com.scoreloop.client.android.ui.ChallengeStarter,
		com.scoreloop.client.android.ui.ChallengeGate {  

	/**
	 * Handed to vungleAds.a together with the activity at the end of onCreate.
	 */
	private static final String VUNGLE_APP_ID = "shapeit"; 	
	
	
	/**
	 * Obtained once from i_2.a(). onResume calls its g() and onPause calls its f(), so it follows
	 * the activity lifecycle.
	 */
	private final i_2 vungleAds = i_2.a();	
	

	/**
	 * Created in the engine setup method. Its resources, display and logo animation are driven
	 * from the three engine callbacks below.
	 */
	private SplashScene splashScene;
	/**
	 * After a completed switch only one of mainMenu and gameScene is non-null: startGame drops the
	 * menu and showMainMenu drops the game scene. onBackPressed relies on this to decide which
	 * scene handles back.
	 */
	MainMenuScene mainMenu;
	GameScene gameScene;
	
	private SceneSwitcher sceneManager;
	/**
	 * Set true by each open* method and reset by c(). While it is true, b() leaves the menu music
	 * playing.
	 */
	private boolean inScoreloopScreen;	
	

	/**
	 * Starts a Flurry session on every onStart, and onStop ends it, so each session covers one
	 * visible period.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		/* Log */
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		/* Log */
		FlurryAgent.onEndSession(this);
	} 	
	
	
	/**
	 * adView stays null until the first toGame without a purchase builds the banner, which is why
	 * this method, onPause and onDestroy all check it.
	 */
	@Override
	protected synchronized void onResume() {
		super.onResume();
		vungleAds.g();
		if(adView!=null) {
			adView.c();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		vungleAds.f();
		if(adView!=null) {
			adView.b();
		}
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	
		com.b.a.d.a(this);

		// app has to be assigned before billing starts, because the success callback below calls
		// into it.
		app = (ShapeItApplication)this.getApplication();
		
		// GameHoop SDK 
		GameHoopSdk.getInstance().billingApi.initialize(this, new ResultCallback() {
			// A failed initialization is swallowed, so the config flag is never set and purchase
			// keeps showing the store-unavailable dialog.
			@Override
			public void error(final ApiException arg0) { }
			@Override
			public void success(final Object arg0) {
				// purchase checks this flag through getConfigLoaded, so buying stays blocked until
				// this callback has run.
				app.markConfigLoaded();
				app.queryProducts();
			}
		});			
		
		
		// Vungle Ads
		vungleAds.a(this, VUNGLE_APP_ID);
	}
	
    @Override
    protected void onDestroy()
    {
    	// Any exception from the banner teardown is ignored, so the billing teardown and
    	// super.onDestroy still run.
    	if(adView!=null) {
    		try {
	    		adView.a();
    		} catch (Exception e) { }
    	}
    	GameHoopSdk.getInstance().billingApi.onDestroy();
    	
    	super.onDestroy();
    }	
	
	/**
	 * Computes the render size from the display, capping width at 0.68 of the height that is left
	 * after space is reserved for the banner. For example, a 1080x1920 device with a purchase
	 * reserves nothing: its aspect of 0.5625 passes, the width of 1080 takes the scaled branch,
	 * ratio is 0.667, and the result is 720x1280 with a maxSceneHeight of 1280. An 800x1000 screen
	 * is clamped to a width of 680 and keeps a height of 1000.
	 */
	@Override
	public b a() {
		// AdMobSize
		AdSize adSize = AdSize.f;
		int admobHeight = 0;
		// A banner is only ever added for non-purchased players, so the scene loses its height
		// only in that case.
		if(!GameProgress.getInstance(this).isPurchased()) {
			admobHeight = adSize.a(this);
		}				
		
		// Get the device dimensions.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
		int dm_height = displaymetrics.heightPixels;
		int dm_width = displaymetrics.widthPixels;

		// Define max aspect ratio..
		float aspect = (float)dm_width / (float)(dm_height-admobHeight);
		// The cap changes only the width. The height here still includes the banner area, and only
		// maxSceneHeight leaves it out.
		if(aspect > 0.68F) {
			dm_width = (int)((dm_height-admobHeight) * 0.68F);
		}
		
		// Define final resolution.
		int[] finalRes = new int[2];
		float ratio;
		// Wide displays are scaled down to a width of 720, with the height and maxSceneHeight
		// scaled by the same ratio. Narrower ones keep their pixel size unchanged.
		if(dm_width>=1080) {
			// Take lowest resolution..
			finalRes[0] = 720;
			ratio = (float)finalRes[0] / (float)dm_width;
			finalRes[1] = (int)(ratio * (float)dm_height);
			GameTables.screenWidth = finalRes[0];
			GameTables.screenHeight = finalRes[1];
			GameTables.maxSceneHeight = (int)(ratio * (dm_height-admobHeight));
		} else {
			// Maintain device resolution.
			finalRes[0] = dm_width;
			finalRes[1] = dm_height;
			GameTables.screenWidth = finalRes[0];
			GameTables.screenHeight = finalRes[1];
			GameTables.maxSceneHeight = dm_height-admobHeight;			
		}
		
	    // The camera and the resolution object both use the GameTables values set above, so the
	    // scene coordinates match the computed size.
	    final org.andengine.b.a.a_2 cam = new org.andengine.b.a.a_2(GameTables.screenWidth, GameTables.screenHeight);
	    
	    final b engineOptions = new b(
	    		org.andengine.b.c.e.PORTRAIT_FIXED, 
	    		new org.andengine.b.c.a.c(GameTables.screenWidth, GameTables.screenHeight),
	    		cam
	    );			
		
		engineOptions.f.b = 20;
		engineOptions.g.b.a = true;
		engineOptions.g.a.a = true;
		engineOptions.g.a.b = 16;
		return engineOptions;		
	}	
	
	
	@Override
	public org.andengine.b.a_2 a(b pEngineOptions) {
		final org.andengine.b.a_2 result = super.a(pEngineOptions);		
				
		String basePath;
		// Thresholds are checked from largest to smallest. A width of 720 gives xlarge, 540 gives
		// big, 480 gives medium, and anything below 400, including widths under 320, falls back to
		// small.
		if(GameTables.screenWidth >= 630) {
			// xLARGE... 
			basePath = "gfx/xlarge/";
		} else if(GameTables.screenWidth >= 510) {
			// large...
			basePath = "gfx/big/";
		} else if(GameTables.screenWidth >= 400) {
			// normal
			basePath = "gfx/medium/";
		} else if(GameTables.screenWidth >= 320) {
			// small
			basePath = "gfx/small/";
		} else {
			basePath = "gfx/small/";
		}
		// The chosen path is passed on here, before any scene in this class loads resources.
		org.andengine.opengl.c.a.a.b.a(basePath);
		
		
		// The same SceneSwitcher instance is used for every later setScene call and becomes the
		// root scene in the scene callback.
		sceneManager = SceneSwitcher.getInstance();
		
		// Set Splash Scene
		splashScene = new SplashScene(this, result);
		sceneManager.setScene(splashScene);
		
		// CHALLENGE GLOBAL OBSERVERS
		try {
			ScoreloopManager.getInstance().setChallengeStarter(this);
	    	ScoreloopManager.getInstance().setChallengeGate(this);
		} catch (Exception e) {
			Log.e("DOTSWARS", "Unable to set Scoreloop Challenge observers");
		}
		
		// Return Result
		return result; 
		
	}
 

	@Override
	public void a(org.andengine.ui.b pOnCreateResourcesCallback)
			throws IOException {
		// Only splash resources load at this stage. The menu and game scenes load their own
		// resources later, in toMainMenu and toGame.
		splashScene.onCreateResources();
		pOnCreateResourcesCallback.a();
		
	}

   
	@Override
	public void a(org.andengine.ui.c pOnCreateSceneCallback) {

		a_3.a(new org.andengine.c.g.c());

		a_3.a(
				new org.andengine.c.g.d(p())
		);
		
		splashScene.onShowScene();
		
		// sceneManager is handed over once as the engine's scene. Later switches swap its content
		// through setScene.
		pOnCreateSceneCallback.a(sceneManager);
		
	}

	
	@Override
	public void a(org.andengine.ui.d pOnPopulateSceneCallback) {
		// Built with 3.5. When it fires, it passes itself to a_3.b, opens the main menu, starts
		// the Scoreloop session, and queues the rating check and the offer-chart task on the UI
		// thread.
		final org.andengine.b.b.b.b loadingTimed = new org.andengine.b.b.b.b(3.5f, new org.andengine.b.b.b.a() {
			public void a(final org.andengine.b.b.b.b pTimerHandler) { 
				a_3.b(pTimerHandler);
				toMainMenu();
				ScoreloopManager.getInstance().startSession();
				runOnUiThread(new Runnable() {
				    public void run() {
				    	// RATING CODE
				    	Context mContext = ShapeItActivity.this;
						/* Do the rating code, there... */
				        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
				        // Once the player has chosen never to rate, none of this runs again, and
				        // the launch counter stops.
				        if (!prefs.getBoolean("dontshowagain", false)) {
				        	//App LAUNCH NUM
				            SharedPreferences.Editor editor = prefs.edit();
				                        
				            // Increment launch counter
				            long launch_count = prefs.getLong("launch_count", 0) + 1;
				            // Counts each time the splash finishes, not each time the process
				            // starts.
				            editor.putLong("launch_count", launch_count);
				            
				            // Get date of first launch   
				            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
				            // A stored 0 means no first launch has been recorded yet, so the
				            // current time is saved once.
				            if (date_firstLaunch == 0) {
				                date_firstLaunch = System.currentTimeMillis();
				                editor.putLong("date_firstlaunch", date_firstLaunch);
				            }
				            
				            // Wait at least n days before opening
				            if (launch_count >= 3L) {
				                // The prompt needs both at least three launches and a week since
				                // the first launch. A third launch on day 2 shows nothing, but the
				                // counter keeps growing, so the first launch after day 7 shows it.
				                if (System.currentTimeMillis() >= date_firstLaunch + DateUtils.WEEK_IN_MILLIS) {
				                	
				                	// Show RATE popup...
				        			final Dialog dialog = new Dialog(mContext);
				        			dialog.setTitle(mContext.getString(R.string.rate_title));							
				        			dialog.setContentView(R.layout.screen_rater);
				        			
				        			// Set Actions...
				        	        Button btn_rate = (Button) dialog.findViewById(R.id.btn_rater_rate);   
				        	        btn_rate.setOnClickListener(new RateClickListener(mContext, dialog));						        	        
				        	        Button btn_remind = (Button) dialog.findViewById(R.id.btn_rater_remind);
				        	        btn_remind.setOnClickListener(new DismissClickListener(dialog)); 
				        	        Button btn_norate = (Button) dialog.findViewById(R.id.btn_rater_no);
				        	        // The same editor is shared with the never-rate listener.
				        	        btn_norate.setOnClickListener(new DontShowAgainClickListener(editor, dialog));						        	        										
				        			// Show
				        			dialog.show();
				                }
				            }
				            // The counter and the first-launch time are committed whether or not
				            // the dialog was shown.
				            editor.commit();
				        }

				    }
				});
				
				// Load offer chart
				runOnUiThread(new Runnable() {
				    public void run() {
				    	// Runs on the UI thread, with the activity passed both as the context and
				    	// as the second argument.
				    	offerChartTask = new VersionCheckTask(ShapeItActivity.this, ShapeItActivity.this);
				    	offerChartTask.execute(new String[]{getString(R.string.offer_chart_url)});
				    }
				});
					
			}});
		
			// Show LOGO for some seconds...
			splashScene.a(new org.andengine.c.c.c() {
				@Override
				public boolean a_(final org.andengine.input.a.a_2 pTouchEvent) {
					// A touch replaces the 3.5 value the timer was built with by 1.0. Returning
					// true consumes the touch.
					loadingTimed.a = 1.0f;
					return true;
				}
			});
		
		// The timer is registered after the touch listener, and the logo animation starts only
		// once the populate callback has been answered.
		a_3.a(loadingTimed);		
		pOnPopulateSceneCallback.a();
		splashScene.playLogoAnimation();
		
	}  	

	
	@Override
	public synchronized void b() {
		// Runs super first, then pauses any running round and stops end-game music.
		super.b();
		
		if(gameScene!=null) gameScene.pauseRound();
		if(gameScene!=null) gameScene.stopEndGameMusic();
		// Menu music keeps playing while a Scoreloop screen is open, so returning from it does not
		// silence the menu.
		if(mainMenu!=null && !this.inScoreloopScreen) mainMenu.stopMainMusic();
		if(!this.inScoreloopScreen) this.inScoreloopScreen=false;
		
	}	
	

	@Override
	public synchronized void c() {
		super.c();
		// Clearing the flag means the next b() stops menu music again.
		this.inScoreloopScreen = false;
	}
	
 
	@Override
	public void onBackPressed() {
		// The whole back decision is wrapped in a Runnable passed to a_3.a, and the nested actions
		// are wrapped the same way again.
		a_3.a(new Runnable(){
			@Override
			public void run() {
				if(gameScene!=null) {
					// Checks run in priority order: tutorial, then themes, the continue offer,
					// power-ups, and a finished round. Only after those does back pause, unpause
					// or resume the clock.
					if( gameScene.getGameMode().equalsIgnoreCase("tutorial") ) {
						toMainMenu();
					} else if( gameScene.isThemesShown() ) {
						gameScene.closeThemes();
					} else if( gameScene.isContinueOfferShown() ) {
						gameScene.declineContinue();
					} else if( gameScene.isPowerUpsShown()) {
						gameScene.closePowerUps();
					} else if ( gameScene.isRoundOver() || gameScene.isRoundCleared() ) {
						gameScene.stopEndGameMusic();
						toMainMenu(); 
					} else {
						// NORMAL STATES...
						if( gameScene.isPaused() ) {
							a_3.a(new Runnable() {
								@Override
								public void run() {
									gameScene.closeMenu();
								}
							});
						} else if (gameScene.isFinishing()) {
							a_3.a(new Runnable() {
								@Override
								public void run() {
									gameScene.resumeClock();
								}
							});					
						} else {
							a_3.a(new Runnable() {
								@Override
								public void run() {
									gameScene.pauseRound();
								}
							});						
						}
					} 
				} else if(mainMenu!=null) {
					// On the main menu, back leaves a submenu first and exits the app only from
					// the top level.
					if( mainMenu.isInSubMenu() ) {
						a_3.a(new Runnable(){
							@Override
							public void run() {
								mainMenu.goBack();
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								ShapeItActivity.this.exitApp();
							}
						});
					}
				} 
			}
		});

	}
 
	
	
    @Override 
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    	// Billing sees every result first. Only results it does not handle reach super.
    	if(GameHoopSdk.getInstance().billingApi.onActivityResult(requestCode, resultCode, data)) {
			Log.d("DOTSWARS", "onActivityResult handled by IABUtil.");
		} else {
			super.onActivityResult(requestCode, resultCode, data);        		
		}
    }	

	
	ShapeItApplication app;
	
	
	/**************************
	 *  AD LIBRARY METHODS
	 **************************/ 

	AdView adView;  
	InterstitialAd interstitial;
	VersionCheckTask offerChartTask;

	@Override
	public boolean canStartChallenge() {
		// inGame is set by toGame and cleared by toMainMenu and each open* method, so challenges
		// are refused only during play.
		return !inGame;
	}
	
	/**
	 * Every call advances the session count, and an ad is built only when the count is positive
	 * and even. Counts 0 and 1 build nothing, count 2 builds one and becomes 3, so an ad is built
	 * for every other non-tutorial game.
	 */
	public void loadInterstitial() {
		if(!GameProgress.getInstance(this).isPurchased()) {
			runOnUiThread(new Runnable() {
				public void run() {
					if(app.getSessionCount()>0 && app.getSessionCount()%2==0) {
						// Create the interstitial
						interstitial = new InterstitialAd(ShapeItActivity.this);
						// Set the ad unit ID (only allowed once)
						q adState = interstitial.a;
						// An ad unit ID that is already set makes this throw
						// IllegalStateException, which is not caught here.
						if(adState.e != null) {
							throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
						}
						adState.e = "YOUR_INTERSTITIAL_AD_UNIT_ID";
						   
						 // Create ad request.
						 AdRequest adRequest = new AdRequest.Builder().build();
						 // Begin loading your interstitial.
						 q adLoader = interstitial.a;
						 n adRequestData = adRequest.a();
						 try {
							 // The loader in adLoader.d is built only if it does not exist yet,
							 // and its listeners are attached at that point.
							 if(adLoader.d == null) {
								 if(adLoader.e == null) {
									 adLoader.a("loadAd");
								 }
								 adLoader.d = ja.a(adLoader.b, new x(), adLoader.e, adLoader.a);
								 if(adLoader.c != null) {
									 adLoader.d.a(new iz(adLoader.c));
								 }
								 if(adLoader.f != null) {
									 adLoader.d.a(new jd(adLoader.f));
								 }
							 }
							 if(adLoader.d.a(new v(adLoader.b, adRequestData))) {
								 adLoader.a.a(adRequestData.h());
							 }
						 } catch (RemoteException e) {
							 dv.a("Failed to load ad.", e);
						 }
					} else {
						// On odd or zero counts, any previous interstitial is discarded, so
						// isInterstitialReady reports false.
						interstitial = null;
					}
					 
					// Resume
					app.setSessionCount(app.getSessionCount()+1);
				 }
			 });	
		}
	}
	
	public boolean isInterstitialReady() {
		// Checks for null first, so it can be called before any load.
		return interstitial!=null && interstitial.a.a();
	}
	
	boolean inGame;
	public void showInterstitial() {
		// inGame is checked again on the UI thread, because toMainMenu may have cleared it after
		// this call was queued.
		if(!GameProgress.getInstance(this).isPurchased() && inGame) {
			runOnUiThread(new Runnable() {
				public void run() {
					if( interstitial!= null && inGame ) {
						if(interstitial.a.a()) {
							q adState = interstitial.a;
							try {
								adState.a("show");
								adState.d.f();
							} catch (RemoteException e) {
								dv.a("Failed to show interstitial.", e);
							}
							
							// Reset to NULL
							interstitial = null;
							
							// Flurry
							FlurryAgent.logEvent("INTERSTITIAL SHOWN");
						} else {
							// IF not loaded, resume level count...
							app.setSessionCount(2);
						}
					}
				}
			});
		}
	}

	public void setAdVisible(final boolean visible) {
		runOnUiThread(new Runnable() {
			public void run() {
				if(adView!=null) {
					// Purchase state is read on every call, so after a purchase the banner is
					// always GONE. When no banner exists yet, this does nothing.
					adView.setVisibility((visible && !GameProgress.getInstance(ShapeItActivity.this).isPurchased())?View.VISIBLE:View.GONE);
				}
			}
		});
		
	}
	
	
	/*****************************
	 * BILLING METHODS
	 *****************************/
	
	public void purchase(final String iabItem, final boolean isSubscription, final ResultListener listener) {
		// Get billing helper
		final BillingHelper billingHelper = 
				GameHoopSdk.getInstance().billingApi.getBillingHelper();
		
		// Buying is blocked until billing has initialized and a helper exists. The player only
		// sees the store-unavailable dialog.
		if(!app.getConfigLoaded() || billingHelper==null) {
			// Error!
		    final String message = getString(R.string.store_unavailable);
	        runOnUiThread(new Runnable() {
		        public void run() {
		            AlertDialog.Builder builder = new AlertDialog.Builder(ShapeItActivity.this);
		            builder.setMessage(message)
		   	               .setCancelable(true)
		   	               .setTitle(R.string.error)
		   	               .setIcon(android.R.drawable.ic_dialog_info)
		   	               .setPositiveButton(R.string.ok, 
		   	            		   new DialogInterface.OnClickListener() {
		   		                   public void onClick(DialogInterface dialog, int id) {
		   							dialog.dismiss(); 
		   		                   }});
		            builder.create().show();
		        }
		    });
		} else {		
			app.purchaseItem(billingHelper, ShapeItActivity.this, iabItem, isSubscription, listener);
		}
	}		
	
	/*****************************
	 * EXTERNAL SYSTEM ACTIONS
	 *****************************/

 	public void toGame(final String mode, final boolean fromScoreloop) {
		// inGame is set before the scene is built, so canStartChallenge refuses even if
		// construction throws. The catch only logs through a.b, and the banner setup below still
		// runs.
		try {
    		inGame = true;
    		
			// create and load the game scene!
			this.gameScene = new GameScene(ShapeItActivity.this, a_3, mode, fromScoreloop);
			this.gameScene.loadResources();
			
			// Build HUD...
			this.gameScene.buildHud();
			
			// PRELOAD INTERSTITIAL...
			if(!mode.equalsIgnoreCase("tutorial")) {
				// Tutorials never preload an interstitial, so they do not advance the session
				// count either.
				loadInterstitial();
			}
			
			// Launch!
			if(p().b.size() > 0) {
				// show preloader
				p().c = true;
				// When p().b holds entries, the switch is deferred: startGame runs from this
				// callback only when it reports status 0, and p().c then goes back to false. Any
				// other status leaves the switch undone.
				p().d = new f() {
					public void a(int executionStatus) {		
						if(executionStatus == 0) {
							// terminated ok!  
				    		// Launch Game...
				    		startGame(mode);
				    		p().c = false;
						}
					}
				}; 
			} else {
				startGame(mode); 
			}		
		} catch (Exception e) {
			a.b(getClass().getSimpleName()+".toGame failed. @(Thread: '"+Thread.currentThread().getName()+"')", e);
		}	
		
		// Reset Ad (if applicable)
		if(!GameProgress.getInstance(this).isPurchased()) {
			runOnUiThread(new Runnable() {
				public void run() {
					// Get Relative Container
					RelativeLayout mainContainer = (RelativeLayout)findViewById(R.id.relativeLayout);
					
					// The banner is created once and aligned to the bottom of the layout, inside
					// the height that a() reserved. Later games only make it visible again.
					if(adView==null) {
						 adView = new AdView(ShapeItActivity.this);
					        adView.setId(R.id.adMobViewId);
					        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
					        adView.setAdSize(AdSize.f);
					        adView.setBackgroundColor(Color.BLACK);
					        
					        
					        AdRequest adRequest = new AdRequest.Builder().build();
					        adView.loadAd(adRequest);

	
					        /* Now add the AdView to the view tree. */
					        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					        		RelativeLayout.LayoutParams.FILL_PARENT, 
							        RelativeLayout.LayoutParams.WRAP_CONTENT);
					        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					        mainContainer.addView(adView, params);
				    } else {
				    	adView.setVisibility(View.VISIBLE);
				    }
				}
			});
		}		
 	}	

 	/**
 	 * Clears p().d first, so the deferred callback from toGame is not kept after the switch.
 	 */
 	void startGame(final String mode) {
		// unregister callback after loading
 		p().d = null;

		// stop menu music!
 		if(mainMenu!=null) mainMenu.stopMainMusic();
 		
 		// switch scene
 		sceneManager.setScene(this.gameScene);
 		
 		
 		// dispose main menu scene
 		this.mainMenu = null;
 		
		
		// notify to reset 
 		if( mode.equalsIgnoreCase("tutorial") ) {
 			// A tutorial starts its own flow, while every other mode resets the HUD for a fresh
 			// round.
 			this.gameScene.startTutorial();
 		} else {
 			this.gameScene.resetHud();
 		}		
		
 	}

 	
 	public void toMainMenu() {
 		// Clearing inGame here stops showInterstitial and reopens challenges.
 		inGame = false;
 		
		// Hide Ad.
 		setAdVisible(false);
 		
		try {
			/** Clean Cache **/
			// Get Cache Directory
			FileStore fileStore = FileStore.getInstance();
			// Files in the cache directory last modified more than a day ago are deleted. For
			// example, a file from 25 hours ago goes and one from 23 hours ago stays. A null file
			// list or a failed delete is skipped.
			if (fileStore.isStorageMounted()) {
				File extDir = fileStore.getCacheDirectory(this); 
				if ( extDir != null ){
					File flist[] = extDir.listFiles();
					if (flist != null)
					for (File f : flist) {
						if( f.isFile() ) {
							if(System.currentTimeMillis() - f.lastModified() > DateUtils.DAY_IN_MILLIS) {
								try {
									f.delete();
								} catch (Exception e) {
									// ignore...
								}
							}
						}
					}
				}
			}
 		
 		
 		/*** Load main menu resources **/
			if(mainMenu==null) { 
				// create and load the new scene!
				mainMenu = new MainMenuScene(ShapeItActivity.this, a_3);
				// An existing menu is reused. It is built only when startGame has dropped it, or
				// on the first call from the splash.
				mainMenu.loadResources();
				mainMenu.layoutScene();
			} 

			
			// Launch!
			if(p().b.size() > 0) {
				// show preloader
				p().c = true;
				p().d = new f() {
					public void a(int executionStatus) {		
						if(executionStatus == 0) {
							// terminated ok!  
				    		// Show main menu...
				    		p().d = null;
				    		// This path clears p().d itself, because showMainMenu does not.
				    		showMainMenu();
				    		p().c = false;
						}
					}
				}; 
			} else {
				// Show main menu!
				showMainMenu();
			}		
		} catch(Exception e) {
			a.b(getClass().getSimpleName()+".toMainMenu failed. @(Thread: '"+Thread.currentThread().getName()+"')", e);
		}
			
		// Flurry
		FlurryAgent.logEvent("MAIN MENU");
 	}

 	
 	/**
 	 * Drops the game scene once the menu is active, then builds the menu items and starts its
 	 * music.
 	 */
 	void showMainMenu() { 
		// switch scene 
		sceneManager.setScene(mainMenu);
		
		// dispose game scene
		gameScene = null; 

		// show the menu.
		mainMenu.createMenuItems(true);
		mainMenu.playMainMusic();
 	}
 
 	/*************
 	 * Scoreloop screens
 	 *************
 	 */
 	public void openLeaderboards() {
 		// Each open* method clears inGame, so challenges can start from these screens, and sets
 		// inScoreloopScreen so b() leaves the menu music playing.
 		this.inGame = false;
 		this.inScoreloopScreen = true; 
		startActivity(new Intent(ShapeItActivity.this, LeaderboardsScreenActivity.class));
		
		// Flurry
		FlurryAgent.logEvent("RANKINGS");
	}
 
	public void openAchievements() {
 		this.inGame = false; 
 		this.inScoreloopScreen = true;
		startActivity(new Intent(ShapeItActivity.this, AchievementsScreenActivity.class));
		
		// Flurry
		FlurryAgent.logEvent("ACHIEVEMENTS");
	}
	
	public void openProfile() {
 		this.inGame = false;
 		this.inScoreloopScreen = true; 
		startActivity(new Intent(ShapeItActivity.this, ProfileScreenActivity.class)); 		
 		
	}		
	
	public void openChallenges() {
		this.inGame = false;
 		this.inScoreloopScreen = true;
		startActivity(new Intent(ShapeItActivity.this, ChallengesScreenActivity.class));
		
		// Flurry
		FlurryAgent.logEvent("ONLINE WARS");
	}	
 	
	/****************************
	 * Scoreloop Challenge Methods
	 ****************************/	
	
	@Override
	public void startChallenge(final String mode) {
		// When the menu exists, the game starts only after slideInMenu finishes. The Flurry event
		// is logged right away, not after the animation.
		a_3.a(new Runnable(){ 
			public void run() { 
				if(mainMenu!=null) {
					mainMenu.slideInMenu(new Runnable() {
						public void run() {
							toGame(mode, true);
						}
					});
				} else {
					toGame(mode, true);
				}
				// Flurry
				FlurryAgent.logEvent("PLAY CHALLENGE");
			}
		});					
	}	

    public static void exitApp() {
    	// Ends the process with status 1 instead of finishing the activity.
    	System.exit(1);
    } 

	 // Asks the user to open the update link; a mandatory update offers only OK.
	 void showUpdateDialog(final String message, final String url, final boolean mandatory) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(ShapeItActivity.this);
		 UpdateLinkClickListener updateListener = new UpdateLinkClickListener(ShapeItActivity.this, url);
		 builder.setMessage(message)
		 	.setCancelable(false)
		 	.setTitle(R.string.app_name)
		 	.setIcon(android.R.drawable.ic_dialog_alert);
		 // setCancelable(false) above means back cannot dismiss the dialog, so in the mandatory
		 // case OK is the only way out.
		 if(!mandatory) {
			 builder.setNegativeButton(R.string.no, new UpdateDeclineClickListener(ShapeItActivity.this))
			 	.setPositiveButton(R.string.yes, updateListener);
		 } else {
			 builder.setPositiveButton(R.string.ok, updateListener);
		 }
		 builder.create().show();
	 }
}
