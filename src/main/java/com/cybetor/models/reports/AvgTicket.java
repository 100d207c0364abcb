/*
 * Reads one interval's ticket figures from a JSON object into final string fields that getters
 * expose, with this year's and last year's values side by side.
 */
package com.cybetor.models.reports;

import org.json.JSONObject;

/**
 * Average service ticket and average RPCT of one interval (key), this year and last year.
 */
public class AvgTicket {
    private final String key;
    private final String avgSerTicketValue;
    private final String lastYearAvgSerTicketValue;
    private final String avgRpct;
    private final String lastYearAvgRpct;

    public AvgTicket(JSONObject jsonObject) {
        // optString gives "" for a missing key, so no field is null, and numbers are kept as their
        // text form rather than parsed; a caller must parse them before any arithmetic.
        key = jsonObject.optString("key");
        avgSerTicketValue = jsonObject.optString("avg_ser_ticket_value");
        lastYearAvgSerTicketValue = jsonObject.optString("last_year_avg_ser_ticket_value");
        avgRpct = jsonObject.optString("avg_rpct");
        lastYearAvgRpct = jsonObject.optString("last_year_avg_rpct");
    }

    public String getKey() {
        return key;
    }

    public String getAvgSerTicketValue() {
        return avgSerTicketValue;
    }

    public String getLastYearAvgSerTicketValue() {
        return lastYearAvgSerTicketValue;
    }

    public String getAvgRpct() {
        return avgRpct;
    }

    public String getLastYearAvgRpct() {
        return lastYearAvgRpct;
    }
}
