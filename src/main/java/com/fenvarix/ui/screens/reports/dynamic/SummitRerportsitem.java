/*
 * A centred text view with 8dp padding whose two-argument setText appends the level when it is
 * positive.
 */
package com.fenvarix.ui.screens.reports.dynamic;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A summit report heading: the text, then its level.
 */
public class SummitRerportsitem extends AppCompatTextView {

    public SummitRerportsitem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 8dp to pixels: at density 2.0 this gives 16.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setText(String text, int level) {
        // Level 3 turns "Sales" into "Sales - 3"; a level of zero or below shows the text alone.
        setText(level > 0 ? text + " - " + level : text);
    }
}
