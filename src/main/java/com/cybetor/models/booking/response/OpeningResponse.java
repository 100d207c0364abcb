package com.cybetor.models.booking.response;

import com.cybetor.models.booking.models.Opening;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking reply with free slots, each an Opening; the list stays empty when the key is absent.
 */
public class OpeningResponse extends BookingResponse {
    @SerializedName("openings")
    public List<Opening> openings = new ArrayList<>();
}
