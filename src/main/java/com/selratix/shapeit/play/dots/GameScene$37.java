package com.selratix.shapeit.play.dots;

final class GameScene$37 implements Runnable {
final GameScene owner;


     GameScene$37(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that shows the bonus overlay on the owning scene.
          GameScene.showBonusOverlay(this.owner);
     }

}
