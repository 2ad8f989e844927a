/*
 * Builds and runs the game's main menu: loadResources reads textures, sounds, fonts and the
 * version string, layoutScene places the fixed sprites, and createMenuItems fills a six-slot
 * button array laid out as a 2x2 grid plus an optional icon row. Touches go through the handler
 * near the bottom, which either swaps the array for the game-mode or online sub-menu, slides the
 * shared StoreMenu panel in, or hands off to ShapeItActivity. Each transition slides the current
 * buttons away, waits on a 0.5f handler, then runs a Runnable that builds the next screen, and
 * selectedIndex records which screen has settled so goBack knows where to return. The three setup
 * methods must run in that order because layoutScene and createMenuItems read fields the earlier
 * ones set.
 */
package com.selratix.shapeit.play.dots;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.selratix.shapeit.play.BaseScene;
import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.R;
import com.selratix.shapeit.play.ShapeItActivity;
import com.selratix.shapeit.play.ShapeItApplication;
import com.selratix.shapeit.play.endgame.MenuButton;
import com.selratix.shapeit.play.endgame.StoreMenu;
import com.selratix.shapeit.play.endgame.TextIconButton;
import com.selratix.shapeit.play.resources.BitmapAtlasCache;
import com.selratix.shapeit.play.resources.SoundCache;
import com.selratix.shapeit.play.resources.TextureCache;

import java.io.IOException;

import org.andengine.c.c.a.d;
import org.andengine.c.c.b;
import org.andengine.opengl.c.a.a.a.a;

public final class MainMenuScene extends BaseScene implements b
{
	/**
	 * Cast to ShapeItActivity in the constructor and in the touch handler, so it must be that
	 * type.
	 */
	Activity activity;
	org.andengine.b.a_2 engineContext;
	
	private d background;
	private org.andengine.c.e.e logo;
	private org.andengine.c.f.b_2 copyrightText;
	
	/**
	 * Slots 0 to 3 form the 2x2 grid and slots 4 and 5 the icon row; only the main menu fills 4
	 * and 5, the sub-menus null them, and every loop over the array skips null slots.
	 */
	TextIconButton[] menuItems;

	ShapeItApplication app;
	/**
	 * Stays null when loading throws, and layoutScene then builds no bird sprite.
	 */
	private org.andengine.opengl.c.c.b birdAdTexture;
	
	private org.andengine.c.e.e birdAdSprite;
	

	/**
	 * One StoreMenu instance serves both the power-ups panel (state 3) and the store panel (state
	 * 4); it is created and filled once in loadResources.
	 */
	StoreMenu menuPanel;
	/**
	 * Set in layoutScene, so createMenuItems and the sub-menu builders must not run before it.
	 */
	int buttonSize;
	private int iconSize;
	// -1 while animating, 0 main menu, 1 game modes, 2 online, 3 power-ups panel, 4 store panel
	int selectedIndex;
	/**
	 * Shown by slideInMenu while a game is being started.
	 */
	org.andengine.c.e.e spinner;
	/**
	 * Indexed by the same numbers the buttons are given, so index 11 simply reuses the texture at
	 * index 7.
	 */
	org.andengine.opengl.c.c.b[] buttonTextures;
	
	private org.andengine.a.b.a_2 mainMusic;
	private org.andengine.a.c.a_2 menuOnSound;
	private org.andengine.a.c.a_2 menuOffSound;
	org.andengine.opengl.a.a_2 fontLarge;
	private org.andengine.opengl.a.a_2 fontSmall;
	
	/**
	 * selectedIndex starts at -1, so isInSubMenu reports true and goBack does nothing until the
	 * first slide-in completes.
	 */
	public MainMenuScene(Activity activity, org.andengine.b.a_2 engineContext)
	{
		this.activity = activity;
		this.engineContext = engineContext;
		
		this.app = (ShapeItApplication)((ShapeItActivity)activity).getApplication();
		
		this.menuItems = new TextIconButton[6];
		this.selectedIndex = -1;
	}
	
	/**
	 * Only the sound, music and bird-ad loads are wrapped; a failure there is logged and the menu
	 * runs without them, while any other load failure leaves this method and the menu unbuilt.
	 */
	public final void loadResources() throws IOException
	{
		background = new d(GameTables.screenWidth, GameTables.screenHeight, engineContext.f(), a.a(activity.getAssets(), org.andengine.opengl.c.a.a.b.a() + "menu_background.png"), engineContext.e());
		logo = new org.andengine.c.e.e(0, 0, BitmapAtlasCache.getInstance().loadBitmapTexture("menu_logo.png", engineContext.f(), activity), engineContext.e());
		
		// Fifteen slots cover indices 0 to 14, matching the numbers the touch handler compares
		// against getLayer().
		buttonTextures = new org.andengine.opengl.c.c.b[15];
        buttonTextures[0] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_singleplayer.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[1] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_online.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[2] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_achievements.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[3] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_rankings.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[4] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_arcade.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[5] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_play.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[6] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_powerup.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[7] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_back.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[8] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_versus.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[9] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_scoreloop.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[10] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_store.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        // The online menu's back button shares the game-mode back texture.
        buttonTextures[11] = buttonTextures[7];
        buttonTextures[13] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("twitter_icon.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        buttonTextures[14] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("facebook_icon.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);        
        
        // The panel is given this scene and fully built here, so showPanel can attach it later
        // without further loading.
        menuPanel = new StoreMenu(activity, this, engineContext);
        menuPanel.loadResources();
        menuPanel.addChildren();
        
        spinner = new org.andengine.c.e.e(0, 0, BitmapAtlasCache.getInstance().loadBitmapTexture("spinner.png", engineContext.f(), activity), engineContext.e());
        spinner.f(2.0f);
        
        try
        {
	        // A failure on any of these three loads skips the rest, e.g. if menu_on.ogg fails then
	        // menuOffSound also stays null; the play methods check for null before use.
	        mainMusic = SoundCache.getInstance().loadMusic("menumusic.ogg", engineContext.h(), activity);
	        menuOnSound = SoundCache.getInstance().loadSound("menu_on.ogg", engineContext.g(), activity);
	        menuOffSound = SoundCache.getInstance().loadSound("menu_off.ogg", engineContext.g(), activity);
	        
	        if(mainMusic != null) mainMusic.d();
        }
        catch(Exception e)
        {
        	Log.e("DOTSWARS", "Unable to load MainMenu sounds");
        }
        try
        {
        	birdAdTexture = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("get_cute_bird.png", engineContext.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.b);
        }
        catch(Exception ex)
        {
        	Log.e("DOTSWARS", "Unable to load bird ad");
        }
        
        fontLarge = TextureCache.getInstance().loadTexture("pfonts/27px_regular.fnt", engineContext.f(), activity, org.andengine.opengl.c.g.f);
        fontSmall = TextureCache.getInstance().loadTexture("pfonts/small.fnt", engineContext.f(), activity, org.andengine.opengl.c.g.f);
        fontLarge.b();
        fontSmall.b();

        // Falls back to an empty string when the lookup throws or has no version name; a version
        // name of 1.2 becomes "(v1.2)".
        String versionString = "";
        try
        {
            PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            
            versionString = (pinfo == null) || (pinfo.versionName == null) ? "" : String.format("(v%s)", pinfo.versionName);
        }
        catch(Exception ex)
        {
            // the copyright line is shown without a version
        }
        
        copyrightText = new org.andengine.c.f.b_2(0,0, fontSmall, activity.getString(R.string.menu_copyright, versionString), engineContext.e());
	}
	
	public final void layoutScene()
	{
		this.ak = background;
        logo.c((GameTables.screenWidth - logo.d_4)/2.0f, (GameTables.screenWidth - logo.d_4)/2.0f);
        copyrightText.c((GameTables.screenWidth - copyrightText.d_4)/2.0f, GameTables.screenHeight - copyrightText.e_4 - fontSmall.d);
        // 38% of screen width, truncated: a 720-wide screen gives 273.6, stored as 273.
        buttonSize = (int) (GameTables.screenWidth * 0.38f);
        iconSize = (int)(buttonTextures[14].b()*1.2f);
        
        // Placed at the screen size minus the texture's b() and c() values, and only when the
        // texture loaded.
        if(birdAdTexture != null)
        {
        	birdAdSprite = new org.andengine.c.e.e(GameTables.screenWidth - birdAdTexture.b(), GameTables.screenHeight - birdAdTexture.c(), birdAdTexture, engineContext.e());
        	// The touch handler compares its target against this sprite to open the store listing.
        	this.a((org.andengine.c.c.d) birdAdSprite);
        }
        
        c(logo);
        c(copyrightText);
        
        if(this.birdAdSprite != null)
        	c(birdAdSprite);

        aj = this;
	}
	
	/**
	 * Rebuilds the main menu: four large buttons, each with two colours and a label, plus the two
	 * icon buttons numbered 14 and 13 to match their textures; passing index 0 makes selectedIndex
	 * 0 once the slide-in ends.
	 */
	public final void createMenuItems(boolean slideIn)
	{
        menuItems[0] = new TextIconButton(buttonSize, buttonSize,  0xffffb848,  0xffda9728, buttonTextures[0], activity.getString(R.string.menu_single_player), fontLarge,0, engineContext);
        menuItems[1] = new TextIconButton(buttonSize, buttonSize,  0xff29b779,  0xff19a668, buttonTextures[1], activity.getString(R.string.menu_online_wars), fontLarge,1, engineContext);
        menuItems[2] = new TextIconButton(buttonSize, buttonSize,  0xff29a9e3,  0xff2395c9, buttonTextures[2], activity.getString(R.string.menu_achievements), fontLarge,2, engineContext);
        menuItems[3] = new TextIconButton(buttonSize, buttonSize,  0xff852b99,  0xff731c87, buttonTextures[3], activity.getString(R.string.menu_rankings), fontLarge, 3, engineContext);
        
        menuItems[4] = new TextIconButton(iconSize, iconSize,  0xff3a589b, buttonTextures[14], 14, engineContext);
        menuItems[5] = new TextIconButton(iconSize, iconSize,  0xff37b9fc, buttonTextures[13], 13, engineContext);
        
        // slideIn true brings the buttons from the right; goBack passes false so they return from
        // the left.
        animateMenuItems(slideIn, 0);
           
	}
	
	/**
	 * Lays out whatever is in menuItems and slides each button in; index is the screen state
	 * recorded once a button's slide finishes.
	 */
	private void animateMenuItems(boolean slideIn, final int index)
	{
		int buttonSideSize = (int)menuItems[0].getWidth();
		// Worked example with 273-pixel buttons on a 720-wide screen: spacing is 27, the left
		// column starts at 360 - 27 - 273 = 60, the right column at 387, and the second row sits
		// 300 below initialTop.
		int buttonSpacing = (int)(0.1f * buttonSideSize);
		
		// centre the 2x2 grid and the icon row in the space below the logo
		float initialTop = logo.I() + logo.e_4 + (GameTables.screenHeight - logo.I() - logo.e_4 - (buttonSideSize*2) - (buttonSpacing*3) - iconSize) / 2.0f;
		
		menuItems[0].c(GameTables.screenWidth/2 - buttonSpacing - buttonSideSize, initialTop);
        menuItems[1].c(GameTables.screenWidth/2 + buttonSpacing, initialTop);
        menuItems[2].c(GameTables.screenWidth/2 - buttonSpacing - buttonSideSize, initialTop + buttonSpacing + buttonSideSize);
        menuItems[3].c(GameTables.screenWidth/2 + buttonSpacing, initialTop + buttonSpacing + buttonSideSize);
        
        if(menuItems[4] != null && menuItems[5] != null)
        {
        	// Icons sit either side of the centre with half this gap each; their row starts 2
        	// spacings, 2 button sides and 10 more below initialTop, 610 in the example above.
        	int iconSpacing = (int)(menuItems[4].getWidth() * 0.15);
        
        	menuItems[4].c(GameTables.screenWidth/2 - (iconSpacing/2) - iconSize, (initialTop + (buttonSpacing*2) + (buttonSideSize*2)) + 10);
        	menuItems[5].c(GameTables.screenWidth/2 + (iconSpacing/2), (initialTop + (buttonSpacing*2) + (buttonSideSize*2)) + 10);
        }
        
        // Kept at -1 during the slide so goBack, which only acts on states 1 to 4, ignores presses
        // mid-transition.
        selectedIndex = -1;
        
		for(final TextIconButton menuButton : menuItems)
        {
			if(menuButton == null)
				continue;
			
			float currentValue = menuButton.H();
			float nextValue = slideIn ? (GameTables.screenWidth + menuButton.H()) : ((-GameTables.screenWidth) + menuButton.H());
        			
			// nextValue comes before currentValue, the reverse of the order in
			// animateMenuItemsOut, so each button travels from one screen width off (right when
			// slideIn, left otherwise) to the spot just set above.
			org.andengine.c.a.g loopModifier = new org.andengine.c.a.g(0.4f, nextValue, currentValue, org.andengine.d.h.a.c.a());
			loopModifier.a(new org.andengine.d.h.g() {
				
				@Override
				public void a(org.andengine.d.h.f pLoopModifier, Object pItem) {
					
					// Runs for every button, so selectedIndex takes the new index as soon as the
					// first button's callback runs; each button is also passed to this.a, the same
					// call used for the bird sprite.
					b(new Runnable() {
						
						@Override
						public void run() {
							MainMenuScene.this.a((org.andengine.c.c.d) menuButton);
							selectedIndex = index;
							
						}
					});
					
				}
				
				@Override
				public void a(Object pItem)
				{
					
				}
			});
			
			menuButton.a(loopModifier);
	        c(menuButton);
        }
	}
	
	
	/**
	 * immediate true skips the slide-out and is used by goBack after the panel has already left,
	 * when no buttons are on screen.
	 */
	private void switchToGameModeMenu(final boolean slideIn, boolean immediate)
	{
		Runnable r = new Runnable() {

			@Override
			public void run() {
			
				final int index = 1;
				// Game-mode buttons carry numbers 4 to 7, which the touch handler maps to arcade,
				// classic, power-ups and back.
				menuItems[0] = new TextIconButton(buttonSize, buttonSize,  0xff29b779,  0xff19a668, buttonTextures[4], activity.getString(R.string.menu_play_arcade_mode), fontLarge, 4, engineContext);
		        menuItems[1] = new TextIconButton(buttonSize, buttonSize,  0xff29a9e3,  0xff2395c9, buttonTextures[5], activity.getString(R.string.menu_play_classic_mode), fontLarge, 5, engineContext);
		        menuItems[2] = new TextIconButton(buttonSize, buttonSize,  0xff852b99,  0xff731c87, buttonTextures[6], activity.getString(R.string.menu_power_ups), fontLarge, 6, engineContext);
		        menuItems[3] = new TextIconButton(buttonSize, buttonSize,  0xffe02323,  0xffbb2514, buttonTextures[7], activity.getString(R.string.menu_back_to_menu), fontLarge, 7, engineContext);
		        
		        menuItems[4] = null;
		        menuItems[5] = null;
		        
		        // The classic button's active state follows the remove-ads purchase, the same flag
		        // the touch handler checks before showing the locked-mode dialog.
		        menuItems[1].setActive(app.getRemoveAdsPurchased());
		        animateMenuItems(slideIn, index);
			}
		};
		
		if(!immediate)
		 	animateMenuItemsOut(slideIn, r);
		else
			b(r);
		
	}
	
	/**
	 * Same flow as the game-mode menu, with buttons 8 to 11 for challenges, profile, store and
	 * back, settling in state 2.
	 */
	private void switchToOnlineMenu(final boolean slideIn, boolean immediate)
	{
		Runnable r = new Runnable() {
			
			@Override
			public void run() {

				final int index = 2;
		        menuItems[0] = new TextIconButton(buttonSize, buttonSize,  0xff29b779,  0xff19a668, buttonTextures[8], activity.getString(R.string.menu_play_online_wars), fontLarge, 8, engineContext);
		        menuItems[1] = new TextIconButton(buttonSize, buttonSize,  0xff77508e,  0xff603877, buttonTextures[9], activity.getString(R.string.menu_scoreloop), fontLarge, 9, engineContext);
		        menuItems[2] = new TextIconButton(buttonSize, buttonSize,  0xffffb848,  0xffda9728, buttonTextures[10], activity.getString(R.string.menu_store), fontLarge, 10, engineContext);
		        menuItems[3] = new TextIconButton(buttonSize, buttonSize,  0xffe02323,  0xffbb2514, buttonTextures[11], activity.getString(R.string.menu_back_to_menu), fontLarge, 11, engineContext);
		        
		        menuItems[4] = null;
		        menuItems[5] = null;
		        
		        animateMenuItems(slideIn, index);
		        
			}
		};
		
		
		if(!immediate)
		 	animateMenuItemsOut(slideIn, r);
		else
			b(r);
		
	}
	
	/**
	 * index is 3 for the power-ups panel or 4 for the store panel; goBack uses it to pick the
	 * sub-menu to rebuild.
	 */
	private void showPanel(final int index)
	{
		
		// The buttons leave to the left, then the panel moves from screenWidth to 0, and
		// selectedIndex is set only when that move completes.
		animateMenuItemsOut(true, new Runnable() {
			
			@Override
			public void run() {

				org.andengine.c.a.g loopEntityModifier = new org.andengine.c.a.g(0.4f, GameTables.screenWidth, 0.0f, org.andengine.d.h.a.c.a());
				loopEntityModifier.a(new org.andengine.d.h.g() {
					
					@Override
					public void a(org.andengine.d.h.f pLoopModifier, Object pItem) {
						selectedIndex = index;
						
					}
					
					@Override
					public void a(Object pItem)
					{
						
					}
				});
				
				menuPanel.attachTabBar(MainMenuScene.this);
				menuPanel.a(loopEntityModifier);
				c(menuPanel);
			}
		});
		
		// Runs right away, before the deferred Runnable above attaches the panel.
		menuPanel.refreshCounts();
	}
	
	/**
	 * slideOut true moves each button one screen width left, false one width right; after then
	 * runs once the 0.5f handler fires.
	 */
	private void animateMenuItemsOut(final boolean slideOut, final Runnable after)
	{
		// Cleared at once, not inside the Runnable, so goBack is blocked from the moment a
		// transition starts.
		selectedIndex = -1;
		b(new Runnable() {
			
			@Override
			public void run() {
				 for(final TextIconButton menuButton : menuItems)
				 {
					 if(menuButton == null)
						 continue;
					 float currentValue = menuButton.H();
		        	 						
					 b((org.andengine.c.c.d) menuButton);
					 menuButton.a(new org.andengine.c.a.g(0.4f, currentValue, slideOut ? currentValue - GameTables.screenWidth : (currentValue + GameTables.screenWidth), org.andengine.d.h.a.a.a()));
		        }
				
				 MainMenuScene.this.a(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a() {
						
						@Override
						public void a(final org.andengine.b.b.b.b pTimerHandler) {
							
							
							// This loop still sees the outgoing buttons because after, which
							// replaces menuItems, is only passed to b on the following lines.
							for(final TextIconButton menuButton : menuItems)
							 {
								if(menuButton != null)
									menuButton.Q();
							 }
							
							MainMenuScene.this.b(pTimerHandler);
							MainMenuScene.this.b(after);
														
						}
					}));
			}
		});
	}
	
	/**
	 * Panels only leave to the right; if the entity is the shared panel its dialog is closed
	 * first.
	 */
	private void slideOutEntity(final org.andengine.c.c.e entity, final Runnable after)
	{
		selectedIndex = -1;
	
		if(entity == menuPanel)
		 menuPanel.closeDialog();
		
		entity.a(new org.andengine.c.a.g(0.4f, entity.H(), entity.H() + GameTables.screenWidth, org.andengine.d.h.a.a.a()));
				
		MainMenuScene.this.a(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a() {
			
			@Override
			public void a(final org.andengine.b.b.b.b pTimerHandler) {
				
				// The entity is passed to d before after runs, so the next screen is built once
				// the panel has been handled.
				MainMenuScene.this.d(entity);
				MainMenuScene.this.b(pTimerHandler);
				MainMenuScene.this.b(after);	
				}
			}));
	}

	
    /**
     * Clears the buttons, centres the spinner on screen and then passes action to b; the arcade
     * and classic buttons use this to start a game.
     */
    public final void slideInMenu(final Runnable action)
	{
		b(new Runnable() {
			
			@Override
			public void run() {
				
				animateMenuItemsOut(true, new Runnable() {
					
					@Override
					public void run() {
						
						spinner.c((GameTables.screenWidth - spinner.n()) / 2.0f, (GameTables.screenHeight - spinner.o()) / 2.0f);
						spinner.T();
						spinner.a(new org.andengine.c.a.f(new org.andengine.c.a.i(360.0f, 0.0f)));
						if(spinner.D())
							spinner.Q();
						c(spinner);
						
						if(action != null)
							b(action);						
					}
				});
			}
		});
	}
	
	/**
	 * Acts only when event.f() holds; any TextIconButton press returns true, while the MenuButton
	 * and bird-ad paths fall through to return false.
	 */
	@Override
	public final boolean a(org.andengine.input.a.a_2 event, org.andengine.c.c.d target)
	{
		if (event.f()) {
			
			if(target instanceof TextIconButton)
            {
				TextIconButton btn = (TextIconButton)target;
				
				if(btn.getLayer() == 0)
				{
					playMenuOnSound();
					switchToGameModeMenu(true, false);	
				}
				else if(btn.getLayer() == 1)
				{
					playMenuOnSound();
					switchToOnlineMenu(true, false);
				}
				else if(btn.getLayer() == 2)
				{
					playMenuOnSound();
					((ShapeItActivity) activity).openAchievements();
				}
				else if(btn.getLayer() == 3)
				{
					playMenuOnSound();
					((ShapeItActivity) activity).openLeaderboards();					
				}
                else if (btn.getLayer() == 7 || btn.getLayer() == 11)
                {
                    goBack();
                }
				else if(btn.getLayer() == 4)
				{
					playMenuOnSound();
					slideInMenu(new Runnable() {
						
						@Override
						public void run() {
							// Players without the premium unlock are sent to the tutorial instead
							// of arcade mode.
							if(!app.getPremiumUnlocked())
							  ((ShapeItActivity) activity).toGame("tutorial", false);
							else
							  ((ShapeItActivity) activity).toGame("arcade", false);
							
						}
					});	
                    
				}
				else if(btn.getLayer() == 5)
				{
					if(!app.getRemoveAdsPurchased())
					{
						final String message = activity.getString(R.string.menu_classic_mode_locked);
						// The dialog is built inside runOnUiThread because Android dialogs must be
						// created on the UI thread.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
								AlertDialog.Builder builder = new AlertDialog.Builder(activity);
								builder.setMessage(message).setCancelable(true).setTitle(R.string.menu_play_classic_mode)
										   .setIcon(android.R.drawable.ic_dialog_info)
										   .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										       		@Override
										       		public void onClick(DialogInterface dialog, int which) {
											       		dialog.dismiss();
										       		}
										     });
											 builder.create().show();					
							}
						});
						
					}
					else
					{
						playMenuOnSound();
						slideInMenu(new Runnable() {
							
							@Override
							public void run() {
								((ShapeItActivity) activity).toGame("classic", false);							
							}
						});	
					}
				}
				else if(btn.getLayer() == 6)
				{
					playMenuOnSound();
					showPanel(3);
					FlurryAgent.logEvent("POWER UPS");
				}
				else if(btn.getLayer() == 8)
				{
					playMenuOnSound();
					((ShapeItActivity) activity).openChallenges();
				}
				else if(btn.getLayer() == 9)
				{
					playMenuOnSound();
					((ShapeItActivity) activity).openProfile();
				}
				else if(btn.getLayer() == 10)
				{
					playMenuOnSound();
					showPanel(4);
					FlurryAgent.logEvent("STORE");
				}
				else if(btn.getLayer() == 14)
				{
					b(new Runnable() {
						
						@Override
						public void run() {
							try
							{
								PackageManager pm = activity.getPackageManager();
								PackageInfo pInfo = pm.getPackageInfo("com.facebook.katana", 0);
								
								// getPackageInfo throws NameNotFoundException when the app is
								// absent; a null result is turned into the same exception, so both
								// cases, and any failure to open the app link, land in the catch
								// that opens the web page.
								if (pInfo == null) throw new PackageManager.NameNotFoundException();
								
								openUrl("fb://profile/000000000000000");
							}
							catch(Exception ex)
							{
								openUrl("https://www.facebook.com/ExampleGamePage");
							}																	
						}
					});					
				}
				else if(btn.getLayer() == 13)
				{
					b(new Runnable() {
						
						@Override
						public void run() {
							openUrl("https://twitter.com/examplestudio");
						}
					});					
				}
				
				return true;
            }
			else if (target instanceof MenuButton)
			{
				// Layer 12 is the back control that the panel's MenuButton reports.
				if(((MenuButton)target).getLayer() == 12)
				{
					goBack();
				}
			}
			else if (target == birdAdSprite)
			{
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.studio.otherapp")));
				} catch (Exception e) {
					// Opening the store listing fails when no app handles the link; the press is
					// then only logged.
					Log.e("DOTSWARS", "Google Play is not installed on this device");
				}
			}
		}
		
		return false;
	}
	
	/**
	 * States 1 and 2 return to the main menu from the left; states 3 and 4 slide the panel out and
	 * rebuild the sub-menu that opened it, with immediate true because its buttons are already
	 * gone. States 0 and -1 do nothing.
	 */
	public final void goBack()
	{
		 if(selectedIndex == 1 || selectedIndex == 2)
         {
             playMenuOffSound();
             animateMenuItemsOut(false, new Runnable() {

                 @Override
                 public void run() {
                     createMenuItems(false);

                 }
             });
         }
         else if(selectedIndex == 3)
         {
             playMenuOffSound();
             slideOutEntity(menuPanel, new Runnable() {

                 @Override
                 public void run() {

                     switchToGameModeMenu(false, true);

                 }
             });
         }
         else if(selectedIndex == 4)
         {
             playMenuOffSound();
             slideOutEntity(menuPanel, new Runnable() {

                 @Override
                 public void run() {

                     switchToOnlineMenu(false, true);

                 }
             });
         }
	}

    public final boolean isInSubMenu() {
        // Also true for -1, so any transition counts as being in a sub-menu.
        return selectedIndex != 0;
    }

    /**
     * Plays only when sound is enabled and the clip loaded; a playback failure is logged and
     * ignored.
     */
    private void playMenuOnSound()
	{
		if(app.getSoundEnabled() && menuOnSound != null)
		{
			try
			{
				menuOnSound.e();
			}
			catch(Exception ex)
			{
				Log.d("DOTSWARS", "Unable to play MenuOn sound");
			}
		}
	}
	
	private void playMenuOffSound()
	{
		if(app.getSoundEnabled() && menuOffSound != null)
		{
			try
			{
				menuOffSound.e();
			}
			catch(Exception ex)
			{
				Log.d("DOTSWARS", "Unable to play MenuOn sound");
			}
		}
	}
	
	public final void playMainMusic()
	{
		// Skipped when sound is off, the music failed to load, or mainMusic.j() already holds.
		if(app.getSoundEnabled() && mainMusic != null && !mainMusic.j())
		{
			try
			{
				mainMusic.e();
			}
			catch(Exception ex)
			{
				Log.d("DOTSWARS", "Unable to play main music");
			}
		}
	}

	public final void stopMainMusic()
	{
		// Also gated on the sound setting, so with sound disabled nothing is stopped here.
		if(app.getSoundEnabled() && mainMusic != null)
		{
			try
			{
				mainMusic.f();
			    mainMusic.k();
			}
			catch(Exception ex)
			{
				Log.d("DOTSWARS", "Unable to stop Main Music");
			}
		}
	}
	
	private void openUrl(String url)
	{
	    // Exceptions from startActivity are not caught here and reach the caller.
	    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

    @Override
    public final void disposeScene() {

    }
}
