package com.selratix.shapeit.play.dots;

final class StoreCloseListener
  implements org.andengine.d.h.g
{
  final LevelScene levelScene;
  private final Runnable callback;

  StoreCloseListener(LevelScene levelScene, Runnable paramRunnable)
  {
    this.levelScene = levelScene;
    this.callback = paramRunnable;
  }

  public final void a(Object paramObject)
  {
  }

  /**
   * pauseMenu items are attached again only when gameScene.isPauseMenuOpen() is true. The callback is posted
   * last, after the store teardown.
   */
  public final void a(org.andengine.d.h.f paramf, Object paramObject) {
    this.levelScene.storeMenu.Q();
    this.levelScene.gameScene.Z();
    if (this.levelScene.gameScene.isPauseMenuOpen())
        this.levelScene.pauseMenu.attachItems(this.levelScene.gameScene);
    if (this.levelScene.gameMode.equalsIgnoreCase("arcade"))
        this.levelScene.arcadeButton.setActive(true);
    this.levelScene.gameScene.b(this.callback);
  }
}
