/*
 * Process-wide state for the game. onCreate loads the sound, ad-removal and premium flags and a
 * numeric economy version from KeyValueStore, then initialises Scoreloop and logs in to GameHoop.
 * After a successful login it reconciles GameProgress with the player's remote properties map: a
 * version comparison decides whether remote values are pulled in or local values are pushed out.
 * Once login has succeeded, syncEconomy can push local progress under an incremented version. The
 * billing methods restore ad removal and consume owned dot packs through processPurchase, which
 * credits dots only after a successful consume.
 */
package com.selratix.shapeit.play;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.billing.BillingHelper;
import android.sdk.gamehoop.billing.BillingResult;
import android.sdk.gamehoop.billing.ConsumeListener;
import android.sdk.gamehoop.billing.Inventory;
import android.sdk.gamehoop.billing.Purchase;
import android.sdk.gamehoop.billing.PurchaseListener;
import android.sdk.gamehoop.billing.QueryInventoryListener;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.error.NetworkException;
import android.util.Log;

import com.selratix.shapeit.play.compare.KeyValueStore;
import com.selratix.shapeit.play.dots.GameProgress;
import com.scoreloop.client.android.format.ScoreFormatter;
import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.ui.ScoreloopManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class ShapeItApplication extends Application implements QueryInventoryListener {
	/**
	 * Starts at 1 on each process start; it changes only through setSessionCount and is never
	 * persisted.
	 */
	private int sessionCount;
	/**
	 * False until markConfigLoaded is called; nothing here resets or stores it.
	 */
	private boolean configLoaded;
	private boolean soundEnabled;
	
	/// Whether the player bought the ad removal
	private boolean removeAdsPurchased;
	
	/// Whether the player bought the full version
	private boolean premiumUnlocked;
	
	/**
	 * Read from the package manager in onCreate, or 0 if the package cannot be found.
	 */
	private int versionCode;
	
	/**
	 * Loaded in onCreate from its store key, or "0" when that key is absent.
	 */
	private String cachedRemoteState;
	
	/// The version of our remote cloud-stored economy.
    String economyVersion;
    /**
     * Set only when the GameHoop login succeeds; until then syncEconomy does nothing, so no upload
     * happens before the remote properties have been read.
     */
    boolean pendingSync;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Each block below has the same shape: if the key exists, read it, with "1" meaning true.
		// A key that exists but reads as null leaves the field at its Java default (false or
		// null).
		sessionCount		= 1;
		
		if (KeyValueStore.contains(getApplicationContext(), "DOTSWARS_VBD43")) {
			String tmp = KeyValueStore.read(getApplicationContext(), "DOTSWARS_VBD43");
			if (tmp != null) {
				soundEnabled = tmp.equals("1");
			}
		}
		else {
			// Sound defaults to on when it has never been stored.
			soundEnabled	= true;
		}
		
		if (KeyValueStore.contains(getApplicationContext(), "DOTSWARS_2RN0ZXC")) {
			String tmp = KeyValueStore.read(getApplicationContext(), "DOTSWARS_2RN0ZXC");
			if (tmp != null) {
				removeAdsPurchased = tmp.equals("1");
			}
		}
		else {
			removeAdsPurchased = false;
		}
		
		if (KeyValueStore.contains(getApplicationContext(), "DOTSWARS_VAN125AD")) {
			String tmp = KeyValueStore.read(getApplicationContext(), "DOTSWARS_VAN125AD");
			if (tmp != null) {
				premiumUnlocked = tmp.equals("1");
			}
		}
		else {
			premiumUnlocked = false;
		}
		
		if (KeyValueStore.contains(getApplicationContext(), "DOTSWARS_2KNDS")) {
			String tmp = KeyValueStore.read(getApplicationContext(), "DOTSWARS_2KNDS");
			if (tmp != null) {
				cachedRemoteState = tmp;
			}
		}
		else {
			// The default "0" for economyVersion further down also matters, because the login
			// callback treats local version 0 as never synced.
			cachedRemoteState = "0";
		}
		
		if (KeyValueStore.contains(getApplicationContext(), "DOTSWARS_3NACX9")) {
			String tmp = KeyValueStore.read(getApplicationContext(), "DOTSWARS_3NACX9");
			if (tmp != null) {
				economyVersion = tmp;
			}
		}
		else {
			economyVersion = "0";
		}
		
		try {
			// versionCode is deprecated in newer SDKs but still readable here.
			versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException exc) {
			versionCode	= 0;
		}
		
        // Registers two modes, "arcade" and "classic", with display names, and a formatter that
        // renders each mode's score differently.
        ScoreloopManager.init(getApplicationContext(), "YOUR_SCORELOOP_GAME_ID", "YOUR_SCORELOOP_GAME_SECRET",
        	new String[]{"arcade", "classic"}, new String[]{"Arcade", "Classic"},
        	new ScoreFormatter() {
	        	@Override
	        	public String format(Score score) {
	        		// For arcade, value is shown as a level and displayValue as seconds: value 12
	        		// and displayValue 45 give "Level 12 (45s)". A null gameId or any other mode
	        		// gives, for example, "300 points".
	        		if (score.gameId != null && score.gameId.equalsIgnoreCase("arcade")) {
	        			return String.format(Locale.getDefault(), "Level %d (%ds)", score.value.intValue(), score.displayValue.intValue());
	        		}
	        		else {
		        		return String.format(Locale.getDefault(), "%d points", score.value.intValue());
	        		}
	        	}
        	});
        
        // Login completes asynchronously; reconciliation runs only when the callback reports true.
        GameHoopSdk.getInstance().login(new ResultCallback<Boolean>() {
        	@Override
        	public void success(Boolean result) {
        		if (result) {
		        	// Set before reconciling, so syncEconomy is enabled even if a later step in
		        	// this callback throws.
		        	pendingSync = true;
		        	
		        	GameHoopSdk hoop = GameHoopSdk.getInstance();
	
		        	// This is the player's own properties map; it is edited in place and then
		        	// handed back to updatePlayerContext.
		        	Map<String, Object> overwrites = hoop.userManager.getPlayer().properties;
		        	
		        	// economyVersion must hold a decimal integer string, or Long.valueOf throws.
		        	long localVersion = Long.valueOf(economyVersion);
		        	long remoteVersion = 0;
		        	// The remote version is stored as a String and counts as 0 when the key is
		        	// missing.
		        	if (overwrites.containsKey("DOTSWARS_3NACX9")) {
		        		remoteVersion = Long.valueOf((String)overwrites.get("DOTSWARS_3NACX9"));
		        	}
		        	
		        	// Outcomes: both 0 means a first upload as version 1; local 0 with remote
		        	// above 0 pulls; local below remote pulls; local above remote pushes; equal
		        	// non-zero versions do nothing. For example, local 3 and remote 5 pulls, and
		        	// local becomes 5.
		        	if (localVersion != remoteVersion || localVersion == 0) {
		        		if (localVersion == 0) {
		        			// Neither side has synced yet, so local progress seeds the remote
		        			// copy.
		        			if (remoteVersion == 0) {
			        			// First-time to overwrite
			        			localVersion++;
		
			        			final String local = String.valueOf(localVersion);
	    						
	    						// Snapshot of local progress that becomes the remote copy.
	    						int dots = GameProgress.getInstance(getApplicationContext()).getTotalDots();
		        				int timeExtenders = GameProgress.getInstance(getApplicationContext()).getTimeExtenders();
		     				    int erasers = GameProgress.getInstance(getApplicationContext()).getErasers();
		     				    int exploders = GameProgress.getInstance(getApplicationContext()).getExploders();
		     				    int polarities = GameProgress.getInstance(getApplicationContext()).getPolarities();
		     				    int comboDoublers = GameProgress.getInstance(getApplicationContext()).getComboDoublers();
		     				    boolean boardStage1 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(1);
		     				    boolean boardStage2 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(2);
		     				    boolean boardStage3 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(3);
		     				    boolean boardStage4 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(4);
		     				    boolean boardStage5 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(5);
	    						
		     				    // Counts go in as boxed Integers, board flags as Booleans and the
		     				    // version as a String. The pull branches cast with exactly these
		     				    // types, so any writer must keep them.
		     				    overwrites.put("DOTSWARS_2NVCGH", dots);
		     				    overwrites.put("DOTSWARS_DSNK", timeExtenders);
		     				    overwrites.put("DOTSWARS_PDMN", erasers);
		     				    overwrites.put("DOTSWARS_POLAQ", exploders);
		     				    overwrites.put("DOTSWARS_BURTS3", polarities);
		     				    overwrites.put("DOTSWARS_34NBV", comboDoublers);
		     				    overwrites.put("DOTSWARS_3NACX9", local);
		     				    
		     				    overwrites.put("DOTSWARS_73NHSJ", boardStage1);
		     				    overwrites.put("DOTSWARS_NASXN2", boardStage2);
		     				    overwrites.put("DOTSWARS_KLM93A", boardStage3);
		     				    overwrites.put("DOTSWARS_BV1123", boardStage4);
		     				    overwrites.put("DOTSWARS_KJ01AX", boardStage5);
		     				    
		     				    // The version is saved before the upload. If the upload fails,
		     				    // local is 1 and remote is still 0, so the next login takes the
		     				    // push branch and retries.
		     				    setEconomyVersion(local);
		     				    
		     				    try {
									// Only NetworkException is swallowed here; other exceptions
									// escape the callback.
									hoop.playerApi.updatePlayerContext(overwrites);
								} catch (NetworkException exc) {
									// A failed upload is ignored
								}
		        			}
		        			else {
		        				// Remote already holds data while this install has none, so remote
		        				// values replace local ones.
		        				try {
		            				// All six counts are read before any is written, so a missing
		            				// or mistyped count throws into the catch below and leaves
		            				// GameProgress untouched.
		            				int dots = (Integer)overwrites.get("DOTSWARS_2NVCGH");
		            				int timeExtenders = (Integer)overwrites.get("DOTSWARS_DSNK");
		         				    int erasers = (Integer)overwrites.get("DOTSWARS_PDMN");
		         				    int exploders = (Integer)overwrites.get("DOTSWARS_POLAQ");
		         				    int polarities = (Integer)overwrites.get("DOTSWARS_BURTS3");
		         				    int comboDoublers = (Integer)overwrites.get("DOTSWARS_34NBV");
		         				    
		         				    GameProgress.getInstance(getApplicationContext()).setTotalDots(dots);
			            		    GameProgress.getInstance(getApplicationContext()).setTimeExtenders(timeExtenders);
			            		    GameProgress.getInstance(getApplicationContext()).setErasers(erasers);
			            		    GameProgress.getInstance(getApplicationContext()).setExploders(exploders);
			            		    GameProgress.getInstance(getApplicationContext()).setPolarities(polarities);
			            		    GameProgress.getInstance(getApplicationContext()).setComboDoublers(comboDoublers);
		         				    
			            		    // Only the first board key is checked; the other four are
			            		    // assumed to be present whenever it is.
			            		    if (overwrites.get("DOTSWARS_73NHSJ") != null) {
				         				// There is a chance, that the stages are not yet set.
				         				boolean boardStage1 = (Boolean)overwrites.get("DOTSWARS_73NHSJ");
				         				boolean boardStage2 = (Boolean)overwrites.get("DOTSWARS_NASXN2");
				         				boolean boardStage3 = (Boolean)overwrites.get("DOTSWARS_KLM93A");
				         				boolean boardStage4 = (Boolean)overwrites.get("DOTSWARS_BV1123");
				         				boolean boardStage5 = (Boolean)overwrites.get("DOTSWARS_KJ01AX");
				         				
			           				    // Boards are only unlocked, never relocked, so a board
			           				    // already open locally stays open even if remote says
			           				    // false.
			           				    if (boardStage1) {
			           				    	GameProgress.getInstance(getApplicationContext()).unlockBoard(1);
			           				    }
			           				    if (boardStage2) {
			           				    	GameProgress.getInstance(getApplicationContext()).unlockBoard(2);
			           				    }
			           				    if (boardStage3) {
			           				    	GameProgress.getInstance(getApplicationContext()).unlockBoard(3);
			           				    }
			           				    if (boardStage4) {
			           				    	GameProgress.getInstance(getApplicationContext()).unlockBoard(4);
			           				    }
			           				    if (boardStage5) {
			           				    	GameProgress.getInstance(getApplicationContext()).unlockBoard(5);
			           				    }
			            		    }
			            		    
			         				// The remote version is adopted only after every write
			         				// succeeds. A failed pull keeps local at 0, so the pull is
			         				// tried again on the next login.
			         				setEconomyVersion(String.valueOf(remoteVersion));
		        				}
		        				catch (Exception exc) {
		        					Log.e("DOTSWARS", "Unable to overwrite with remote changes");
		        				}
		        			}
		        		}
		        		else {
		        			// Same pull as above, but here local already had a non-zero version
		        			// that is older than remote's.
		        			if (localVersion < remoteVersion) {
		        				// We have newer results on the remote
		        				try {
		        					int dots = (Integer)overwrites.get("DOTSWARS_2NVCGH");
		            				int timeExtenders = (Integer)overwrites.get("DOTSWARS_DSNK");
		         				    int erasers = (Integer)overwrites.get("DOTSWARS_PDMN");
		         				    int exploders = (Integer)overwrites.get("DOTSWARS_POLAQ");
		         				    int polarities = (Integer)overwrites.get("DOTSWARS_BURTS3");
		         				    int comboDoublers = (Integer)overwrites.get("DOTSWARS_34NBV");
		         				    
		         				    GameProgress.getInstance(getApplicationContext()).setTotalDots(dots);
			            		    GameProgress.getInstance(getApplicationContext()).setTimeExtenders(timeExtenders);
			            		    GameProgress.getInstance(getApplicationContext()).setErasers(erasers);
			            		    GameProgress.getInstance(getApplicationContext()).setExploders(exploders);
			            		    GameProgress.getInstance(getApplicationContext()).setPolarities(polarities);
			            		    GameProgress.getInstance(getApplicationContext()).setComboDoublers(comboDoublers);
		         				    
			            		    if (overwrites.get("DOTSWARS_73NHSJ") != null) {
				         				// There is a chance, that the stages are not yet set.
				         				boolean boardStage1 = (Boolean)overwrites.get("DOTSWARS_73NHSJ");
				         				boolean boardStage2 = (Boolean)overwrites.get("DOTSWARS_NASXN2");
				         				boolean boardStage3 = (Boolean)overwrites.get("DOTSWARS_KLM93A");
				         				boolean boardStage4 = (Boolean)overwrites.get("DOTSWARS_BV1123");
				         				boolean boardStage5 = (Boolean)overwrites.get("DOTSWARS_KJ01AX");
				         				
			           				    if (boardStage1) {
			           				    	GameProgress.getInstance(getApplicationContext()).unlockBoard(1);
			           				    }
			           				    if (boardStage2) {
			           				    	GameProgress.getInstance(getApplicationContext()).unlockBoard(2);
			           				    }
			           				    if (boardStage3) {
			           				    	GameProgress.getInstance(getApplicationContext()).unlockBoard(3);
			           				    }
			           				    if (boardStage4) {
			           				    	GameProgress.getInstance(getApplicationContext()).unlockBoard(4);
			           				    }
			           				    if (boardStage5) {
			           				    	GameProgress.getInstance(getApplicationContext()).unlockBoard(5);
			           				    }
			            		    }
			            		    
			            		    setEconomyVersion(String.valueOf(remoteVersion));
		        				}
		        				catch (Exception exc) {
		        					Log.e("DOTSWARS", "Unable to overwrite with remote changes");
		        				}
		        			}
		        			else {
		        				// Local is ahead, for example after an earlier upload failed. The
		        				// only case left, equal non-zero versions, falls through and
		        				// nothing is done.
		        				if (localVersion > remoteVersion) {
		        					// Our version of the local data is newer!
		        					{
		 	        				    int dots = GameProgress.getInstance(getApplicationContext()).getTotalDots();
			        				    int timeExtenders = GameProgress.getInstance(getApplicationContext()).getTimeExtenders();
			     				        int erasers = GameProgress.getInstance(getApplicationContext()).getErasers();
			     				        int exploders = GameProgress.getInstance(getApplicationContext()).getExploders();
			     				        int polarities = GameProgress.getInstance(getApplicationContext()).getPolarities();
			     				        int comboDoublers = GameProgress.getInstance(getApplicationContext()).getComboDoublers();
			     				        boolean boardStage1 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(1);
			     				        boolean boardStage2 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(2);
			     				        boolean boardStage3 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(3);
			     				        boolean boardStage4 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(4);
			     				        boolean boardStage5 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(5);
		        				    
			     				        overwrites.put("DOTSWARS_2NVCGH", dots);
			     				        overwrites.put("DOTSWARS_DSNK", timeExtenders);
			     				        overwrites.put("DOTSWARS_PDMN", erasers);
			     				        overwrites.put("DOTSWARS_POLAQ", exploders);
			     				        overwrites.put("DOTSWARS_BURTS3", polarities);
			     				        overwrites.put("DOTSWARS_34NBV", comboDoublers);
			     				        // Pushed under the current local version, not an
			     				        // incremented one, so both sides end up with the same
			     				        // number.
			     				        overwrites.put("DOTSWARS_3NACX9", String.valueOf(localVersion));
			     				    
			     				        overwrites.put("DOTSWARS_73NHSJ", boardStage1);
			     				        overwrites.put("DOTSWARS_NASXN2", boardStage2);
			     				        overwrites.put("DOTSWARS_KLM93A", boardStage3);
			     				        overwrites.put("DOTSWARS_BV1123", boardStage4);
			     				        overwrites.put("DOTSWARS_KJ01AX", boardStage5);
			     				    
			     				        // This rewrites the version local already had, so it only
			     				        // restates the stored value.
			     				        setEconomyVersion(String.valueOf(localVersion));
			     				    
			     				        try {
										hoop.playerApi.updatePlayerContext(overwrites);
			     				        } catch (NetworkException exc) {
										// A failed upload is ignored
			     				        }
		        					}
		        				}
		        			}
		        		}
		        	}
        		}
        	}
        	
        	// A login error leaves pendingSync false, so syncEconomy stays inactive for the rest
        	// of this process.
        	@Override
	    	public void error(ApiException exc) {
	    	}

        });
	}
	
	/**
	 * Pushes local progress unconditionally once login has succeeded, with no comparison against
	 * remote.
	 */
	public void syncEconomy() {
		if (pendingSync) {
			try {
				GameHoopSdk hoop = GameHoopSdk.getInstance();

	        	Map<String, Object> overwrites = hoop.userManager.getPlayer().properties;
	        	
	        	// Each call bumps the version by one, for example "4" becomes "5", so the next
	        	// login sees local and remote as equal.
	        	long localVersion = Long.valueOf(economyVersion);
	
	        	// Our version of the local data is newer!
				localVersion++;
				
				final String local = String.valueOf(localVersion);
				
				int dots = GameProgress.getInstance(getApplicationContext()).getTotalDots();
				int timeExtenders = GameProgress.getInstance(getApplicationContext()).getTimeExtenders();
				int erasers = GameProgress.getInstance(getApplicationContext()).getErasers();
				int exploders = GameProgress.getInstance(getApplicationContext()).getExploders();
				int polarities = GameProgress.getInstance(getApplicationContext()).getPolarities();
				int comboDoublers = GameProgress.getInstance(getApplicationContext()).getComboDoublers();
				boolean boardStage1 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(1);
				boolean boardStage2 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(2);
				boolean boardStage3 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(3);
				boolean boardStage4 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(4);
				boolean boardStage5 = GameProgress.getInstance(getApplicationContext()).isBoardUnlocked(5);
				
				overwrites.put("DOTSWARS_2NVCGH", dots);
				overwrites.put("DOTSWARS_DSNK", timeExtenders);
				overwrites.put("DOTSWARS_PDMN", erasers);
				overwrites.put("DOTSWARS_POLAQ", exploders);
				overwrites.put("DOTSWARS_BURTS3", polarities);
				overwrites.put("DOTSWARS_34NBV", comboDoublers);
				overwrites.put("DOTSWARS_3NACX9", local);
				
				overwrites.put("DOTSWARS_73NHSJ", boardStage1);
				overwrites.put("DOTSWARS_NASXN2", boardStage2);
				overwrites.put("DOTSWARS_KLM93A", boardStage3);
				overwrites.put("DOTSWARS_BV1123", boardStage4);
				overwrites.put("DOTSWARS_KJ01AX", boardStage5);
				
				// Saved before the upload, so a failed upload leaves local ahead and the next
				// login pushes again.
				setEconomyVersion(local);
				
				try {
					hoop.playerApi.updatePlayerContext(overwrites);
				} catch (NetworkException exc) {
					// A failed upload is ignored
				}
			}
			catch (Exception exc) {
				// Covers an unparsable version or any failure reading the player or its
				// properties.
				Log.e("DOTSWARS", "Unable to sendEconomyToRemote");
			}
		}
	}
	
	/**
	 * Asks for the four dot packs and the ad-removal item; the result arrives in
	 * onQueryInventoryFinished, because this object is the listener.
	 */
	public void queryProducts() {
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add("com.selratix.shapeit.play.5000dotsunmanaged");
        skuList.add("com.selratix.shapeit.play.15000dotsunmanaged");
        skuList.add("com.selratix.shapeit.play.50000dotsunmanaged");
        skuList.add("com.selratix.shapeit.play.200000dotsunmanaged");
        skuList.add("com.selratix.shapeit.play.adremove");

	    GameHoopSdk.getInstance().billingApi.getBillingHelper().queryInventoryAsync(skuList, this);
	}
	
	public boolean getRemoveAdsPurchased() {
		return removeAdsPurchased;
	}
	
	/**
	 * There is no way to clear the flag; once written as "1", it survives restarts.
	 */
	public void markRemoveAdsPurchased() {
		removeAdsPurchased = true;
		KeyValueStore.write(getApplicationContext(), "DOTSWARS_2RN0ZXC", "1");
	}
	
	public boolean getPremiumUnlocked() {
		return premiumUnlocked;
	}
	
	/**
	 * Same one-way write as markRemoveAdsPurchased, under its own key.
	 */
	public void markPremiumUnlocked() {
		premiumUnlocked = true;
		KeyValueStore.write(getApplicationContext(), "DOTSWARS_VAN125AD", "1");
	}
	
	public boolean getSoundEnabled() {
		return soundEnabled;
	}
	
	/**
	 * Writes "1" or "0", matching the "1" test that onCreate uses when it reads the value back.
	 */
	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
		KeyValueStore.write(getApplicationContext(), "DOTSWARS_VBD43", enabled ? "1" : "0");
	}
	
	/**
	 * Updates both the field and the store. Because login and syncEconomy parse the value with
	 * Long.valueOf, callers must pass a decimal integer string.
	 */
	void setEconomyVersion(final String version) {
		economyVersion = version;
		KeyValueStore.write(getApplicationContext(), "DOTSWARS_3NACX9", version);
	}
	
	public int getSessionCount() {
		return sessionCount;
	}
	
	/**
	 * Not persisted, so the value resets to 1 on the next process start.
	 */
	public void setSessionCount(final int count) {
		sessionCount =  count;
	}
	
	/* @return	Whether the configuration is already loaded or not.
	 */
	public boolean getConfigLoaded() {
		return configLoaded;
	}
	
	/* @brief	Marks the configuration as loaded.
	 */
	public void markConfigLoaded() {
		configLoaded = true;
	}
	
	/**
	 * Resolved from resources each time it is called, so it follows the current locale.
	 */
	public String getPurchasableItemName() {
		return getString(R.string.sl_purchasable_item);
	}
	
	/**
	 * Matches case-insensitively and returns "" for any other item, including the ad-removal SKU.
	 * item must be non-null.
	 */
	public static String getProductLabel(final String item) {
		String s = "";
		if (item.equalsIgnoreCase("com.selratix.shapeit.play.5000dotsunmanaged")) {
			s = "5000 dots";
		}
		else if (item.equalsIgnoreCase("com.selratix.shapeit.play.15000dotsunmanaged")) {
			s = "15000 dots";
		}
		else if (item.equalsIgnoreCase("com.selratix.shapeit.play.50000dotsunmanaged")) {
			s = "50000 dots";
		}
		else if (item.equalsIgnoreCase("com.selratix.shapeit.play.200000dotsunmanaged")) {
			s = "200000 dots";
		}
		
		return s;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
        // A failed query or a null inventory changes nothing.
        if (result.isSuccess() && inv != null) {
        	// Ad removal is never consumed, so owning it sets GameProgress's purchased flag once
        	// and persists the local ad flag on every query.
        	Purchase purchase = inv.getPurchase("com.selratix.shapeit.play.adremove");
            if (purchase != null) {
		        if (!GameProgress.getInstance(getApplicationContext()).isPurchased()) {
		        	GameProgress.getInstance(getApplicationContext()).purchase();
		        }
		        markRemoveAdsPurchased();
            }

            // A dot pack still in the inventory was never consumed, for example when the app
            // stopped mid-purchase, so it is consumed and credited now with no listener.
            purchase = inv.getPurchase("com.selratix.shapeit.play.5000dotsunmanaged");
            if (purchase != null) {
            	processPurchase(purchase, null);
            }
            
            purchase = inv.getPurchase("com.selratix.shapeit.play.15000dotsunmanaged");
            if (purchase != null) {
            	processPurchase(purchase, null);
            }
            
            purchase = inv.getPurchase("com.selratix.shapeit.play.50000dotsunmanaged");
            if (purchase != null) {
            	processPurchase(purchase, null);
            }
            
            purchase = inv.getPurchase("com.selratix.shapeit.play.200000dotsunmanaged");
            if (purchase != null) {
            	processPurchase(purchase, null);
            }
        }
	}
	
	/**
	 * For consumables, listener is notified after consumption through processPurchase; otherwise
	 * it is called directly. For that reason listener must be non-null in the non-consumable and
	 * failure paths.
	 */
	public void purchaseItem(BillingHelper billingHelper, Activity activity, final String item, final boolean isConsumable, final ResultListener listener) {
		billingHelper.launchPurchaseFlow(activity, item, new PurchaseListener() {
			@Override
			public void onPurchaseFinished(BillingResult result, Purchase purchase) {
				if (result.isSuccess()) {
					if (isConsumable) {
						// This is a consumable item
						processPurchase(purchase, listener);
					}
					else {
						// This is a none-consumable item. No further work here
						listener.onResult(purchase, true);
					}
				}
				else {
					// The second argument is true only when result.response equals -1005.
					listener.onResult(null, result.response == -1005);
				}
			}
		});
	}
	
	/**
	 * Consumes the purchase and, on success, adds the pack size to the total dots: with a total of
	 * 2000, the 15000 pack gives 17000. A SKU not listed is consumed with nothing credited.
	 */
	private void processPurchase(final Purchase purchase, final ResultListener listener) {
		GameHoopSdk.getInstance().billingApi.getBillingHelper().consume(purchase, new ConsumeListener() {
			@Override
			public void onConsumeFinished(Purchase p, BillingResult result) {
				if (result.isSuccess()) {
					if (p.sku.equals("com.selratix.shapeit.play.5000dotsunmanaged")) {
						GameProgress.getInstance(getApplicationContext()).setTotalDots(GameProgress.getInstance(getApplicationContext()).getTotalDots() + 5000);
					}
					else if (p.sku.equals("com.selratix.shapeit.play.15000dotsunmanaged")) {
						GameProgress.getInstance(getApplicationContext()).setTotalDots(GameProgress.getInstance(getApplicationContext()).getTotalDots() + 15000);
					}
					else if (p.sku.equals("com.selratix.shapeit.play.50000dotsunmanaged")) {
						GameProgress.getInstance(getApplicationContext()).setTotalDots(GameProgress.getInstance(getApplicationContext()).getTotalDots() + 50000);
					}
					else if (p.sku.equals("com.selratix.shapeit.play.200000dotsunmanaged")) {
						GameProgress.getInstance(getApplicationContext()).setTotalDots(GameProgress.getInstance(getApplicationContext()).getTotalDots() + 200000);
					}
				}
				// The listener hears the consume outcome whether it succeeded or not; callers from
				// the inventory query pass null and get no callback.
				if (listener != null) {
					listener.onResult(p, result.isSuccess());
				}
			}
		});
	}
}
