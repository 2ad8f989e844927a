/*
 * Closes the power-ups panel in reverse of PowerUpsPanelOpenRunnable. The board layer gets a 0.2F
 * object with a BoardLayerCloseListener, its panels are closed, and the stats panel gets d(false).
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.GameTables;

import org.andengine.d.h.a.c;

final class PowerUpsPanelCloseRunnable implements Runnable {
    final GameScene scene;

    PowerUpsPanelCloseRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        LevelScene lvl = this.scene.hud;
        // Start x is the centred position (screenWidth - theme width) / 2 and end x is
        // screenWidth; for example, 480 and 320 give a start of 80.
        org.andengine.c.a.g move = new org.andengine.c.a.g(0.2f, (GameTables.screenWidth - lvl.boardLayer.getThemeWidth()) / 2.0f, GameTables.screenWidth, c.a());
        move.a(new BoardLayerCloseListener(lvl));
        lvl.boardLayer.T();
        lvl.boardLayer.a(move);
        lvl.boardLayer.closePanels();
        lvl.statsPanel.d(false);
        // The powerUpsShown flag is cleared only after the layer and stats panel are updated.
        this.scene.powerUpsShown = false;
    }
}
