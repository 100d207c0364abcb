package com.cybetor.models.reviews;

import com.cybetor.models.BaseResponse;

public class ReviewsResponse extends BaseResponse {
}
