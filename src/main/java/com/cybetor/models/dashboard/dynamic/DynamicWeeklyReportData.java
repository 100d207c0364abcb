/*
 * Weekly variant of the report payload: same type and locations keys, but the location key is read
 * as a DashboardLocationArray rather than a SalonLocation.
 */
package com.cybetor.models.dashboard.dynamic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicWeeklyReportData
{
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("locations")
    public List<SalonLocation> locations = null;
    @Expose
    @SerializedName("location")
    public DashboardLocationArray dashboardLocationArray;


}
