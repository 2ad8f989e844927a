/*
 * Shows the themes panel. It refreshes the tile grid's dots, gives the grid a 0.2F object from
 * screenWidth to the centred x, and attaches its elements. It then passes menuPanel and then
 * tileGrid to gameScene.c(), and both slots to gameScene.b().
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.GameTables;

import org.andengine.c.c.d;
import org.andengine.d.h.a.c;

final class ThemesPanelOpenRunnable implements Runnable {
final GameScene owner;


     ThemesPanelOpenRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // The flag is raised before any hud work, whereas the close runnable clears it only at
          // the end.
          this.owner.themesShown = true;

          LevelScene hud = this.owner.hud;
          hud.tileGrid.refreshDots();
          hud.tileGrid.T();
          hud.tileGrid.a(new org.andengine.c.a.g(0.2F, GameTables.screenWidth, (GameTables.screenWidth - hud.tileGrid.getSceneWidth()) / 2.0F, c.a()));
          hud.menuPanel.d(true);
          hud.tileGrid.attachElements(hud.gameScene);
          hud.gameScene.c(hud.menuPanel);
          hud.gameScene.c(hud.tileGrid);
          hud.gameScene.b((d) hud.slotOne);
          hud.gameScene.b((d) hud.slotTwo);
     }

}
