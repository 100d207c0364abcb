/*
 * Request body for cancelling or rescheduling one appointment. The constructor hands salonId and
 * staffId to BaseRequest and copies the other eight arguments into fields. Their SerializedName
 * keys (slc_id, ap_id, apd_id, date, time, service, emp_name, login_email) become the JSON names.
 */
package com.cybetor.models;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Cancel (and reschedule) request for one booked appointment. date and time are the appointment's
 * own, e.g. "05-20-2024" and "10:30 AM".
 */
public class RequestCancelAppointment extends BaseRequest {
    @SerializedName("slc_id")
    public String slcId;
    @SerializedName("ap_id")
    public String apId;
    @SerializedName("apd_id")
    public String apdId;
    @SerializedName("date")
    public String date;
    @SerializedName("time")
    public String time;
    @SerializedName("service")
    public String service;
    @SerializedName("emp_name")
    public String empName;
    @SerializedName("login_email")
    public String loginEmail;

    /**
     * The parameter order is not the field order: staffId sits between apdId and date and goes to
     * super, so a caller that passes arguments by position must follow this list exactly, or
     * strings silently land in the wrong keys.
     */
    public RequestCancelAppointment(String salonId, String slcId, String apId, String apdId, String staffId,
                                    String date, String time, String service, String empName, String loginEmail) {
        super(salonId, staffId);
        this.slcId = slcId;
        this.apId = apId;
        this.apdId = apdId;
        this.date = date;
        this.time = time;
        this.service = service;
        this.empName = empName;
        this.loginEmail = loginEmail;
    }
}
