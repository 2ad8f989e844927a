package com.selratix.shapeit.play.dots;

/**
 * Hears the end of the continue offer's video: watched to its end, it counts as the round's video
 * continue and play goes on for free.
 */
final class ContinueVideoListener implements com.vungle.publisher.d_2 {
final GameScene owner;


     ContinueVideoListener(GameScene owner) {
          this.owner = owner;
     }

     @Override
     public final void a(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
          if (!isCompletedView) {
               return;
          }
          this.owner.runOnGameThread(new Runnable() {
               @Override
               public void run() {
                    if (owner.continueOfferShown) {
                         owner.videoContinues++;
                         owner.continueRound(0);
                    }
               }
          });
     }
}
