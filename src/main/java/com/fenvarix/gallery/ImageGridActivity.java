/*
 * Hosts ImageGridFragment in the gallery layout's gallery_content container, under the portfolio
 * title.
 */
package com.fenvarix.gallery;

import android.os.Bundle;

import com.fenvarix.BaseActivity;
import com.fenvarix.R;

/**
 * The screen ImageGridFragment.navigate opens: the toolbar and the portfolio grid.
 */
public class ImageGridActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText(getString(R.string.older_portfolio));
        // On recreation the fragment manager restores the fragment itself, so replacing it again
        // would throw that fragment away for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.gallery_content, new ImageGridFragment()).commit();
        }
    }
}
