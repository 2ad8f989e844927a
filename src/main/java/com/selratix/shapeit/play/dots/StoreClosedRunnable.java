/*
 * Restores the game screen after the store closes. It marks the store closed on the scene,
 * rewrites the five HUD row texts from fresh GameProgress counts, resumes the clock unless the
 * round is finishing, then shows the ad again.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.ShapeItActivity;

final class StoreClosedRunnable implements Runnable {
    final GameScene scene;

    StoreClosedRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        GameScene.markStoreClosed(this.scene);
        // The five rows are refilled from GameProgress in fixed order: streak, perfect levels,
        // stars, coins, hints.
        this.scene.hud.setFirstRowText(String.valueOf(GameProgress.getInstance(this.scene.activity).getTimeExtenders()));
        // Rows one to five actually take time extenders, erasers, exploders, polarities and combo
        // doublers, the same order BoardLayer uses for its counts.
        this.scene.hud.setSecondRowText(String.valueOf(GameProgress.getInstance(this.scene.activity).getErasers()));
        this.scene.hud.setThirdRowText(String.valueOf(GameProgress.getInstance(this.scene.activity).getExploders()));
        this.scene.hud.setFourthRowText(String.valueOf(GameProgress.getInstance(this.scene.activity).getPolarities()));
        this.scene.hud.setFifthRowText(String.valueOf(GameProgress.getInstance(this.scene.activity).getComboDoublers()));
        // resumeClock is skipped while the round is finishing.
        if (!this.scene.roundFinishing) {
            this.scene.resumeClock();
        }
        ShapeItActivity shapeItActivity = (ShapeItActivity) this.scene.activity;
        // The ad is shown whether or not the clock was resumed.
        shapeItActivity.setAdVisible(true);
    }
}
