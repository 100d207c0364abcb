package com.cybetor.models.booking.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking reply with bookable services, returned as the live list, which stays empty when the key
 * is absent.
 */
public class BookingServicesResponse extends BookingResponse {
    @SerializedName("services")
    List<BookingService> services = new ArrayList<>();

    public List<BookingService> getServices() {
        return services;
    }
}
