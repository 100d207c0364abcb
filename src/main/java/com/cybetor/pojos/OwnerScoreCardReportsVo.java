/*
 * Gson reads the period's bounds as plain strings, the company sums into one LocationsTotal and
 * each location into its own Location.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Owner or manager score card for one period: company totals and one entry per location.
 */
public class OwnerScoreCardReportsVo extends NormalResponseVo {

    /**
     * The dates are not parsed here.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @SerializedName("locations_total")
    private LocationsTotal locationsTotal;
    /**
     * Null, not empty, when the reply has no locations key; otherwise in reply order.
     */
    @Expose
    @SerializedName("locations")
    private List<Location> locations;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public LocationsTotal getLocationsTotal() {
        return locationsTotal;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
