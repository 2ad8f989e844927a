package com.selratix.shapeit.play.dots;

/**
 * Runnable whose only job is calling closeMenu on the owning scene.
 */
final class GameScene$14 implements Runnable {
final GameScene owner;


     GameScene$14(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.closeMenu();
     }

}
