/*
 * Opens the store at index 2 for the owning scene; the eraser runnable uses 1 and the polarity
 * runnable uses 3.
 */
package com.selratix.shapeit.play.dots;

final class ExploderStoreRunnable implements Runnable {
final GameScene owner;


     ExploderStoreRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          GameScene.openStoreAt(this.owner, 2);
     }

}
