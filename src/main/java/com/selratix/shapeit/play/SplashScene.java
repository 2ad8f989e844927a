/*
 * Builds and runs a splash screen from a splash image and a logo atlas, with an optional logo
 * sound. The expected order is the constructor, onCreateResources, onShowScene, playLogoAnimation
 * and finally disposeScene. disposeScene nulls the sprites and the engine, so none of the other
 * methods can run after it.
 */
package com.selratix.shapeit.play;

import android.content.Context;

import com.selratix.shapeit.play.resources.AssetStreamSource;

import java.io.IOException;

import org.andengine.c.c.a.a;
import org.andengine.opengl.c.a.a.b;

public final class SplashScene extends BaseScene {
	private ShapeItApplication application;
	private org.andengine.c.e.e splashSprite;
	private org.andengine.c.e.a_2 logoSprite;
	private org.andengine.a.b.a_2 logoSound;
	private Context context;
	private org.andengine.b.a_2 engine;
	
	public SplashScene(final Context context, final org.andengine.b.a_2 engine) {
		this.context = context;
		// The context must be a ShapeItActivity, or this cast throws ClassCastException.
		application = (ShapeItApplication) ((ShapeItActivity) context).getApplication();
		this.engine = engine;
		ak = new a(org.andengine.d.d.a.a);
	}
	
	public final void onCreateResources() throws IOException {
		final org.andengine.opengl.c.b.a splashTextureAtlas = new org.andengine.opengl.c.b.a(engine.f(), new AssetStreamSource(context, b.a() + "splash.png"));
		splashTextureAtlas.f();
		final org.andengine.opengl.c.c.d splashTextureRegion = org.andengine.opengl.c.c.e.a(splashTextureAtlas);
		
		final org.andengine.opengl.c.a.a.a_2 logoAtlas = new org.andengine.opengl.c.a.a.a_2(engine.f(), 680, 112);
		
		final org.andengine.opengl.c.c.f logoTextureRegion = b.a(logoAtlas, context.getAssets(), "braineye.png");
		logoAtlas.f();
		
		logoSprite = new org.andengine.c.e.a_2(0.0F, 0.0F, logoTextureRegion, engine.e());
		// The logo's d_4 and the splash atlas width are centred as one span: with screenWidth 800,
		// atlas width 400 and d_4 100, splash X is 100 + (800 - 400 - 100) / 2 = 250.
		splashSprite = new org.andengine.c.e.e(logoSprite.d_4 + (GameTables.screenWidth - splashTextureAtlas.a() - logoSprite.d_4) / 2.0F, (GameTables.screenHeight - splashTextureAtlas.b()) / 2, splashTextureRegion, engine.e());
		// The logo is then placed flush to the left of the splash, at the splash's H() minus the
		// logo's own d_4.
		logoSprite.c(splashSprite.H() - logoSprite.d_4, (GameTables.screenHeight - logoSprite.e_4) / 2.0F);
		org.andengine.a.b.b.a("sfx/");
		// If the sound fails to load, logoSound stays null; playLogoAnimation and disposeScene both check
		// for that.
		try {
			logoSound = org.andengine.a.b.b.a(engine.h(), context, "logo.ogg");
		} catch (final Exception ex) {
			
		}
	}
	
	public final void onShowScene() {
		splashSprite.a(new org.andengine.c.a.a(0.4F, 0.0F, 1.0F));
		logoSprite.a(new org.andengine.c.a.a(0.4F, 0.0F, 1.0F));
		c(splashSprite);
		c(logoSprite);
	}
	
	public final void playLogoAnimation() {
		// Both arrays hold 11 entries and must stay equal in length; frame indices reach 4, and
		// the durations sum to 2320.
		logoSprite.b(new long[] { 700L, 75L, 500L, 75L, 75L, 75L, 500L, 75L, 75L, 75L, 75L }, new int[] { 0, 1, 2, 3, 4, 3, 2, 3, 4, 3, 2 });
		if (logoSound != null && application.getSoundEnabled()) {
			logoSound.e();
		}
	}
	
	@Override
	public final void disposeScene() {
		splashSprite.b().a().g();
		logoSprite.b().a().g();
		splashSprite.X();
		logoSprite.X();
		if (logoSound != null) {
			engine.h().b(logoSound);
			logoSound.h();
		}
		
		context = null;
		engine = null;
		splashSprite = null;
		logoSprite = null;
	}
}
