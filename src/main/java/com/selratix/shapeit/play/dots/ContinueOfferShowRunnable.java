/*
 * Puts up the continue offer over the round: it marks the offer as shown, fills the continue scene
 * with the current level, nextContinue and whether a video continue can be offered, then slides
 * the continue scene in and attaches it and the menu panel to the game scene.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.GameTables;

import org.andengine.c.c.d;
import org.andengine.d.h.a.c;

final class ContinueOfferShowRunnable implements Runnable {
final GameScene owner;


     ContinueOfferShowRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Set before anything else; ContinueVideoListener continues the round only while this
          // flag is true.
          this.owner.continueOfferShown = true;

          LevelScene hud = this.owner.hud;
          // levelCounter's value is cast to Integer, so it must hold one.
          int level = ((Integer) this.owner.levelCounter.getValue()).intValue();
          int nextContinue = this.owner.nextContinue;
          boolean videoAvailable;
          // Video counts as available only when videoAds.h() is true and videoContinues is zero
          // or negative.
          if (this.owner.videoAds.h() && this.owner.videoContinues <= 0) {
               videoAvailable = true;
          } else {
               videoAvailable = false;
          }

          hud.continueScene.showContinueOptions(level, nextContinue, videoAvailable);
          hud.continueScene.T();
          // The target x centres the panel: (CAMERA_WIDTH - contentWidth) / 2.
          hud.continueScene.a(new org.andengine.c.a.g(0.2F, GameTables.screenWidth, (GameTables.screenWidth - hud.continueScene.contentWidth) / 2.0F, c.a()));
          hud.menuPanel.d(true);
          // The continue scene's items are attached before the panels and slots are handed to the
          // game scene.
          hud.continueScene.attachItems(hud.gameScene);
          hud.gameScene.c(hud.menuPanel);
          hud.gameScene.c(hud.continueScene);
          hud.gameScene.b((d) hud.slotOne);
          hud.gameScene.b((d) hud.slotTwo);
     }

}
