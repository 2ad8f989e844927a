/*
 * Runnable that stops the scene's clock sound and only then resets it, in that order on each run.
 */
package com.selratix.shapeit.play.dots;

final class ClockSoundResetRunnable implements Runnable {
final GameScene owner;


     ClockSoundResetRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.stopClockSound();
          this.owner.resetClockSound();
     }

}
