package com.cybetor.models.booking.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking reply with the service providers. getServiceProviders returns the live list, which stays
 * empty when the key is absent.
 */
public class BookingServiceProvidersResponse extends BookingResponse {
    @SerializedName("service_providers")
    List<BookingServiceProvider> serviceProviders = new ArrayList<>();

    public List<BookingServiceProvider> getServiceProviders() {
        return serviceProviders;
    }
}
