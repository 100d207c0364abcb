/*
 * Gson target for the locations reply: the "locations" array fills list, which stays empty when
 * the key is absent.
 */
package com.cybetor.models.appointments.locations.response;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppointmentLocationInfoResponse extends BaseResponse {
    @SerializedName("locations")
    public List<AppointmentLocationInfo> list = new ArrayList<>();
}
