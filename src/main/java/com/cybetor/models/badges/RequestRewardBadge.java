/*
 * Request body that awards badge badgeId from the staff member in staff_id to the one in
 * toStaffId.
 */
package com.cybetor.models.badges;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Awards a badge: staff_id is the giver, to_staff_id the receiver.
 */
public class RequestRewardBadge extends BaseRequest {
    @SerializedName("to_staff_id")
    public String toStaffId;
    @SerializedName("badge_id")
    public String badgeId;

    /**
     * salonId and the giving staffId go to BaseRequest; the receiver and the badge are set here.
     */
    public RequestRewardBadge(String salonId, String staffId, String toStaffId, String badgeId) {
        super(salonId, staffId);
        this.toStaffId = toStaffId;
        this.badgeId = badgeId;
    }
}
