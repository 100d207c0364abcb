/*
 * A BaseResponse carrying Video entries, which Gson reads from the "videos" key.
 */
package com.cybetor.models.training;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrainingVideosResponse extends BaseResponse {
    @SerializedName("videos")
    public List<Video> videos = new ArrayList<>();

    /**
     * Returns the same list as the public field, not a copy.
     */
    public List<Video> getVideos() {
        return videos;
    }
}
