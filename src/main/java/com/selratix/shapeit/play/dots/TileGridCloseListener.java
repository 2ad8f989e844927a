package com.selratix.shapeit.play.dots;

import org.andengine.c.c.d;

final class TileGridCloseListener
  implements org.andengine.d.h.g
{
  final LevelScene levelScene;

  TileGridCloseListener(LevelScene levelScene)
  {
    this.levelScene = levelScene;
  }

  public final void a(Object paramObject)
  {
  }

  /**
   * Same teardown as BoardLayerCloseListener, but for tileGrid and menuPanel. It then restarts
   * themesSprite with the same delay arrays as ShowSlotsRunnable, and the two must stay matched.
   */
  public final void a(org.andengine.d.h.f paramf, Object paramObject)
  {
    this.levelScene.menuPanel.Q();
    this.levelScene.tileGrid.Q();
    this.levelScene.gameScene.Z();
    this.levelScene.tileGrid.detachElements(this.levelScene.gameScene);
    this.levelScene.gameScene.a((d)this.levelScene.slotOne);
    this.levelScene.gameScene.a((d)this.levelScene.slotTwo);
    // Every selected theme frame is shown for 750 ms.
    int[] arrayOfInt = GameProgress.getInstance(this.levelScene.activity).getSelectedThemes();
    long[] arrayOfLong = new long[arrayOfInt.length];
    for (int j = 0; j < arrayOfLong.length; j++)
      arrayOfLong[j] = 750L;
    this.levelScene.themesSprite.a(arrayOfLong, arrayOfInt);
  }
}
