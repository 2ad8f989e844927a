package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.ShapeItActivity;

final class GameScene$63 implements Runnable {
    final GameScene scene;

    GameScene$63(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        // app.f() runs before the activity receives "arcade" and showResultOverlay.
        this.scene.app.markPremiumUnlocked();
        ((ShapeItActivity) this.scene.activity).toGame("arcade", this.scene.showResultOverlay);
    }
}
