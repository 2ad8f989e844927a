/*
 * Calls GameScene.resumeRound for the owning scene; it holds only that scene reference.
 */
package com.selratix.shapeit.play.dots;

final class RoundBeginRunnable implements Runnable {
final GameScene owner;


     RoundBeginRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          GameScene.resumeRound(this.owner);
     }

}
