/*
 * Request body for a review update or delete, which Gson writes with review_id, action and status
 * keys.
 */
package com.cybetor.models.reviews;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Updates or deletes one app review; action is "update" or "delete".
 */
public class ReviewRequest extends BaseRequest {
    @SerializedName("review_id")
    public String reviewId;
    @SerializedName("action")
    public String action;
    @SerializedName("status")
    public String status;

    public ReviewRequest(String salonId, String reviewId, String action, String status) {
        // Passes only the salon id to BaseRequest, unlike the requests here that also pass a staff
        // id.
        super(salonId);
        this.reviewId = reviewId;
        this.action = action;
        this.status = status;
    }
}
