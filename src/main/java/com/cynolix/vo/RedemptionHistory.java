/*
 * Gson fills the five string fields from their keys, and the setters allow building a row
 * directly.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * One redeemed reward.
 */
public class RedemptionHistory {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    /**
     * Shown by RedemptionAdapter with " XPs" appended, so "250" appears as "250 XPs".
     */
    @SerializedName("item_value")
    public String itemValue;
    /**
     * Passed unparsed to AppUtils.reformatDateOnly when RedemptionAdapter binds the row.
     */
    @SerializedName("created_date")
    public String createdDate;
    /**
     * RedemptionAdapter shows this status exactly as it is stored.
     */
    @SerializedName("status")
    public String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
