package com.selratix.shapeit.play.dots;

final class GameScene$47 implements Runnable {
final GameScene owner;


     GameScene$47(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that ends selection on the owning scene.
          this.owner.endSelection();
     }

}
