package com.cybetor.models.appointments.locations.request;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the other salons (locations) where this staff member works.
 */
public class AppointmentLocationRequest extends BaseRequest {
    @SerializedName("name")
    public String name;

    public AppointmentLocationRequest(String salonId, String staffId, String name) {
        super(salonId, staffId);
        this.name = name;
    }
}
