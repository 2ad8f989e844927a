package com.selratix.shapeit.play.dots;

import org.andengine.c.c.d;

final class EndGameCloseRunnable
  implements Runnable
{
  final LevelScene levelScene;

  EndGameCloseRunnable(LevelScene levelScene)
  {
    this.levelScene = levelScene;
  }

  /**
   * Counterpart of showEffect: endGameMenu's children are detached, and the panel buttons get a()
   * again.
   */
  public final void run()
  {
    this.levelScene.gameScene.Z();
    this.levelScene.endGameMenu.detachChildren(this.levelScene.gameScene);
    this.levelScene.gameScene.a((d)this.levelScene.leftPanelButton);
    this.levelScene.gameScene.a((d)this.levelScene.rightPanelButton);
  }
}
