// Stand-in for MPAndroidChart 2.2.x YAxis: the value axis, its lowest value and its limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends ComponentBase {
    private float axisMinValue = Float.NaN;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /**
     * NaN until set: the chart then starts at its smallest value (or 0).
     */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
