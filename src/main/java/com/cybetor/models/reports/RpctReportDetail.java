/*
 * Extends the shared comparison header with a per-interval average-ticket list, parsed in the
 * constructor after super has read the common fields.
 */
package com.cybetor.models.reports;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Average-ticket comparison: one AvgTicket per interval from the "avgTicket" array.
 */
public class RpctReportDetail extends BasePreBookRpct {
    private final ArrayList<AvgTicket> avgTicket = new ArrayList<>();

    public RpctReportDetail(JSONObject jsonObject) {
        super(jsonObject);
        // A missing array leaves the list empty, and elements that are not objects are skipped.
        JSONArray array = jsonObject.optJSONArray("avgTicket");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null)
                avgTicket.add(new AvgTicket(item));
        }
    }

    /**
     * Returns the held list, not a copy.
     */
    public ArrayList<AvgTicket> getAvgTicket() {
        return avgTicket;
    }
}
