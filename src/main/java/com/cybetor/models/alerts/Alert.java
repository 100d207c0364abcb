package com.cybetor.models.alerts;

import com.google.gson.annotations.SerializedName;

/**
 * An alert the owner sent; sentTo is "Customer" or "Staff".
 */
public class Alert {
    @SerializedName("alert_id")
    public String alertId;
    @SerializedName("sent_to")
    public String sentTo;
    @SerializedName("message")
    public String message;
    @SerializedName("recipients")
    public int recipients;
    @SerializedName("sent_at")
    public String sentAt;
}
