/*
 * Delegates straight to the owning scene's closeMenu; it carries only the scene reference.
 */
package com.selratix.shapeit.play.dots;

final class PauseMenuCloseRunnable implements Runnable {
final GameScene owner;


     PauseMenuCloseRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.closeMenu();
     }

}
