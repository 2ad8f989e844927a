package com.selratix.shapeit.play.dots;

final class GameScene$42 implements Runnable {
final GameScene owner;


     GameScene$42(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that activates power-up index 4 on the owning scene.
          GameScene.activatePowerUp(this.owner, 4);
     }

}
