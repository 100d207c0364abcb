// Stand-in for MPAndroidChart 2.2.x ViewPortHandler: the drawing area handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF contentRect = new RectF();
}
