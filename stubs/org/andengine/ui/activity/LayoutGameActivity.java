// Stand-in for AndEngine's LayoutGameActivity (activity life cycle driving engine creation, game creation, pause and resume).
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.io.IOException;

import org.andengine.opengl.view.RenderSurfaceView;

/**
 * onCreate: a() engine options, a(options) engine (into a_3), the layout "main" with its
 * RenderSurfaceView, then a(ui.b) resources, a(ui.c) scene, a(ui.d) populate and c() resume.
 * onPause calls b(), onResume calls c() again once paused.
 */
public abstract class LayoutGameActivity extends Activity {
	/** The engine. */
	protected org.andengine.b.a_2 a_3;
	private boolean gamePaused = true;

	/** onCreateEngineOptions */
	public abstract org.andengine.b.c.b a();

	/** onCreateEngine */
	public org.andengine.b.a_2 a(final org.andengine.b.c.b options) {
		a_3 = new org.andengine.b.a_2(options);
		return a_3;
	}

	/** onCreateResources */
	public abstract void a(org.andengine.ui.b callback) throws IOException;

	/** onCreateScene */
	public abstract void a(org.andengine.ui.c callback);

	/** onPopulateScene */
	public abstract void a(org.andengine.ui.d callback);

	/** onPauseGame */
	public synchronized void b() {
		gamePaused = true;
		a_3.stop();
	}

	/** onResumeGame */
	public synchronized void c() {
		gamePaused = false;
		a_3.start();
	}

	/** getTextureManager */
	public org.andengine.opengl.c.e p() {
		return a_3.f();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final org.andengine.b.c.b options = a();
		if (options.orientation() == org.andengine.b.c.e.PORTRAIT_FIXED) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		a_3 = a(options);
		setContentView(getResources().getIdentifier("main", "layout", getPackageName()));
		final RenderSurfaceView view = findViewById(getResources().getIdentifier("renderSurfaceView", "id", getPackageName()));
		view.setEngine(a_3);
		try {
			a(new org.andengine.ui.b() {
				@Override
				public void a() {
					LayoutGameActivity.this.a(new org.andengine.ui.c() {
						@Override
						public void a(final org.andengine.c.c.e scene) {
							a_3.setScene(scene);
							LayoutGameActivity.this.a(new org.andengine.ui.d() {
								@Override
								public void a() {
									LayoutGameActivity.this.c();
								}
							});
						}
					});
				}
			});
		} catch (final IOException e) {
			throw new IllegalStateException(getClass().getSimpleName() + ".onCreateGame failed.", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gamePaused && a_3.scene() != null) {
			c();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!gamePaused) {
			b();
		}
	}
}
