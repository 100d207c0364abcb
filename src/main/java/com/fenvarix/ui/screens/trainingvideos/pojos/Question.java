/*
 * Holds one question as Gson reads it, with its id, text and an Options object keyed "1" to "4".
 * It also has two answer fields that carry no JSON annotations; the device sets and reads them.
 */
package com.fenvarix.ui.screens.trainingvideos.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quiz question with options 1 to 4. userAnswer (the text shown) and userAnswerOption (the
 * option number sent) are set on the device when the staff member answers.
 */
public class Question {

    @Expose
    @SerializedName("question_id")
    private String questionId;
    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("options")
    private Options options;

    /**
     * Both stay null until they are set, so null means the question has no answer yet.
     */
    private String userAnswer;
    private String userAnswerOption;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public Options getOptions() {
        return options;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getUserAnswerOption() {
        return userAnswerOption;
    }

    public void setUserAnswerOption(String userAnswerOption) {
        this.userAnswerOption = userAnswerOption;
    }

    /**
     * Maps a JSON object keyed "1" to "4" onto four named fields, since Java field names cannot be
     * bare digits; get1 to get4 return them in that order.
     */
    public static class Options {
        @Expose
        @SerializedName("1")
        private String option1;
        @Expose
        @SerializedName("2")
        private String option2;
        @Expose
        @SerializedName("3")
        private String option3;
        @Expose
        @SerializedName("4")
        private String option4;

        /**
         * Returns null when the reply lacks that key.
         */
        public String get1() {
            return option1;
        }

        public String get2() {
            return option2;
        }

        public String get3() {
            return option3;
        }

        public String get4() {
            return option4;
        }
    }
}
