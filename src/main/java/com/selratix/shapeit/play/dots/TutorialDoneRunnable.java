/*
 * Ends the tutorial by calling markPremiumUnlocked on the app, then has the activity start the
 * arcade game, passing the scene's fromScoreloop flag along.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.ShapeItActivity;

final class TutorialDoneRunnable implements Runnable {
    final GameScene scene;

    TutorialDoneRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        // app.f() runs before the activity receives "arcade" and fromScoreloop.
        this.scene.app.markPremiumUnlocked();
        ((ShapeItActivity) this.scene.activity).toGame("arcade", this.scene.fromScoreloop);
    }
}
