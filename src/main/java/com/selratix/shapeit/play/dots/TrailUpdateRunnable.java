/*
 * Calls updateTrail on the owning scene; the scene reference is its only state.
 */
package com.selratix.shapeit.play.dots;

final class TrailUpdateRunnable implements Runnable {
final GameScene owner;


     TrailUpdateRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.updateTrail();
     }

}
