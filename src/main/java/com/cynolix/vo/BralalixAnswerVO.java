/*
 * Holds one answer as two strings: the question id and the answer text, which Gson maps to and
 * from the JSON keys que_id and answer.
 */
package com.cynolix.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BralalixAnswerVO {

    @Expose
    @SerializedName("que_id")
    public String queId;

    @Expose
    @SerializedName("answer")
    public String answer;

    public String getAnswer() {
        return answer;
    }

    public String getQueId() {
        return queId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }
}
