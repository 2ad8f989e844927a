/*
 * Turns each achievement into one text row once EntryListController's load answers. A row holds
 * the title with either "done" or progressValue/maximum, such as "3/10", and then the description
 * on a second line.
 */
package com.scoreloop.client.android.ui;

import android.os.Bundle;

import com.scoreloop.client.android.controller.BaseController;
import com.scoreloop.client.android.controller.EntryListController;
import com.scoreloop.client.android.model.Achievement;

/**
 * The achievements, with the player's progress on each.
 */
public class AchievementsScreenActivity extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new EntryListController(this).load();
    }

    @Override
    public void requestControllerDidReceiveResponse(BaseController controller) {
        // Rows are rebuilt from scratch on each response, so a repeated response does not
        // duplicate them.
        rows.clear();
        for (Object item : EntryListController.getEntries()) {
            Achievement achievement = (Achievement) item;
            String state = achievement.completed ? "done"
                    : achievement.progressValue + "/" + achievement.progress.maximum;
            rows.add(achievement.title + " (" + state + ")\n" + achievement.description);
        }
    }
}
