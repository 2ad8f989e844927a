/*
 * Builds an editable profile screen on top of the base screen's button bar and row list. The
 * activity passes itself to a ProfileController as its listener, seeds the controller with the
 * session user, then loads it. Save copies both fields into the user's pending values before
 * saving. An avatar pick comes back through onActivityResult and is saved at once. Responses
 * refill the fields and rows, and failures replace the rows with a message.
 */
package com.scoreloop.client.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.scoreloop.client.android.controller.BaseController;
import com.scoreloop.client.android.controller.ProfileController;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.Session;
import com.scoreloop.client.android.thumbnail.ThumbnailSource;

import java.io.FileNotFoundException;

/**
 * The player's name, email, avatar and standing; name and email can be edited and an avatar
 * picked from the gallery.
 */
public class ProfileScreenActivity extends ScreenActivity {
    static final int PICK_AVATAR = 1;
    private final ProfileController profile = new ProfileController(this);
    private EditText name;
    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user must be set before loadUser and before any click handler reads profile.user.
        profile.user = Session.getInstance().getUser();
        name = new EditText(this);
        email = new EditText(this);
        // Only valid after super.onCreate has created bar; vertical stacking puts the two fields
        // and both buttons in one column instead of one row.
        bar.setOrientation(android.widget.LinearLayout.VERTICAL);
        bar.addView(name);
        bar.addView(email);
        addButton("Save", new View.OnClickListener() {
            public void onClick(View v) {
                // The edits go into the pending fields, not displayName and email, and nothing
                // changes until saveUser runs.
                profile.user.pendingDisplayName = name.getText().toString();
                profile.user.pendingEmail = email.getText().toString();
                profile.saveUser();
            }
        });
        addButton("Avatar", new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_AVATAR);
            }
        });
        profile.loadUser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one with no result Intent, returns without saving.
        if (requestCode == PICK_AVATAR && resultCode == RESULT_OK && data != null) {
            try {
                profile.user.setImage(new ThumbnailSource(data.getData(), getContentResolver()));
                profile.saveUser();
            } catch (FileNotFoundException e) {
                // A missing image is reported through the same failure path; it is not a
                // RequestFailedException, so its code is 0 and the generic message shows.
                requestControllerDidFail(profile, e);
            }
        }
    }

    /**
     * A refused email (code 8 invalid, 16 taken) is named; other failures read as the other screens'.
     */
    @Override
    public void requestControllerDidFail(BaseController controller, Exception exception) {
        // Any other exception type gets code 0, which matches neither email case and falls through
        // to the base message.
        int code = exception instanceof RequestFailedException ? ((RequestFailedException) exception).getErrorCode() : 0;
        if (code == 8 || code == 16) {
            rows.clear();
            rows.add(code == 8 ? "The email address is not valid." : "The email address is already taken.");
        } else {
            super.requestControllerDidFail(controller, exception);
        }
    }

    @Override
    public void requestControllerDidReceiveResponse(BaseController controller) {
        // Both fields are overwritten with the loaded values, so any unsaved edit in them is
        // replaced.
        name.setText(profile.user.displayName);
        email.setText(profile.user.email);
        rows.clear();
        // A null avatarUrl reads as "Avatar: none".
        rows.add("Avatar: " + (profile.user.avatarUrl != null ? profile.user.avatarUrl : "none"));
        rows.add("Coins: " + profile.user.balance);
    }
}
