/*
 * Wraps one call to the static GameScene.hideOverlay for the scene given at construction, so it
 * can run wherever a Runnable is accepted.
 */
package com.selratix.shapeit.play.dots;

final class PowerUpFlashClearRunnable implements Runnable {
final GameScene owner;


     PowerUpFlashClearRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that hides the overlay through GameScene.hideOverlay.
          GameScene.hideOverlay(this.owner);
     }

}
