package com.selratix.shapeit.play.dots;

final class GameScene$36 implements Runnable {
final GameScene owner;


     GameScene$36(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that activates power-up index 2 on the owning scene.
          GameScene.activatePowerUp(this.owner, 2);
     }

}
