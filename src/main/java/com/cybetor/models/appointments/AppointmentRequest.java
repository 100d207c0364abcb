package com.cybetor.models.appointments;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Appointments of a salon from a date on; an empty date leaves the key out.
 */
public class AppointmentRequest extends BaseRequest {
    @SerializedName("date")
    public String date;

    public AppointmentRequest(String salonId, String date) {
        super(salonId);
        this.date = date;
    }
}
