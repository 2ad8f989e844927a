/*
 * Calls GameScene.showBonusOverlay for the owning scene and does nothing else; the scene is fixed
 * at construction.
 */
package com.selratix.shapeit.play.dots;

final class PowerUpFlashRunnable implements Runnable {
final GameScene owner;


     PowerUpFlashRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          GameScene.showBonusOverlay(this.owner);
     }

}
