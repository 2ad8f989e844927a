/*
 * Only calls flashHighlights on the owning scene's hud; it keeps no state beyond the scene
 * reference.
 */
package com.selratix.shapeit.play.dots;

final class HintBoxFadeRunnable implements Runnable {
final GameScene owner;


     HintBoxFadeRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.hud.flashHighlights();
     }

}
