package com.selratix.shapeit.play.dots;

/**
 * Runnable that stops the owner's clock sound and then resets it.
 */
final class GameScene$1 implements Runnable {
final GameScene owner;


     GameScene$1(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.stopClockSound();
          this.owner.resetClockSound();
     }

}
