package com.cybetor.models.dashboard;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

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
}
