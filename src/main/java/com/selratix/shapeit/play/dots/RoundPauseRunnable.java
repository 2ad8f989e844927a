/*
 * Calls pauseRound on the owning scene; the scene reference is its only state.
 */
package com.selratix.shapeit.play.dots;

final class RoundPauseRunnable implements Runnable {
final GameScene owner;


     RoundPauseRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.pauseRound();
     }

}
