package com.selratix.shapeit.play.dots;

final class GameScene$30 implements Runnable {
final GameScene owner;


     GameScene$30(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that activates power-up index 0 on the owning scene.
          GameScene.activatePowerUp(this.owner, 0);
     }

}
