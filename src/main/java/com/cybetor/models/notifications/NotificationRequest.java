/*
 * Request body with the salon id, the staff id and one notification id, which Gson writes under
 * notification_id.
 */
package com.cybetor.models.notifications;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Marks one notification read for a staff member.
 */
public class NotificationRequest extends BaseRequest {
    @SerializedName("notification_id")
    public String notificationId;

    public NotificationRequest(String salonId, String staffId, String notificationId) {
        // BaseRequest takes the salon and staff ids, so only the notification id is set here.
        super(salonId, staffId);
        this.notificationId = notificationId;
    }
}
