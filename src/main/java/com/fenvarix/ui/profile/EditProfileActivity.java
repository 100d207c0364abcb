/*
 * Pre-fills the form from the User in the intent and lets the user pick a new picture. On save the
 * checked fields are written back into that User, which is sent with the picked file path, if any,
 * through RequestManager.editProfile. onSaved is shared with AddProductActivity and turns a
 * successful reply into the new login state through Utils.parseLogin.
 */
package com.fenvarix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.BaseLoginResponse;
import com.cybetor.models.User;
import com.cybetor.network.ImagePicker;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;

/**
 * Edits the User passed in (name, designation, e-mail, bio) and optionally its picture. The reply
 * carries the refreshed profile, which becomes the current user's.
 */
public class EditProfileActivity extends BaseActivity {
    User user;
    EditText mName, mDesignation, mEmail, mBio;
    ImageView mImage;
    /**
     * Null until a picture is picked, and passed to editProfile as is when none was.
     */
    String imagePath;
    ImagePicker imagePicker;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        showBackArrow();
        setTitle(R.string.edit_profile);
        user = getIntent().getParcelableExtra(User.class.getSimpleName());
        mName = bindEdit(R.id.edit_name);
        mDesignation = bindEdit(R.id.edit_designation);
        mEmail = bindEdit(R.id.edit_email);
        mBio = bindEdit(R.id.edit_bio);
        mImage = bindImage(R.id.image_profile);
        mName.setText(user.name);
        mDesignation.setText(user.designation);
        mEmail.setText(user.email);
        mBio.setText(user.bioDescription);
        ImageUtils.load(this, user.image, mImage, R.drawable.round_pic_man);
        imagePicker = new ImagePicker(this);
        mImage.setOnClickListener(v -> imagePicker.openGallery(this));
        findViewById(R.id.button_save).setOnClickListener(v -> save());
    }

    private void save() {
        String name = mName.getText().toString().trim();
        String email = mEmail.getText().toString().trim();
        // The name is checked before the e-mail; designation and bio are optional and may be saved
        // empty.
        if (TextUtils.isEmpty(name)) {
            showSnackBar(R.string.enter_name);
        } else if (!Utils.isValidEmail(email)) {
            showSnackBar(R.string.enter_valid_email);
        } else {
            // Fields are copied into user only after both checks pass, so a rejected form leaves
            // the object untouched.
            user.name = name;
            user.email = email;
            user.designation = mDesignation.getText().toString().trim();
            user.bioDescription = mBio.getText().toString().trim();
            new RequestManager(this).editProfile(user, imagePath, response -> onSaved(this, user, response));
        }
    }

    /**
     * A saved profile comes back as the refreshed login data: it becomes the current user's and
     * the screen closes with RESULT_OK. A refusal shows the server's message.
     */
    static void onSaved(BaseActivity activity, User user, String response) {
        // The raw response is parsed twice: here only for its success flag and error, then in full
        // by parseLogin.
        BaseLoginResponse reply = ParseManager.parse(response, BaseLoginResponse.class);
        if (reply.isSuccess()) {
            Utils.parseLogin(response, activity, user.isSwitched(), false, HomeActivity.class);
            // The result is set before finish, which is required for the opener to receive
            // RESULT_OK.
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            // On a refusal the screen stays open with its fields, so the user can correct them and
            // save again.
            activity.showAlert(reply.getError());
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null path leaves any earlier pick and its preview unchanged.
        String path = imagePicker.onActivityResult(this, requestCode, resultCode, data);
        if (path != null) {
            imagePath = path;
            ImageUtils.loadFileImage(this, imagePath, mImage);
        }
    }
}
