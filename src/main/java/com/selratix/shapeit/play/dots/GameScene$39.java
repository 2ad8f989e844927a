package com.selratix.shapeit.play.dots;

final class GameScene$39 implements Runnable {
final GameScene owner;


     GameScene$39(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that activates power-up index 3 on the owning scene.
          GameScene.activatePowerUp(this.owner, 3);
     }

}
