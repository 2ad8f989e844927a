package com.selratix.shapeit.play.dots;

final class GameScene$45 implements Runnable {
final GameScene owner;


     GameScene$45(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that starts selection on the owning scene.
          this.owner.startSelection();
     }

}
