/*
 * Reply wrapper that Gson fills by reading the "questions" array into Question objects, on top of
 * the base response fields.
 */
package com.fenvarix.ui.screens.trainingvideos.pojos;

import com.cybetor.pojos.NormalResponseVo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Quiz questions of one training video.
 */
public class GetQuestionsListVo extends NormalResponseVo {

    /**
     * Left null when the reply has no "questions" key.
     */
    @Expose
    @SerializedName("questions")
    private List<Question> questions;

    public List<Question> getQuestions() {
        return questions;
    }
}
