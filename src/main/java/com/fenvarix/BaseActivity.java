package com.fenvarix;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cybetor.utils.DynamicPermissionsActivity;

/**
 * General setup including the toolbar. Toolbar is at id=R.id.toolbar
 * <p>
 * Toolbar has title TextView of id=R.id.text_view_toolbar_title
 * <p>
 * Options including rightTitle and rightImage are set there
 */

public abstract class BaseActivity extends DynamicPermissionsActivity {

    public static final int IMAGE = 1;
    public static final int TEXT = 2;
    private static final int SPLIT = 3;

    private Toolbar toolbar;

    /**
     * These views are static, so every onCreate and onResume overwrites them, and they are
     * cleared when that activity is destroyed. The static setters below act on the toolbar of the
     * most recently created or resumed activity.
     */
    static TextView title;
    static TextView rightTitle;
    static ImageView rightImage;

    static ImageView rightImage2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // The layout from getLayoutResource must contain R.id.toolbar with the title, right image
        // and right title child ids.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.text_view_toolbar_title);
        rightImage = (ImageView) toolbar.findViewById(R.id.rightImage);
        rightImage2 = (ImageView) toolbar.findViewById(R.id.rightImage2);
        rightTitle = (TextView) toolbar.findViewById(R.id.right_title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_back);
            // 0xFFFFFFFF is opaque white in ARGB, so the back arrow is tinted white.
            drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.onBackPressed();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        title = (TextView) toolbar.findViewById(R.id.text_view_toolbar_title);
        rightImage = (ImageView) toolbar.findViewById(R.id.rightImage);
        rightImage2 = (ImageView) toolbar.findViewById(R.id.rightImage2);
        rightTitle = (TextView) toolbar.findViewById(R.id.right_title);
    }

    @Override
    protected void onDestroy() {
        if (toolbar != null && title == toolbar.findViewById(R.id.text_view_toolbar_title)) {
            title = null;
            rightImage = null;
            rightImage2 = null;
            rightTitle = null;
        }
        super.onDestroy();
    }


    /**
     * Subclasses return their layout id. It is inflated before any toolbar lookup.
     */
    protected abstract int getLayoutResource();


    /**
     * Hides the up arrow. This relies on setSupportActionBar having run in onCreate.
     */
    protected void diableBackButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }


    public static void setActionBarTitleText(String text) {
        title.setText(text);
    }

    public static String getActionBarTitleText() {
        return title.getText().toString();
    }

    public static void setRightTitleText(String text) {
        rightTitle.setText(text);
    }

    /**
     * Shows the toolbar's right side elements for the given mode; all are hidden first.
     *
     * @param buttonId 1 image, 2 title, 3 both images, 4 title with second image to its left
     */
    public static void setRightSideElement(int buttonId) {
        rightImage.setVisibility(View.GONE);
        rightImage2.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) rightImage2.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.rightImage);
        if (buttonId == IMAGE) {
            rightImage.setVisibility(View.VISIBLE);
        } else if (buttonId == TEXT) {
            rightTitle.setVisibility(View.VISIBLE);
        } else if (buttonId == SPLIT) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage2.setVisibility(View.VISIBLE);
        } else if (buttonId == 4) {
            rightTitle.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.INVISIBLE);
            rightImage2.setVisibility(View.VISIBLE);

            // Mode 4 keeps rightImage INVISIBLE rather than GONE, so it still takes space.
            // rightImage2 is placed left of the title. The other modes restore the layout's rule
            // (left of rightImage) above.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightImage2.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.right_title);
        }
    }

    public static ImageView getImageView() {
        return rightImage;
    }

    public static ImageView getImageView2() {
        return rightImage2;
    }

    public static TextView getTextView() {
        return rightTitle;
    }

}
