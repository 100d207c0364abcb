// Stand-in for MPAndroidChart 2.2.x BarChart: keeps its data and axes and draws plain grouped bars (no animation).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws a bar chart onto its own View canvas, with no animation. onDraw fills the grid background,
 * writes the description, then scales values from the lower of zero (or the left-axis minimum, if
 * set) and the smallest entry, up to the largest entry or left-axis limit line. Each data set's
 * bar sits side by side within its x index's slot, the bars filling 80 percent of the slot. X
 * labels, red limit lines and a legend row follow.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "";
    private int descriptionColor = Color.BLACK, gridBackgroundColor = Color.TRANSPARENT;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bars run up from the bottom; the horizontal chart turns them to run right from the left edge.
     */
    boolean horizontal() {
        return false;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    /** Drops the data; the chart draws empty. */
    public void clear() {
        data = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /**
     * The stand-in draws the final state at once.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = 12 * getResources().getDisplayMetrics().density;
        paint.setTextSize(text);
        float left = text, top = text, right = getWidth() - text, bottom = getHeight() - 3 * text;
        paint.setColor(gridBackgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(descriptionColor);
        canvas.drawText(description, left, getHeight() - text / 2, paint);
        if (data == null || data.getXValCount() == 0 || right <= left || bottom <= top) {
            return;
        }
        float min = Float.isNaN(axisLeft.getAxisMinValue()) ? 0 : axisLeft.getAxisMinValue(), max = min;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                max = Math.max(max, e.getVal());
                min = Math.min(min, e.getVal());
            }
        }
        for (LimitLine l : axisLeft.getLimitLines()) {
            max = Math.max(max, l.getLimit());
        }
        float range = max > min ? max - min : 1;
        int sets = data.getDataSets().size();
        float length = horizontal() ? right - left : bottom - top;
        float group = (horizontal() ? bottom - top : right - left) / data.getXValCount(), bar = group * 0.8f / sets;
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (BarEntry e : set.getEntries()) {
                float start = group * e.getXIndex() + group * 0.1f + bar * s, size = length * (e.getVal() - min) / range;
                paint.setColor(set.getColor());
                if (horizontal()) {
                    canvas.drawRect(left, top + start, left + size, top + start + bar, paint);
                } else {
                    canvas.drawRect(left + start, bottom - size, left + start + bar, bottom, paint);
                }
                paint.setColor(data.getValueTextColor());
                String label = data.format(e, s);
                canvas.drawText(label, horizontal() ? left + size + 2 : left + start, horizontal() ? top + start + bar : bottom - size - 2, paint);
            }
        }
        paint.setColor(xAxis.getTextColor());
        for (int i = 0; xAxis.isEnabled() && i < data.getXValCount(); i++) {
            String label = data.getXVals().get(i);
            canvas.drawText(label, horizontal() ? 0 : left + group * i, horizontal() ? top + group * i + text : bottom + text, paint);
        }
        for (LimitLine l : axisLeft.getLimitLines()) {
            float at = length * (l.getLimit() - min) / range;
            paint.setColor(Color.RED);
            if (horizontal()) {
                canvas.drawLine(left + at, top, left + at, bottom, paint);
            } else {
                canvas.drawLine(left, bottom - at, right, bottom - at, paint);
            }
            canvas.drawText(l.getLabel(), left, horizontal() ? top + text : bottom - at - 2, paint);
        }
        float x = left;
        for (int s = 0; legend.isEnabled() && s < sets; s++) {
            IBarDataSet set = data.getDataSets().get(s);
            paint.setColor(set.getColor());
            canvas.drawRect(x, bottom + 1.4f * text, x + text, bottom + 2.4f * text, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x + 1.5f * text, bottom + 2.3f * text, paint);
            x += paint.measureText(set.getLabel()) + 3 * text;
        }
    }
}
