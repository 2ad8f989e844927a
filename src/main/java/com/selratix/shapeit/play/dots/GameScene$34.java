package com.selratix.shapeit.play.dots;

final class GameScene$34 implements Runnable {
final GameScene owner;


     GameScene$34(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that advances the tutorial through GameScene.advanceTutorial.
          GameScene.advanceTutorial(this.owner);
     }

}
