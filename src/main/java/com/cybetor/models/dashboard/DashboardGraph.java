/*
 * One location's graph: its id, its name and the per-interval points, which stay empty when the
 * key is absent.
 */
package com.cybetor.models.dashboard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DashboardGraph {
    @SerializedName("location_id")
    public String locationId;
    @SerializedName("location_name")
    public String locationName;
    @SerializedName("graph_data")
    public List<DashboardGraphData> graphData = new ArrayList<>();
}
