package com.selratix.shapeit.play.dots;

import com.scoreloop.client.android.controller.j;

/**
 * Request listener; both outcomes go to the scene's b method as Runnables carrying showRank.
 */
final class GameScene$67 implements j {
    final GameScene scene;
    private final boolean showRank;

    GameScene$67(GameScene this$0, boolean z) {
        this.scene = this$0;
        this.showRank = z;
    }

    @Override
    public final void requestControllerDidReceiveResponse(com.scoreloop.client.android.a.c.h controller) {
        // Success and failure each schedule a separate Runnable.
        this.scene.b(new GameScene$67$1(this, this.showRank));
    }

    @Override
    public final void requestControllerDidFail(com.scoreloop.client.android.a.c.h controller, Exception error) {
        this.scene.b(new GameScene$67$2(this, this.showRank));
    }
}
