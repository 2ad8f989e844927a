/*
 * Opens the store at index 0, the same index TimeExtenderStoreRunnable uses, and then logs the
 * PAUSE POWERUPS event with FlurryAgent.
 */
package com.selratix.shapeit.play.dots;

import com.flurry.android.FlurryAgent;

final class PausePowerUpsRunnable implements Runnable {
final GameScene owner;


     PausePowerUpsRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          GameScene.openStoreAt(this.owner, 0);
          FlurryAgent.logEvent("PAUSE POWERUPS");
     }

}
