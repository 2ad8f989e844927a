/*
 * Calls GameScene.onRoundEnd for the owning scene and keeps no other state.
 */
package com.selratix.shapeit.play.dots;

final class RoundEndRunnable implements Runnable {
final GameScene owner;


     RoundEndRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          GameScene.onRoundEnd(this.owner);
     }

}
