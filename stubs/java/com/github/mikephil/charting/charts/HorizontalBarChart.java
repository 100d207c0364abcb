// Stand-in for MPAndroidChart 2.2.x HorizontalBarChart: the bar chart with bars running left to right.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean horizontal() {
        return true;
    }
}
