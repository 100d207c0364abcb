/*
 * Gson model of a training video. Each field is bound to a snake_case JSON key and marked @Expose,
 * so it stays included even when Gson is set to serialize only exposed fields. The active flag
 * arrives as a nullable number, and isActive() reads it as a boolean.
 */
package com.cybetor.models.training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("video_id")
    public String videoId;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("inserted_on")
    public String insertedOn;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("title")
    public String title;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("description")
    public String description;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("url")
    public String url;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("thumbnail")
    public String thumbnail;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("source")
    public String source;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("is_active")
    public Integer isActive;

    /**
     * Only the value 1 counts as active; a missing flag (null) or any other number gives false.
     */
    @SuppressWarnings("unused")
    public boolean isActive() {
        return isActive != null && isActive == 1;
    }
}
