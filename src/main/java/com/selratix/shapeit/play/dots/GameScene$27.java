package com.selratix.shapeit.play.dots;

final class GameScene$27 implements Runnable {
final GameScene owner;


     GameScene$27(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Updates board state from combinationFlag, with the second flag always false.
          GameScene.updateBoardState(this.owner, this.owner.combinationFlag, false);
     }

}
