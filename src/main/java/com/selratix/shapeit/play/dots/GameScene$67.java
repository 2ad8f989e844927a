package com.selratix.shapeit.play.dots;

import com.scoreloop.client.android.controller.BaseController;
import com.scoreloop.client.android.controller.ControllerListener;

/**
 * Request listener; both outcomes go to the scene's b method as Runnables carrying showRank.
 */
final class GameScene$67 implements ControllerListener {
    final GameScene scene;
    private final boolean showRank;

    GameScene$67(GameScene this$0, boolean z) {
        this.scene = this$0;
        this.showRank = z;
    }

    @Override
    public final void requestControllerDidReceiveResponse(BaseController controller) {
        // Success and failure each schedule a separate Runnable.
        this.scene.b(new GameScene$67$1(this, this.showRank));
    }

    @Override
    public final void requestControllerDidFail(BaseController controller, Exception error) {
        this.scene.b(new GameScene$67$2(this, this.showRank));
    }
}
