/*
 * Handles the interstitial after a level for players with no purchase recorded in GameProgress;
 * purchased players get nothing.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.ShapeItActivity;

final class LevelInterstitialRunnable implements Runnable {
final LevelTransitionTimerCallback owner;


     LevelInterstitialRunnable(LevelTransitionTimerCallback owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          if (!GameProgress.getInstance(this.owner.owner.activity).isPurchased()) {
               // If no interstitial is ready, one is loaded. If one is ready, it is shown only
               // when levelCounter is at least 5 and (level - 5) is a multiple of 3: levels 5, 8
               // and 11 show one, while 4, 6 and 7 do not.
               if (!((ShapeItActivity) this.owner.owner.activity).isInterstitialReady()) {
                    ((ShapeItActivity) this.owner.owner.activity).loadInterstitial();
               } else if (((Integer) this.owner.owner.levelCounter.getValue()).intValue() >= 5 && (((Integer) this.owner.owner.levelCounter.getValue()).intValue() - 5) % 3 == 0) {
                    ((ShapeItActivity) this.owner.owner.activity).showInterstitial();
               }
          }
     }

}
