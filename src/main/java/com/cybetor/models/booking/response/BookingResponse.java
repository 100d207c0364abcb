/*
 * Base of the online-booking reply types. Gson fills success and message, read through isSuccess
 * and getMessage; success stays false when the key is absent.
 */
package com.cybetor.models.booking.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the online-booking replies: "success" and "message".
 */
public class BookingResponse {
    @SerializedName("success")
    boolean success;

    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
