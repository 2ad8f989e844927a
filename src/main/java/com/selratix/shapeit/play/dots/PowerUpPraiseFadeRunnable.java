/*
 * Runnable bound to one GameScene that has its hud flash the tiles, then highlight the hint for
 * that scene.
 */
package com.selratix.shapeit.play.dots;

final class PowerUpPraiseFadeRunnable implements Runnable {
final GameScene owner;


     PowerUpPraiseFadeRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.hud.flashTiles();
          this.owner.hud.highlightHint(this.owner);
     }

}
