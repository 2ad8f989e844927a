/*
 * Runnable that passes the owner's combinationFlag, read when run executes rather than when built,
 * and false to GameScene.updateBoardState.
 */
package com.selratix.shapeit.play.dots;

final class ChainDropRunnable implements Runnable {
final GameScene owner;


     ChainDropRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          GameScene.updateBoardState(this.owner, this.owner.combinationFlag, false);
     }

}
