/*
 * Holds the fields shared by the comparison reports, read by the one-argument constructor, which
 * subclasses call through super before they read their own arrays.
 */
package com.cybetor.models.reports;

import org.json.JSONObject;

/**
 * Common part of the comparison reports: status, the period and whether totals are averages.
 */
public class BasePreBookRpct {
    boolean status;
    String startDate;
    String endDate;
    boolean showAverage;

    /**
     * Leaves every field at its default: false flags and null dates.
     */
    public BasePreBookRpct() {
    }

    public BasePreBookRpct(JSONObject jsonObject) {
        // optBoolean gives false and optString gives "" for a missing key.
        status = jsonObject.optBoolean("status");
        startDate = jsonObject.optString("start_date");
        endDate = jsonObject.optString("end_date");
        showAverage = jsonObject.optBoolean("show_average");
    }

    public boolean getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean showAverage() {
        return showAverage;
    }
}
