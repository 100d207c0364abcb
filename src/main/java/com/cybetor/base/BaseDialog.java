/*
 * Dialog base that runs full screen and gives subclasses helpers to set the content and size the
 * window as a percentage of the screen. The View-based bind variants also run ButterKnife on the
 * dialog; the layout-id variants only set the content. bindCentered picks the size and offset from
 * the screen size, shows the dialog, and then moves it. Because update sets the gravity to
 * top-left, a dialog shown through showAtLocation ends up placed by absolute x and y offsets, not
 * by the gravity given to setWindowParams.
 */
package com.cybetor.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.cybetor.utils.DisplayMetricsUtils;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        // Runs in the constructor, so the full-screen flag is already on the window before any
        // content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void bind(View view) {
        setContentView(view);
        bind();
    }

    /**
     * Bind views using ButterKnife
     */
    private void bind() {
        // Needs the content view already set, which is why bind(View) calls setContentView first.
        ButterKnife.bind(this);
    }

    /**
     * Unlike the View overload, this one does not run ButterKnife, so annotated fields stay
     * unbound.
     */
    protected void bind(int layoutId) {
        setContentView(layoutId);
    }

    protected void bindCentered(@LayoutRes int layoutId) {
        if (DisplayMetricsUtils.isSmallScreen()) {
            // Small screen: full width, 85% of the height, then shown 60 dp down from the top;
            // larger screens use 88% and 65 dp.
            bind(layoutId, Gravity.CENTER, 100, 85);
            showAtLocation(0, DisplayMetricsUtils.dpToPixel(getContext().getResources(), 60));
        } else {
            bind(layoutId, Gravity.CENTER, 100, 88);
            showAtLocation(0, DisplayMetricsUtils.dpToPixel(getContext().getResources(), 65));
        }
    }

    protected void bindCentered(View view) {
        if (DisplayMetricsUtils.isSmallScreen()) {
            bind(view, Gravity.CENTER, 100, 85);
            showAtLocation(0, DisplayMetricsUtils.dpToPixel(getContext().getResources(), 60));
        } else {
            bind(view, Gravity.CENTER, 100, 88);
            showAtLocation(0, DisplayMetricsUtils.dpToPixel(getContext().getResources(), 65));
        }
    }

    protected void bind(View view, int gravity, int widhtPercentage, int heightPercentage) {
        bind(view);
        setWindowParams(gravity, widhtPercentage, heightPercentage);
    }

    protected void bind(int layoutId, int gravity, int widhtPercentage, int heightPercentage) {
        bind(layoutId);
        setWindowParams(gravity, widhtPercentage, heightPercentage);
    }

    protected void setWindowParams(int gravity, int widthPercentage, int heightPercentage) {
        final Window window = getWindow();
        // Wrap-content is the fallback; a percentage replaces it only when it is above 0, so 0
        // keeps wrap-content on that axis.
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.gravity = gravity;
        // Clears any offset left by an earlier update call, so the gravity alone places the
        // window.
        wmlp.x = 0;
        wmlp.y = 0;
        // Setting width & height as in percentage based on the screen width & height
        if (widthPercentage > 0) {
            wmlp.width = DisplayMetricsUtils.getWidthPercentage(widthPercentage);
        }
        if (heightPercentage > 0) {
            wmlp.height = DisplayMetricsUtils.getHeightPercentage(heightPercentage);
        }
        window.setAttributes(wmlp);
    }

    public void update(int x, int y) {
        final Window window = getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        // With top-left gravity, x and y become pixel offsets from the screen's top-left corner.
        // For example, update(0, 60 dp) gives a window at the left edge, 60 dp down.
        wmlp.gravity = Gravity.TOP | Gravity.LEFT;
        wmlp.x = x;
        wmlp.y = y;
        window.setAttributes(wmlp);
    }

    public void showAtLocation(int x, int y) {
        // Shows first and then applies the new position to the window's attributes.
        show();
        update(x, y);
    }
}
