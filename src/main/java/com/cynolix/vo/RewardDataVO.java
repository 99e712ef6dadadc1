/*
 * One reward entry: its value, title, logo, id, detail and the user's status for it, all kept as
 * strings mapped from same-named JSON keys.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class RewardDataVO {

    /**
     * A string even if it holds a number, so arithmetic on it needs parsing first.
     */
    @SerializedName("item_value")
    public String itemValue;

    @SerializedName("title")
    public String title;

    @SerializedName("logo")
    public String logo;

    @SerializedName("id")
    public String id;

    @SerializedName("detail")
    public String detail;

    /**
     * The JSON key user_status maps onto rewadStatus, and its getter and setter use that same
     * spelling.
     */
    @SerializedName("user_status")
    public String rewadStatus;

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getLogo() {
        return logo;
    }

    public String getRewadStatus() {
        return rewadStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRewadStatus(String rewadStatus) {
        this.rewadStatus = rewadStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
