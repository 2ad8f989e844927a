/*
 * Menu button for one item with a locked or unlocked state. The constructor loads a font and two
 * state images from the caches, then builds subBackground with stateIcon and subtitleText, then
 * titleText, then iconBackground with icon, each placed from this.width and this.height. unlock
 * swaps stateIcon once, setIconVisible acts only when unlocked, and touches start a short effect
 * on both backgrounds.
 */
package com.selratix.shapeit.play.endgame;

import android.content.Context;

import java.io.IOException;

import org.andengine.c.f.b_2;
import org.andengine.opengl.a.a_2;
import com.selratix.shapeit.play.resources.BitmapAtlasCache;
import com.selratix.shapeit.play.resources.TextureCache;

public final class SkinItem extends MenuButton {
	
	private Context context;
	private boolean unlocked;
	private org.andengine.c.b.b subBackground;
	
	private b_2 subtitleText;
	private String title;
	private String subtitle;
	private org.andengine.c.e.e stateIcon;
	private org.andengine.c.e.e icon;
	
	private org.andengine.opengl.c.c.b txtRegionPositive;
	private org.andengine.opengl.c.c.b txtRegionNegative;
	
	private org.andengine.opengl.c.c.b iconRegion;
	private org.andengine.c.b.b iconBackground;
	private a_2 font;
	private b_2 titleText;

	public SkinItem(float x, float y, float width, float height, org.andengine.opengl.c.c.b txtRegion, boolean unlocked, String title, String subtitle, Context context, org.andengine.b.a_2 audio) {
		super(x, y, width, height, -14981250, -15970714, 0, -1, audio);
		this.context = context;
		this.unlocked = unlocked;
		this.title = title;
		this.subtitle = subtitle;
		this.iconRegion = txtRegion;
		try {
			font = TextureCache.getInstance().loadTexture("pfonts/small.fnt", resources.f(), context, org.andengine.opengl.c.g.f);
			// txtRegionNegative comes from skins_check.png and txtRegionPositive from
			// skins_blocked.png. Unlocked items use the first and locked items use the second.
			txtRegionNegative = BitmapAtlasCache.getInstance().loadBitmapTexture("skins_check.png", resources.f(), context);
			txtRegionPositive = BitmapAtlasCache.getInstance().loadBitmapTexture("skins_blocked.png", resources.f(), context);
			subBackground= new org.andengine.c.b.b(0, 0, this.height*1.3f, this.height, resources.e());
			subBackground.a(org.andengine.d.d.b.a(-13928821));
			
			subtitleText = new b_2(0, 0, font, subtitle, resources.e());
			float fullSubHeight = subtitleText.e_4;
			// When locked, the subtitle's height is subtracted as well, leaving room for
			// subtitleText at stateIcon.I() plus stateIcon.e_4. For example, heights 100, 40 and
			// 20 give a y of 20 when locked and 30 when unlocked.
			float iconHeight = unlocked? 0 : fullSubHeight;
			stateIcon = new org.andengine.c.e.e(0, 0, unlocked ? txtRegionNegative : txtRegionPositive, resources.e());
			stateIcon.c((subBackground.d_4 - stateIcon.d_4)/2, (subBackground.e_4 - stateIcon.e_4 - iconHeight)/2);
			// Locked items pass true to d for stateIcon and subtitleText, and unlocked items pass
			// false.
			stateIcon.d(!unlocked);
			subtitleText.c((subBackground.d_4-subtitleText.d_4)/2, stateIcon.I() + stateIcon.e_4);
			subtitleText.d(!unlocked);
			float iconBackgroundRatio = 0.9f;
			// iconBackground is as wide as iconRegion and 0.9 of this.height tall. Its x leaves
			// 0.1 of this.height before this.width, and its y works out to 0.05 of this.height.
			iconBackground = new org.andengine.c.b.b(0, 0, iconRegion.b(), this.height*iconBackgroundRatio, resources.e());
			iconBackground.a(org.andengine.d.d.b.a(-13470069));
			iconBackground.c(this.width - iconBackground.d_4 - this.height*0.1f, (this.height - iconBackground.e_4)/2);
			icon = new org.andengine.c.e.e(0, 0, iconRegion, resources.e());
			icon.c(iconBackground.H() + (iconBackground.d_4 - icon.d_4)/2, iconBackground.I() + (iconBackground.e_4 - icon.e_4)/2);
			// Title text is centered in the space between the state box and the icon
			titleText = new b_2(font, this.title, new org.andengine.c.f.c(org.andengine.c.f.a_2.WORDS, this.width - subBackground.d_4 - (this.width - iconBackground.H()), org.andengine.d.a_2.CENTER), resources.e());
			titleText.c(subBackground.H() + subBackground.d_4, (this.height - titleText.e_4)/2);
			// Children are attached only after every part is built, so a failure above leaves
			// nothing attached and the unassigned fields null.
			c(subBackground);
			c(stateIcon);
			c(subtitleText);
			c(titleText);
			c(iconBackground);
			c(icon);
			
		} catch(IOException e) {
			org.andengine.d.e.a.b(this.getClass().getSimpleName() + ".initialize failed. @(Thread: '" + Thread.currentThread().getName() + "')", e);
		}
	}
	
	public void setIconVisible(boolean v) {
		if(unlocked)
			stateIcon.d(v);
	}
	
	public void unlock() {
		if(!unlocked) {
			unlocked = true;
			// The old stateIcon gets Q() and X() before a new one using txtRegionNegative replaces
			// it.
			stateIcon.Q();
			stateIcon.X();
			stateIcon = new org.andengine.c.e.e(0, 0, txtRegionNegative, resources.e());
			float fullSubHeight = subtitleText.e_4;
			// unlocked was just set, so iconHeight is always 0 here.
			float iconHeight = unlocked? 0 : fullSubHeight;
			stateIcon.c((subBackground.d_4 - stateIcon.d_4)/2, (subBackground.e_4 - stateIcon.e_4 - iconHeight)/2);
			stateIcon.d(false);
			subtitleText.d(false);
			c(stateIcon);
		}
	}
	
	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Each k reuses the int its rectangle was built with, as the start of the first step and
		// the end of the second.
		if(pSceneTouchEvent.f() && touchable) {
			subBackground.a(new org.andengine.c.a.k(
	                new org.andengine.c.a.b(0.1f, org.andengine.d.d.b.a(-13928821), org.andengine.d.d.a.a),
	                new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a, org.andengine.d.d.b.a(-13928821))));
			iconBackground.a(new org.andengine.c.a.k(
	                new org.andengine.c.a.b(0.1f, org.andengine.d.d.b.a(-13470069), org.andengine.d.d.a.a),
	                new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a, org.andengine.d.d.b.a(-13470069))));
		}
		return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
}
