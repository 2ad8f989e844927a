// Stand-in for the obfuscated AndEngine class Engine (update loop, runOnUpdateThread queue, touch input, managers).
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.b.b.c;

/**
 * Runs in fixed steps of {@link #STEP_MILLIS} on the main looper while started, so a paused
 * Robolectric clock drives it. Each step: pending textures load, queued runnables run, then the
 * update handlers, then the scene.
 */
public class a_2 {
	private static final long STEP_MILLIS = 20;

	private final org.andengine.b.c.b options;
	private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();
	private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
	private final org.andengine.a.c.c soundManager = new org.andengine.a.c.c();
	private final org.andengine.a.b.c musicManager = new org.andengine.a.b.c();
	private final ArrayList<c> updateHandlers = new ArrayList<>();
	private final org.andengine.b.b.a.a runnables = new org.andengine.b.b.a.a();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (running) {
				step(STEP_MILLIS / 1000f);
				handler.postDelayed(this, STEP_MILLIS);
			}
		}
	};
	private org.andengine.c.c.e scene;
	private boolean running;

	public a_2(final org.andengine.b.c.b options) {
		this.options = options;
	}

	public org.andengine.b.c.b options() {
		return options;
	}

	public org.andengine.opengl.d.e e() {
		return vertexBufferObjectManager;
	}

	public org.andengine.opengl.c.e f() {
		return textureManager;
	}

	public org.andengine.a.c.c g() {
		if (!options.g.a.a) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return soundManager;
	}

	public org.andengine.a.b.c h() {
		if (!options.g.b.a) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return musicManager;
	}

	public void a(final c updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public boolean b(final c updateHandler) {
		return updateHandlers.remove(updateHandler);
	}

	/** runOnUpdateThread: runs at the start of the next step. */
	public void a(final Runnable runnable) {
		runnables.a(runnable);
	}

	public void setScene(final org.andengine.c.c.e scene) {
		this.scene = scene;
	}

	public org.andengine.c.c.e scene() {
		return scene;
	}

	public void start() {
		if (!running) {
			running = true;
			handler.postDelayed(tick, STEP_MILLIS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	private void step(final float seconds) {
		textureManager.loadPending();
		runnables.a(seconds);
		for (final c updateHandler : updateHandlers.toArray(new c[0])) {
			updateHandler.a(seconds);
		}
		if (scene != null) {
			scene.tick(seconds);
		}
	}

	/** A touch on the render surface: view pixels become camera coordinates, then go to the scene. */
	public boolean onTouch(final View view, final MotionEvent event) {
		if (scene == null) {
			return false;
		}
		final org.andengine.b.a.a_2 camera = options.camera();
		final float x = view.getWidth() > 0 ? event.getX() * camera.width() / view.getWidth() : event.getX();
		final float y = view.getHeight() > 0 ? event.getY() * camera.height() / view.getHeight() : event.getY();
		scene.dispatchTouch(new org.andengine.input.a.a_2(event.getActionMasked(), x, y));
		return true;
	}
}
