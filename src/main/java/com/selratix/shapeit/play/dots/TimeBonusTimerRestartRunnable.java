/*
 * Restarts the scene's timeBonusTimer by unregistering it, calling g_() on it and registering it
 * again, the same sequence ReshufflePenaltyRunnable ends with.
 */
package com.selratix.shapeit.play.dots;

final class TimeBonusTimerRestartRunnable implements Runnable {
final GameScene owner;


     TimeBonusTimerRestartRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.unregisterTimer(this.owner.timeBonusTimer);
          this.owner.timeBonusTimer.g_();
          this.owner.registerTimer(this.owner.timeBonusTimer);
     }

}
