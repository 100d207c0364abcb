/*
 * Holds one salon feature row's label and icon views; field initializers bind them by id after the
 * super constructor has run.
 */
package com.fenvarix.ui.screens.salon;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybetor.base.BaseListHolder;
import com.fenvarix.R;

public class SalonServiceHolder extends BaseListHolder {
    AppCompatTextView text = bindCompatText(R.id.text);
    ImageView image = bindImage(R.id.image);

    public SalonServiceHolder(View itemView) {
        super(itemView);
    }

}
