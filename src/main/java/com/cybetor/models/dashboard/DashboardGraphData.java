package com.cybetor.models.dashboard;

import com.google.gson.annotations.SerializedName;

/**
 * Current and last-year value of one interval (key). Values arrive as text; an empty or malformed
 * value reads as 0, and thousands separators are ignored.
 */
public class DashboardGraphData {
    @SerializedName("key")
    String key;
    @SerializedName("last_year_value")
    String lastValue;
    @SerializedName("current_value")
    String currentValue;

    public DashboardGraphData(String key, String lastValue, String currentValue) {
        this.key = key;
        this.lastValue = lastValue;
        this.currentValue = currentValue;
    }

    public String getKey() {
        return key;
    }

    public double getLastValue() {
        return toDouble(lastValue);
    }

    public double getCurrentValue() {
        return toDouble(currentValue);
    }

    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value.replace(",", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
