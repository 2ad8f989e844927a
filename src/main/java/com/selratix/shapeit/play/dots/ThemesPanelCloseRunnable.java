/*
 * Closes the themes panel in reverse of ThemesPanelOpenRunnable. The tile grid gets a 0.2F object
 * with a TileGridCloseListener, its scene is reset, and the menu panel gets d(false).
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.GameTables;

import org.andengine.d.h.a.c;

final class ThemesPanelCloseRunnable implements Runnable {
    final GameScene scene;

    ThemesPanelCloseRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        LevelScene lvl = this.scene.hud;
        // Start x is the centred position (screenWidth - scene width) / 2 and end x is
        // screenWidth; for example, 480 and 400 give a start of 40.
        org.andengine.c.a.g move = new org.andengine.c.a.g(0.2f, (GameTables.screenWidth - lvl.tileGrid.getSceneWidth()) / 2.0f, GameTables.screenWidth, c.a());
        move.a(new TileGridCloseListener(lvl));
        lvl.tileGrid.T();
        lvl.tileGrid.a(move);
        lvl.tileGrid.resetScene();
        lvl.menuPanel.d(false);
        // The themesShown flag is cleared only after the grid and menu panel are updated.
        this.scene.themesShown = false;
    }
}
