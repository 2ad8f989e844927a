/*
 * Callback whose two-argument a calls d(false) on the shared LevelScene's overlayPanel; its
 * one-argument a does nothing.
 */
package com.selratix.shapeit.play.dots;

final class OverlayHideListener
  implements org.andengine.d.h.g
{
  final LevelScene levelScene;

  OverlayHideListener(LevelScene levelScene)
  {
    this.levelScene = levelScene;
  }

  public final void a(Object paramObject)
  {
  }

  public final void a(org.andengine.d.h.f paramf, Object paramObject)
  {
    this.levelScene.overlayPanel.d(false);
  }
}
