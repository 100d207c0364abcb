/*
 * Gson target for the owner dashboard: the salon and date range, with two figure sets of the same
 * shape, one for this period and one for last year.
 */
package com.cybetor.models.dashboard;

import com.cybetor.models.BaseResponse;
import com.cybetor.models.dashboard.dynamic.Leader;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardReport extends BaseResponse {
    @SerializedName("salon_name")
    public String salonName;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("current_year")
    public CurrentYearReport currentYearReport;
    @SerializedName("last_year")
    public LastYearReport lastYearReport;
    /**
     * The period's leaders, one per category (title: Booked, Color, RPST, Retail, Service, New Guests).
     */
    @SerializedName("leaders")
    public List<Leader> leaders;
}
