package com.selratix.shapeit.play.dots;

final class GameScene$32 implements Runnable {
final GameScene owner;


     GameScene$32(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that activates power-up index 1 on the owning scene.
          GameScene.activatePowerUp(this.owner, 1);
     }

}
