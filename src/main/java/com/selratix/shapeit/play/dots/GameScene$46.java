package com.selratix.shapeit.play.dots;

final class GameScene$46 implements Runnable {
final GameScene owner;


     GameScene$46(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that shows the exit dialog through GameScene.showExitDialog.
          GameScene.showExitDialog(this.owner);
     }

}
