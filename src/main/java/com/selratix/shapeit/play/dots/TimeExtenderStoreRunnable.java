/*
 * Opens the store at index 0 for the owning scene, the same index PausePowerUpsRunnable uses.
 */
package com.selratix.shapeit.play.dots;

final class TimeExtenderStoreRunnable implements Runnable {
final GameScene owner;


     TimeExtenderStoreRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          GameScene.openStoreAt(this.owner, 0);
     }

}
