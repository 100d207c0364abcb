package com.cybetor.models.alerts;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * An owner alert sent to the salon's clients or staff.
 */
public class AlertRequest extends BaseRequest {
    @SerializedName("message")
    public String message;

    public AlertRequest(String salonId, String message) {
        super(salonId);
        this.message = message;
    }
}
