package com.selratix.shapeit.play.dots;

/**
 * Runnable that calls updateTrail on the owning scene and nothing else.
 */
final class GameScene$18 implements Runnable {
final GameScene owner;


     GameScene$18(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.updateTrail();
     }

}
