/*
 * Takes a Product from the intent, lets the user pick its image from the gallery and type a name,
 * then sends both with the current user through RequestManager.editProfile. The reply goes to
 * EditProfileActivity.onSaved, the same handling the profile editor uses.
 */
package com.fenvarix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.User;
import com.cybetor.models.profile.Product;
import com.cybetor.network.ImagePicker;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;

/**
 * Fills the empty product slot passed in with a name and a picked image and uploads it with the
 * profile; RESULT_OK once the server has it.
 */
public class AddProductActivity extends BaseActivity {
    Product product;
    EditText mName;
    ImageView mImage;
    String imagePath;
    ImagePicker imagePicker;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        showBackArrow();
        setTitle(R.string.add_product);
        product = getIntent().getParcelableExtra(Product.class.getSimpleName());
        mName = bindEdit(R.id.edit_product_name);
        mImage = bindImage(R.id.image_product);
        imagePicker = new ImagePicker(this);
        mImage.setOnClickListener(v -> imagePicker.openGallery(this));
        findViewById(R.id.button_save).setOnClickListener(v -> save());
    }

    private void save() {
        String name = mName.getText().toString().trim();
        // The image is checked before the name, so with neither given only the image prompt shows.
        if (imagePath == null) {
            showSnackBar(R.string.select_product_image);
        } else if (TextUtils.isEmpty(name)) {
            showSnackBar(R.string.enter_product_name);
        } else {
            product.name = name;
            // url is set to the local path of the picked file before the request is sent.
            product.url = imagePath;
            final User user = UserManager.getCurrentUser();
            // The current user is fetched once and passed to both the request and onSaved, so both
            // use the same object.
            new RequestManager(this).editProfile(user, product, response -> EditProfileActivity.onSaved(this, user, response));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null path leaves any earlier pick and its preview as they were.
        String path = imagePicker.onActivityResult(this, requestCode, resultCode, data);
        if (path != null) {
            imagePath = path;
            ImageUtils.loadFileImage(this, imagePath, mImage);
        }
    }
}
