// Stand-in for MPAndroidChart 2.2.x BarData: the x labels and the bar series of a chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Collections;
import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final List<IBarDataSet> dataSets;
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        this(xVals, Collections.singletonList(dataSet));
    }

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * The label drawn over a bar: the formatter's text, or the value with up to two decimals.
     */
    public String format(Entry entry, int dataSetIndex) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(entry.getVal(), entry, dataSetIndex, null)
                : String.valueOf(Math.round(entry.getVal() * 100) / 100f);
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
