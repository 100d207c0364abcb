/*
 * Holder that keeps one row view and looks up child views in it by id. BaseListAdapter reads its
 * view field to tag rows and reuse them. Each lookup returns null when no child has that id.
 */
package com.cybetor.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class BaseListHolder {
    protected View view;

    public BaseListHolder(View view) {
        this.view = view;
    }

    /**
     * Binding Views
     */

    protected TextView bindText(int id) {
        return view.findViewById(id);
    }

    protected AppCompatTextView bindCompatText(int id) {
        return view.findViewById(id);
    }

    protected ImageView bindImage(int id) {
        return view.findViewById(id);
    }

    protected LinearLayout bindLinear(int id) {
        return view.findViewById(id);
    }

    protected View bind(int id) {
        return view.findViewById(id);
    }
}
