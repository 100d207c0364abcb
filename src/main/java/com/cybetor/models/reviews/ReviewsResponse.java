package com.cybetor.models.reviews;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of reviews, newest first; a page past the last one is empty.
 */
public class ReviewsResponse extends BaseResponse {
    @SerializedName("reviews")
    public List<Review> reviews = new ArrayList<>();
}
