/*
 * One question record read from JSON: its text, choice values, id, start and end keys, an active
 * flag and a required flag. Every field except required is a string, and it is Serializable so
 * questions can travel inside BralalixData.
 */
package com.cynolix.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BralalixQuestion implements Serializable {

    @Expose
    @SerializedName("question")
    public String question;

    @Expose
    @SerializedName("choice_val")
    public String choiceVal;

    /**
     * Read from the JSON key id, whereas BralalixAnswerVO carries a question id under que_id, so
     * copying between the two means mapping the key.
     */
    @Expose
    @SerializedName("id")
    public String queId;

    @Expose
    @SerializedName("start_key")
    public String startKey;

    @Expose
    @SerializedName("end_key")
    public String endKey;

    /**
     * Kept as a string rather than a boolean, so checks against it must compare text.
     */
    @Expose
    @SerializedName("active")
    public String active;

    /**
     * Boxed Boolean: null when the key is missing, and unboxing it directly in a condition would
     * then throw NullPointerException.
     */
    @Expose
    @SerializedName("required")
    public Boolean required;

    public String getActive() {
        return active;
    }

    public String getChoiceVal() {
        return choiceVal;
    }

    public String getEndKey() {
        return endKey;
    }

    public String getQueId() {
        return queId;
    }

    public String getQuestion() {
        return question;
    }

    public Boolean getRequired() {
        return required;
    }

    public String getStartKey() {
        return startKey;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setChoiceVal(String choiceVal) {
        this.choiceVal = choiceVal;
    }

    public void setEndKey(String endKey) {
        this.endKey = endKey;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setStartKey(String startKey) {
        this.startKey = startKey;
    }
}
