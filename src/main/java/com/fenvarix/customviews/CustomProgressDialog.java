/*
 * Progress dialog that the back key or an outside touch cannot dismiss, because both constructors
 * call initialize after the platform setup.
 */
package com.fenvarix.customviews;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog extends ProgressDialog{


    public CustomProgressDialog(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
       this. setCancelable(false);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        initialize();
    }
}
