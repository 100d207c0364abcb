// Stand-in for MPAndroidChart 2.2.x Legend: the series names under a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
