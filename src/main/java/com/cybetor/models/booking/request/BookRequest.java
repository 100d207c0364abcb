package com.cybetor.models.booking.request;

import com.cybetor.models.booking.models.Opening;
import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Books an opening for a client; also carries the badge removal (bookRequest). Every field is a
 * String, so the Gson round trip in RequestManager.bookAppointment yields a flat map.
 */
public class BookRequest extends BaseRequest {
    @SerializedName("ddate")
    public String date;
    @SerializedName("cmstarttime")
    public String startTime;
    @SerializedName("iempid")
    public String employeeId;
    @SerializedName("iservid")
    public String serviceId;

    @SerializedName("badge_id")
    public String badgeId;
    @SerializedName("assigned_badge_id")
    public String assignedBadgeId;

    public BookRequest() {
    }

    public BookRequest(String clientId, Opening opening) {
        this.clientId = clientId;
        this.date = opening.ddate;
        this.startTime = opening.cmstarttime;
        this.employeeId = opening.iempid;
        this.serviceId = opening.iservid;
    }

    public static BookRequest bookRequest(String staffId, String badgeId, String assignedBadgeId) {
        BookRequest request = new BookRequest();
        request.staff_id = staffId;
        request.badgeId = badgeId;
        request.assignedBadgeId = assignedBadgeId;
        return request;
    }
}
