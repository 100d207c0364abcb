package com.cybetor.models.dashboard;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One graph per location. The flags tell whether to show the comparison table and whether its
 * total row is an average.
 */
public class DashboardGraphReport extends BaseResponse {
    @SerializedName("values")
    public List<DashboardGraph> values = new ArrayList<>();
    @SerializedName("show_table")
    boolean showTable;
    @SerializedName("show_average")
    boolean showAverage;

    public boolean showTable() {
        return showTable;
    }

    public boolean showAverage() {
        return showAverage;
    }
}
