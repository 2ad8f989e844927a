/*
 * Restarts the scene's hintTimer by unregistering it, calling g_() on it and registering it again,
 * in that order, on the owning scene.
 */
package com.selratix.shapeit.play.dots;

final class HintTimerRestartRunnable implements Runnable {
final GameScene owner;


     HintTimerRestartRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.unregisterTimer(this.owner.hintTimer);
          this.owner.hintTimer.g_();
          this.owner.registerTimer(this.owner.hintTimer);
     }

}
