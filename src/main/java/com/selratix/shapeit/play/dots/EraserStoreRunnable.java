/*
 * Opens the store at index 1 for the owning scene; the exploder runnable uses 2 and the polarity
 * runnable uses 3.
 */
package com.selratix.shapeit.play.dots;

final class EraserStoreRunnable implements Runnable {
final GameScene owner;


     EraserStoreRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          GameScene.openStoreAt(this.owner, 1);
     }

}
