/*
 * Stores a clamped progress and a text, and each setter asks for a redraw. onDraw then paints a
 * full grey ring, a green arc for the progress and the text centred over it.
 */
package com.cybetor.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise to a progress of 0 to 100, with a text in its middle. The text is also
 * the view's content description. android:textSize and android:textColor style the text.
 */
public class CircleProgressBarWithText extends View {

    /**
     * The order matters: init reads index 0 as the text size and index 1 as the colour.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private String text = "";

    public CircleProgressBarWithText(Context context) {
        super(context);
        init(context, null);
    }

    public CircleProgressBarWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reads the text size and colour from attrs (14sp, black when absent).
     */
    public void init(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textPaint.setTextSize(a.getDimension(0, 14 * density));
        textPaint.setColor(a.getColor(1, Color.BLACK));
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
    }

    /**
     * Clamped to 0..100.
     */
    public void setProgress(float progress) {
        // For example, 150 becomes 100 and -5 becomes 0, so the arc never sweeps past a full turn
        // or backwards.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setTextPaint(String text) {
        // Null turns into an empty string, so drawText and the content description never get null.
        this.text = text == null ? "" : text;
        setContentDescription(this.text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        // Uses the shorter side from the top-left corner, so a 200 by 100 view draws its ring in
        // its left 100 px.
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(76, 175, 80));
        // Starts at -90 degrees, the top, and sweeps clockwise: progress 25 gives 90 degrees and
        // reaches the right side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's middle sits on the centre.
        canvas.drawText(text, oval.centerX(), oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
