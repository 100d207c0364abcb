/*
 * Styles itself once through init, which both constructors call: equal padding on every side,
 * centred text and a bold face. setText with a colour then sets both at once.
 */
package com.cybetor.ui.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A full-width heading line of a report (salon name, period, section title).
 */
public class TextLine extends AppCompatTextView {

    public TextLine(Context context) {
        super(context);
        init();
    }

    public TextLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 8 dp converted to pixels, for example 24 at density 3.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public void setText(String text, int color) {
        setText(text);
        setTextColor(color);
    }
}
