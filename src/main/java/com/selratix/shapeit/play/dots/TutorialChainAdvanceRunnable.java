/*
 * Calls the static GameScene.advanceTutorial with the captured scene, unlike
 * TutorialTapAdvanceRunnable, which calls the instance method advanceTutorial.
 */
package com.selratix.shapeit.play.dots;

final class TutorialChainAdvanceRunnable implements Runnable {
final GameScene owner;


     TutorialChainAdvanceRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that advances the tutorial through GameScene.advanceTutorial.
          GameScene.advanceTutorial(this.owner);
     }

}
