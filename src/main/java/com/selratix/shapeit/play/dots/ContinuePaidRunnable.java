/*
 * Resumes a round the player paid to continue: it resets the board, takes the cost from the saved
 * dot total, syncs the economy, grants new time and restarts the clock.
 */
package com.selratix.shapeit.play.dots;

import android.app.Activity;

import com.selratix.shapeit.play.ShapeItApplication;

final class ContinuePaidRunnable implements Runnable {
final GameScene owner;
private final int cost;


     ContinuePaidRunnable(GameScene owner, int cost) {
          this.owner = owner;
          this.cost = cost;
     }


     @Override
     public final void run() {
          this.owner.hud.resetBoard();
          // setTotalDots receives the resulting total, not a change. For example, 120 dots and a cost
          // of 50 passes 70.
          GameProgress.getInstance(this.owner.activity).setTotalDots(GameProgress.getInstance(this.owner.activity).getTotalDots() - this.cost);
          ShapeItApplication application = this.owner.app;
          Activity activity = this.owner.activity;
          application.syncEconomy();
          // Time granted is five per level with a floor of 30; level 4 gives 30 and level 10 gives
          // 50.
          this.owner.timeLeft = (long) Math.max(30, ((Integer) this.owner.levelCounter.getValue()).intValue() * 5);
          // The title shows the granted time, 50 for level 10.
          this.owner.hud.setTitle(String.valueOf(this.owner.timeLeft));
          this.owner.resumeClock();
     }

}
