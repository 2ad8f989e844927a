/*
 * Runnable that calls hide on the Dot given at construction, at whatever later point the runnable
 * runs.
 */
package com.selratix.shapeit.play.dots;

final class DotRingHideRunnable implements Runnable {
private final Dot level;
final GameScene owner;


     DotRingHideRunnable(GameScene owner, Dot level) {
          this.owner = owner;
          this.level = level;
     }


     @Override
     public final void run() {
          this.level.hide();
     }

}
