package com.cybetor.models.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Staff service-and-retail sales for a DateRange; weeks is the number of weeks for the week
 * range and empty (left out) otherwise.
 */
public class RequestServiceAndRetailReports extends BaseRequest {
    @SerializedName("date_range")
    public String dateRange;
    @SerializedName("weeks")
    public String weeks;

    public RequestServiceAndRetailReports(String salonId, String staffId, @DateRange String dateRange, String weeks) {
        super(salonId, staffId);
        this.dateRange = dateRange;
        this.weeks = weeks;
    }
}
