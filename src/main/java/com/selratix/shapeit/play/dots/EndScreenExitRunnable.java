package com.selratix.shapeit.play.dots;

final class EndScreenExitRunnable implements Runnable {
final GameScene owner;


     EndScreenExitRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that shows the exit dialog through GameScene.exitToMainMenu.
          GameScene.exitToMainMenu(this.owner);
     }

}
