/*
 * Holds one entry parsed from JSON by Gson, with each field bound by SerializedName to a
 * snake_case key, so que_title fills queTitle and auth_type fills authType. All eight fields are
 * String, the id and created_date included, and a key absent from the JSON leaves its field null.
 * The public fields and the get/set pairs reach the same storage, and no setter checks its input.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class FAQDataVO {

    @SerializedName("active")
    public String active;
    @SerializedName("answer")
    public String answer;
    @SerializedName("auth_type")
    public String authType;
    @SerializedName("category")
    public String category;
    @SerializedName("created_date")
    public String createdDate;
    @SerializedName("id")
    public String id;
    @SerializedName("link")
    public String link;
    /**
     * The Java name differs from the key que_title; the annotation fixes the key, so renaming this
     * field leaves parsing unchanged.
     */
    @SerializedName("que_title")
    public String queTitle;

    public String getActive() {
        return active;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAuthType() {
        return authType;
    }

    public String getCategory() {
        return category;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getQueTitle() {
        return queTitle;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setQueTitle(String queTitle) {
        this.queTitle = queTitle;
    }
}
