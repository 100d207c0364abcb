// Stand-in for MPAndroidChart 2.2.x IBarDataSet: one series of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();

    int getColor();

    String getLabel();
}
