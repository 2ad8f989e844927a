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
     * The old scene goes to d and is updated before the new scene goes to c.
     */
    public final void setScene(BaseScene scene) {
        this.pendingScene = scene;
        if (this.currentScene != null) {
            d(this.currentScene);
            this.currentScene.update();
        }
        this.currentScene = this.pendingScene;
        this.pendingScene = null;
        c(this.currentScene);
    }

    @Override
    public final void update() {
        if (this.currentScene != null) {
            this.currentScene.update();
        }
        if (this.pendingScene != null) {
            this.pendingScene.update();
        }
        // Both references are cleared, so a later update does nothing until setScene runs again.
        this.currentScene = null;
        this.pendingScene = null;
    }
}
