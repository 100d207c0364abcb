package com.cybetor.models.dashboard.dynamic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A location's name and date range, with its report under "location".
 */
public class DashboardLocationArray {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("dateRange")
    public String dateRange;
    @Expose
    @SerializedName("location")
    public SalonLocation location;
}
