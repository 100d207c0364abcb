package com.cybetor.models.booking.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking reply with the service classes. getServiceTypes returns the live list, which stays empty
 * when the key is absent.
 */
public class BookingServiceTypesResponse extends BookingResponse {
    @SerializedName("service_types")
    List<BookingServiceType> serviceTypes = new ArrayList<>();

    public List<BookingServiceType> getServiceTypes() {
        return serviceTypes;
    }
}
