/*
 * Top-level payload for a question set, holding an IntroData block under intro_data and a list of
 * BralalixQuestion entries under questions. Serializable, so it can be handed on whole.
 */
package com.cynolix.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BralalixData implements Serializable {

    @Expose
    @SerializedName("intro_data")
    public IntroData introData;

    /**
     * Starts as an empty list, so it stays non-null when the JSON has no questions key; an
     * explicit null in the JSON or a setter call can still make it null.
     */
    @Expose
    @SerializedName("questions")
    public List<BralalixQuestion> questions = new ArrayList<BralalixQuestion>();

    public IntroData getIntroData() {
        return introData;
    }

    public List<BralalixQuestion> getQuestions() {
        return questions;
    }

    public void setIntroData(IntroData introData) {
        this.introData = introData;
    }

    public void setQuestions(List<BralalixQuestion> questions) {
        this.questions = questions;
    }
}
