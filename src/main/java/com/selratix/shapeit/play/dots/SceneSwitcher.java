package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.BaseScene;

public final class SceneSwitcher extends BaseScene {
    private static SceneSwitcher instance;
    private BaseScene currentScene;
    private BaseScene pendingScene;

    /**
     * The instance is created on first call, with no locking, so call it from one thread.
     */
    public static SceneSwitcher getInstance() {
        if (instance == null) {
            instance = new SceneSwitcher();
        }
        return instance;
    }

    /**
     * The old scene goes to d and is disposed of before the new scene goes to c.
     */
    public final void setScene(BaseScene scene) {
        this.pendingScene = scene;
        if (this.currentScene != null) {
            d(this.currentScene);
            this.currentScene.disposeScene();
        }
        this.currentScene = this.pendingScene;
        this.pendingScene = null;
        c(this.currentScene);
    }

    @Override
    public final void disposeScene() {
        if (this.currentScene != null) {
            this.currentScene.disposeScene();
        }
        if (this.pendingScene != null) {
            this.pendingScene.disposeScene();
        }
        // Both references are cleared, so a later disposeScene does nothing until setScene runs again.
        this.currentScene = null;
        this.pendingScene = null;
    }
}
