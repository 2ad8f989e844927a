package com.scoreloop.client.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.scoreloop.client.android.controller.BaseController;
import com.scoreloop.client.android.controller.UserController2;
import com.scoreloop.client.android.model.Session;
import com.scoreloop.client.android.thumbnail.ThumbnailSource;

import java.io.FileNotFoundException;

/**
 * The player's name, email, avatar and standing; name and email can be edited and an avatar
 * picked from the gallery.
 */
public class ProfileScreenActivity extends ScreenActivity {
    static final int PICK_AVATAR = 1;
    private final UserController2 profile = new UserController2(this);
    private EditText name;
    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profile.user = Session.getInstance().getUser();
        name = new EditText(this);
        email = new EditText(this);
        bar.setOrientation(android.widget.LinearLayout.VERTICAL);
        bar.addView(name);
        bar.addView(email);
        addButton("Save", new View.OnClickListener() {
            public void onClick(View v) {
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
        if (requestCode == PICK_AVATAR && resultCode == RESULT_OK && data != null) {
            try {
                profile.user.setImage(new ThumbnailSource(data.getData(), getContentResolver()));
                profile.saveUser();
            } catch (FileNotFoundException e) {
                requestControllerDidFail(profile, e);
            }
        }
    }

    @Override
    public void requestControllerDidReceiveResponse(BaseController controller) {
        name.setText(profile.user.displayName);
        email.setText(profile.user.email);
        rows.clear();
        rows.add("Avatar: " + profile.user.login);
        rows.add("Coins: " + profile.user.balance);
    }
}
