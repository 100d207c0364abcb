/*
 * Wraps the summit report's "location" object.
 */
package com.cybetor.models.dashboard.dynamic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicSummitReportData {
    @Expose
    @SerializedName("location")
    public DashboardLocationArray dashboardLocationArray;
}
