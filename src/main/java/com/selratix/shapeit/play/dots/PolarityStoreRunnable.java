/*
 * Opens the store at index 3 for the owning scene; the eraser runnable uses 1 and the exploder
 * runnable uses 2.
 */
package com.selratix.shapeit.play.dots;

final class PolarityStoreRunnable implements Runnable {
final GameScene owner;


     PolarityStoreRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          GameScene.openStoreAt(this.owner, 3);
     }

}
