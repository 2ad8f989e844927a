/*
 * Receives the outcome of a Scoreloop controller request and passes a runnable to the scene's b().
 * Success sends RankShowRunnable and failure sends RankErrorRunnable, each carrying this listener
 * and its showRank flag. The controller and error arguments are not used.
 */
package com.selratix.shapeit.play.dots;

import com.scoreloop.client.android.controller.BaseController;
import com.scoreloop.client.android.controller.ControllerListener;

final class RankRequestListener implements ControllerListener {
    final GameScene scene;
    private final boolean showRank;

    RankRequestListener(GameScene scene, boolean showRank) {
        this.scene = scene;
        this.showRank = showRank;
    }

    @Override
    public final void requestControllerDidReceiveResponse(BaseController controller) {
        this.scene.b(new RankShowRunnable(this, this.showRank));
    }

    @Override
    public final void requestControllerDidFail(BaseController controller, Exception error) {
        this.scene.b(new RankErrorRunnable(this, this.showRank));
    }
}
