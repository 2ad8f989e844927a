/*
 * Callback whose two-argument a runs a fixed teardown on the shared LevelScene: Q on statsPanel
 * and boardLayer, gameScene.Z, detaching boardLayer's items from gameScene, then gameScene.a for
 * slotOne and slotTwo. The one-argument a is empty.
 */
package com.selratix.shapeit.play.dots;

import org.andengine.c.c.d;

final class BoardLayerCloseListener
  implements org.andengine.d.h.g
{
  final LevelScene levelScene;

  BoardLayerCloseListener(LevelScene levelScene)
  {
    this.levelScene = levelScene;
  }

  public final void a(Object paramObject)
  {
  }

  public final void a(org.andengine.d.h.f paramf, Object paramObject) {
    this.levelScene.statsPanel.Q();
    this.levelScene.boardLayer.Q();
    this.levelScene.gameScene.Z();
    this.levelScene.boardLayer.detachItems(this.levelScene.gameScene);
    this.levelScene.gameScene.a((d)this.levelScene.slotOne);
    this.levelScene.gameScene.a((d)this.levelScene.slotTwo);
  }
}
