/*
 * A salon event as Gson reads it; EventAddUpdateRequest copies its name, description and date but
 * not eventId.
 */
package com.cybetor.models.events;

import com.google.gson.annotations.SerializedName;

/**
 * A salon event of the staff events module.
 */
public class Event {
    @SerializedName("event_id")
    public String eventId;
    @SerializedName("event_name")
    public String eventName;
    @SerializedName("event_description")
    public String description;
    @SerializedName("event_date")
    public String date;

    public String getEventId() {
        return eventId;
    }
}
