package com.cybetor.models.events;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * The editable fields of an event, under the event's own keys; its id and salon go in the URL.
 */
public class EventAddUpdateRequest extends BaseRequest {
    @SerializedName("event_name")
    public String eventName;
    @SerializedName("event_description")
    public String description;
    @SerializedName("event_date")
    public String date;

    public EventAddUpdateRequest(Event event) {
        eventName = event.eventName;
        description = event.description;
        date = event.date;
    }
}
