/*
 * Runs the hud's checkLevelTimer first, then asks the owning scene to restart the round.
 */
package com.selratix.shapeit.play.dots;

final class PauseRestartRunnable implements Runnable {
final GameScene owner;


     PauseRestartRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.hud.checkLevelTimer();
          this.owner.restartRound();
     }

}
