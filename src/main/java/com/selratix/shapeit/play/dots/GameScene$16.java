package com.selratix.shapeit.play.dots;

/**
 * Runnable that calls k() on the Dot captured at construction.
 */
final class GameScene$16 implements Runnable {
private final Dot level;
final GameScene owner;


     GameScene$16(GameScene owner, Dot level) {
          this.owner = owner;
          this.level = level;
     }


     @Override
     public final void run() {
          this.level.hide();
     }

}
