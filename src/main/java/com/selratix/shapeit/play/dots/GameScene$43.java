package com.selratix.shapeit.play.dots;

final class GameScene$43 implements Runnable {
final GameScene owner;


     GameScene$43(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that ends the round through GameScene.onRoundEnd.
          GameScene.onRoundEnd(this.owner);
     }

}
