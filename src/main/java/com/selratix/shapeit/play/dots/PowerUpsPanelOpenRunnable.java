/*
 * Shows the power-ups panel. It refreshes the board layer's dots text, gives the layer a 0.2F
 * object from screenWidth to the centred x, and attaches its items. It then passes statsPanel and
 * then boardLayer to gameScene.c(), and both slots to gameScene.b().
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.GameTables;

import org.andengine.c.c.d;
import org.andengine.d.h.a.c;

final class PowerUpsPanelOpenRunnable implements Runnable {
final GameScene owner;


     PowerUpsPanelOpenRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // The flag is raised before any hud work, whereas the close runnable clears it only at
          // the end.
          this.owner.powerUpsShown = true;

          LevelScene hud = this.owner.hud;
          hud.boardLayer.refreshDotsText();
          hud.boardLayer.T();
          hud.boardLayer.a(new org.andengine.c.a.g(0.2F, GameTables.screenWidth, (GameTables.screenWidth - hud.boardLayer.getThemeWidth()) / 2.0F, c.a()));
          hud.statsPanel.d(true);
          hud.boardLayer.attachItems(hud.gameScene);
          hud.gameScene.c(hud.statsPanel);
          hud.gameScene.c(hud.boardLayer);
          hud.gameScene.b((d) hud.slotOne);
          hud.gameScene.b((d) hud.slotTwo);
     }

}
