package com.cybetor.models.appointments.locations.request;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * The appointment date (yyyy-MM-dd) whose traveller details are wanted.
 */
public class ShowTravellerRequest extends BaseRequest {
    @SerializedName("date")
    public String date;

    public ShowTravellerRequest(String salonId, String date) {
        super(salonId);
        this.date = date;
    }
}
