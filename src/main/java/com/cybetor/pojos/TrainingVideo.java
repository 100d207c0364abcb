package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One training video with the current staff member's progress. Serializable because the screens
 * pass it in an Intent. staff_watched and staff_taken are 1 when done.
 */
public class TrainingVideo implements Serializable {

    @Expose
    @SerializedName("video_id")
    private String videoId;
    @Expose
    @SerializedName("video_title")
    private String videoTitle;
    @Expose
    @SerializedName("video_description")
    private String videoDescription;
    /**
     * The video file URL.
     */
    @Expose
    @SerializedName("training_video")
    private String trainingVideo;
    @Expose
    @SerializedName("staff_watched")
    private int staffWatched;
    @Expose
    @SerializedName("staff_taken")
    private int staffTaken;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public String getTrainingVideo() {
        return trainingVideo;
    }

    public int getStaffWatched() {
        return staffWatched;
    }

    public void setStaffWatched(int staffWatched) {
        this.staffWatched = staffWatched;
    }

    public int getStaffTaken() {
        return staffTaken;
    }
}
