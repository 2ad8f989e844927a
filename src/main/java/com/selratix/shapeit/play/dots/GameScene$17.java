package com.selratix.shapeit.play.dots;

/**
 * Runnable that asks the owner's hud to flash its highlights.
 */
final class GameScene$17 implements Runnable {
final GameScene owner;


     GameScene$17(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.hud.flashHighlights();
     }

}
