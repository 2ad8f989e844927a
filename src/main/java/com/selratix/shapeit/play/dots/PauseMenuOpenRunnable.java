/*
 * Opens the pause menu on the owning scene's hud. It sets the restart option from fromScoreloop,
 * hands the menu a 0.2F object that runs from screenWidth to a centred x, and readies the results
 * panel and the menu. Both are then passed to gameScene.c() and the menu's items are attached.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.GameTables;

import org.andengine.d.h.a.c;

final class PauseMenuOpenRunnable implements Runnable {
final GameScene owner;


     PauseMenuOpenRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // With a null hud all menu work is skipped, but the clock sound below is still reset.
          if (this.owner.hud != null) {
               LevelScene hud = this.owner.hud;
               boolean showTimer;
               // showTimer is always the inverse of fromScoreloop.
               if (!this.owner.fromScoreloop) {
                    showTimer = true;
               } else {
                    showTimer = false;
               }

               hud.pauseMenu.setRestartEnabled(showTimer);
               // The object created next takes screenWidth as its start and (screenWidth - panel
               // width) / 2 as its end; for example, a 480 wide screen and a 300 wide panel end at
               // 90.
               hud.pauseMenu.T();
               // The target x is (CAMERA_WIDTH - pauseMenu.a()) / 2.
               hud.pauseMenu.a(new org.andengine.c.a.g(0.2F, GameTables.screenWidth, (GameTables.screenWidth - hud.pauseMenu.getPanelWidth()) / 2.0F, c.a()));
               // Any panel reporting D() gets Q() before re-adding. pauseMenu also calls
               // b(gameScene) first.
               if (hud.resultsPanel.D()) {
                    hud.resultsPanel.Q();
               }

               // The menu's items are detached from gameScene before Q() runs, matching the
               // attachItems call at the end.
               if (hud.pauseMenu.D()) {
                    hud.pauseMenu.detachItems(hud.gameScene);
                    hud.pauseMenu.Q();
               }

               // resultsPanel goes to c() before pauseMenu, and attachItems runs only after both.
               hud.gameScene.c(hud.resultsPanel);
               hud.gameScene.c(hud.pauseMenu);
               hud.pauseMenu.attachItems(hud.gameScene);
          }

          // Runs whether or not hud was present.
          this.owner.resetClockSound();
     }

}
