/*
 * Runnable that opens the store for the owner scene through GameScene.openStoreAt, with the fixed
 * argument 4.
 */
package com.selratix.shapeit.play.dots;

final class ComboStoreRunnable implements Runnable {
final GameScene owner;


     ComboStoreRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          GameScene.openStoreAt(this.owner, 4);
     }

}
