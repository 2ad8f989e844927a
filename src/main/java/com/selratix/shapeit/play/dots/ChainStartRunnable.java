/*
 * Runnable that makes the given dot the active one: its colour goes to the trail's a and its
 * colour index to activeColorIndex.
 */
package com.selratix.shapeit.play.dots;

final class ChainStartRunnable implements Runnable {
private final Dot level;
final GameScene owner;


     ChainStartRunnable(GameScene owner, Dot level) {
          this.owner = owner;
          this.level = level;
     }


     @Override
     public final void run() {
          this.owner.trail.a(this.level.getColor());
          this.owner.activeColorIndex = this.level.getColorIndex();
          // Only after activeColorIndex is set does the scene apply the dot's visual, refresh
          // score and level, and hide the hint.
          GameScene.applyDotVisual(this.owner, this.level);
          GameScene.refreshScore(this.owner);
          GameScene.refreshLevel(this.owner);
          GameScene.hideHint(this.owner);
     }

}
