package com.cybetor.models.reviews;

import com.google.gson.annotations.SerializedName;

/**
 * A client's review of the salon in the app; status is "Published" or "Hidden".
 */
public class Review {
    @SerializedName("review_id")
    public String reviewId;
    @SerializedName("client_name")
    public String clientName;
    @SerializedName("rating")
    public int rating;
    @SerializedName("review")
    public String review;
    @SerializedName("status")
    public String status;
    @SerializedName("date")
    public String date;
}
