/*
 * Shows one image full screen in a TouchImageView, loaded from a "URL" or "PATH" intent extra, and
 * the two static helpers start it with one or the other. When both extras are present, the path is
 * loaded second. Each load uses the round placeholder drawable.
 */
package com.fenvarix.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;

import com.cybetor.base.BaseActivity;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.cache.TouchImageView;

public class ViewImageActivity extends BaseActivity {
    TouchImageView mImage;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        mImage = findViewById(R.id.image);
        String url = getIntent().getStringExtra("URL");
        Utils.log(this, "url : " + url);
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.load(this, url, mImage,R.drawable.round_pic_man);
        }
        String path = getIntent().getStringExtra("PATH");
        Utils.log(this, "path : " + path);
        if (!TextUtils.isEmpty(path)) {
            ImageUtils.load(this, path, mImage,R.drawable.round_pic_man);
        }

    }

    /**
     * The extra key passed here must match the one onCreate reads; ProfileActivity uses this to
     * show the profile photo.
     */
    public static void navigateWithUrl(BaseActivity activity, String value) {
        activity.startActivity(ViewImageActivity.class, "URL", value);
    }

    public static void navigateWithPath(BaseActivity activity, String value) {
        activity.startActivity(ViewImageActivity.class, "PATH", value);
    }
}
