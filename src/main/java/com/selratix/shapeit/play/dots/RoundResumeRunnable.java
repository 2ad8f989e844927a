/*
 * Calls resumeClock on the owning scene; the scene reference is its only state.
 */
package com.selratix.shapeit.play.dots;

final class RoundResumeRunnable implements Runnable {
final GameScene owner;


     RoundResumeRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.resumeClock();
     }

}
