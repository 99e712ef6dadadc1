/*
 * Describes one survey question as Gson reads it from snake_case keys, with text, type and flag
 * fields, a line count and the answer choices. It is Serializable so it can be stored along with
 * SurveyDataVO, which holds a list of these.
 */
package com.cynolix.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyQuestion implements Serializable {


    @Expose
    @SerializedName("active")
    public String active;

    @Expose
    @SerializedName("created_date")
    public String createdDate;

    @Expose
    @SerializedName("id")
    public String id;


    /**
     * numberOfLines is an Integer, so it is null when the key is missing; unboxing it to int
     * without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("number_of_lines")
    public Integer numberOfLines;

    @Expose
    @SerializedName("que_detail")
    public String queDetail;

    @Expose
    @SerializedName("que_title")
    public String queTitle;

    @Expose
    @SerializedName("que_type")
    public String queType;

    /**
     * required and active are strings, so checks compare text; a JSON true or 1 arrives as "true"
     * or "1", and those two are not equal.
     */
    @Expose
    @SerializedName("required")
    public String required;

    @Expose
    @SerializedName("survey_id")
    public String surveyId;

    /**
     * Starts as an empty ArrayList, so a question without choices yields zero entries rather than
     * null unless a setter or a JSON null replaces it; getChoices returns this same list, so edits
     * through it change the question.
     */
    @Expose
    @SerializedName("choices")
    public List<String> choices = new ArrayList<>();

    public String getActive() {
        return active;
    }

    public List<String> getChoices() {
        return choices;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public Integer getNumberOfLines() {
        return numberOfLines;
    }

    public String getQueDetail() {
        return queDetail;
    }

    public String getQueTitle() {
        return queTitle;
    }

    public String getQueType() {
        return queType;
    }

    public String getRequired() {
        return required;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setChoices(List<String> choices) {
        this.choices = choices;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumberOfLines(Integer numberOfLines) {
        this.numberOfLines = numberOfLines;
    }

    public void setQueDetail(String queDetail) {
        this.queDetail = queDetail;
    }

    public void setQueTitle(String queTitle) {
        this.queTitle = queTitle;
    }

    public void setQueType(String queType) {
        this.queType = queType;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }
}
