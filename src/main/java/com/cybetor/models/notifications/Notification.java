package com.cybetor.models.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * A salon notification shown to staff.
 */
public class Notification {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    @SerializedName("date")
    public String date;
    /** Whether the asking staff member has opened it. */
    @SerializedName("is_read")
    public boolean isRead;
}
