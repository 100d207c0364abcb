/*
 * Reply that adds its TrainingVideo list to the shared status and message under the
 * training_videos key, not under data.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTrainingVideosListVo extends NormalResponseVo {

    @Expose
    @SerializedName("training_videos")
    private List<TrainingVideo> trainingVideos;

    public List<TrainingVideo> getTrainingVideos() {
        return trainingVideos;
    }
}
