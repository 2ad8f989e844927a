package com.selratix.shapeit.play.dots;

final class GameScene$40 implements Runnable {
final GameScene owner;


     GameScene$40(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that hides the overlay through GameScene.hideOverlay.
          GameScene.hideOverlay(this.owner);
     }

}
