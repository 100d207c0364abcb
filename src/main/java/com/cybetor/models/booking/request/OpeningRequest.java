package com.cybetor.models.booking.request;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Search for free booking slots. date and time are keywords ("today", "anytime", ...) or
 * "custom", which then reads from_date/to_date and from_time/to_time. The ids are comma-joined,
 * one employee per service. client_id and the dates are BaseRequest fields.
 */
public class OpeningRequest extends BaseRequest {
    @SerializedName("date")
    String date;
    @SerializedName("time")
    String time;
    @SerializedName("from_time")
    String fromTime;
    @SerializedName("to_time")
    String toTime;
    @SerializedName("employee_ids")
    String employeeIds;
    @SerializedName("service_ids")
    String serviceIds;

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromDate(String fromDate) {
        this.from_date = fromDate;
    }

    public void setToDate(String toDate) {
        this.to_date = toDate;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setEmployeeIds(String employeeIds) {
        this.employeeIds = employeeIds;
    }

    public void setServiceIds(String serviceIds) {
        this.serviceIds = serviceIds;
    }
}
