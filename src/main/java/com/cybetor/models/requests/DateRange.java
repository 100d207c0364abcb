package com.cybetor.models.requests;

/**
 * Date ranges of the staff service-and-retail report, as sent to the server (every integration's
 * Ssrdr values).
 */
public @interface DateRange {
    String DAY = "day";
    String LAST_WEEKS = "lastweeks";
    String LAST_MONTH = "last_month";
    String CURRENT_MONTH = "current_month";
}
