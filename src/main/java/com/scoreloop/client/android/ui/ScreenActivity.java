/*
 * Builds the shared screen layout: a button bar stacked above a ListView bound to a string
 * adapter. Subclasses call super.onCreate first, then add buttons through addButton or
 * addModeButtons. Controllers fill the list through rows. A failed request replaces every row with
 * one fallback message.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scoreloop.client.android.controller.BaseController;
import com.scoreloop.client.android.controller.ControllerListener;

/**
 * Base of the Scoreloop screens: a bar of buttons above a list of rows that a controller fills.
 */
abstract class ScreenActivity extends Activity implements ControllerListener {
    /**
     * Null until onCreate runs, so subclasses may add to it only after calling super.onCreate.
     */
    protected LinearLayout bar;
    protected ArrayAdapter<String> rows;
    protected ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        bar = new LinearLayout(this);
        layout.addView(bar);
        // The list shows this adapter, so clearing or adding rows updates the screen directly.
        rows = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list = new ListView(this);
        list.setAdapter(rows);
        layout.addView(list);
        setContentView(layout);
    }

    /**
     * Buttons are appended in call order and returned so callers can change them later.
     */
    protected final Button addButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button);
        return button;
    }

    /**
     * What a mode button does with its mode.
     */
    protected interface ModeAction {
        void onMode(String mode);
    }

    /**
     * A button for each of the game's modes; a click hands its mode to the action.
     */
    protected final void addModeButtons(final ModeAction action) {
        // getInstance stays null until ScoreloopManager.init has run, so init must come before any
        // screen that adds mode buttons.
        final ScoreloopManager scoreloop = ScoreloopManager.getInstance();
        // modes and modeLabels are read by the same index, so modeLabels must be at least as long
        // as modes.
        for (int i = 0; i < scoreloop.modes.length; i++) {
            // A fresh final copy per pass gives each listener its own mode rather than the last
            // one.
            final String mode = scoreloop.modes[i];
            addButton(scoreloop.modeLabels[i], new View.OnClickListener() {
                public void onClick(View v) {
                    action.onMode(mode);
                }
            });
        }
    }

    protected final void onRowClick(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    @Override
    public void requestControllerDidFail(BaseController controller, Exception exception) {
        // Clearing first makes the message the only row.
        rows.clear();
        rows.add("Not available right now.");
    }
}
