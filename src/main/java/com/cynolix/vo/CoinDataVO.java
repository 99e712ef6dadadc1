/*
 * Gson fills the four string fields from their JSON keys, and the setters let code build or change
 * an entry directly.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * One coin entry. Type "1" adds to the balance, any other type subtracts.
 */
public class CoinDataVO {

    /**
     * The amount is kept as text; reading it as a number needs parsing.
     */
    @SerializedName("coins")
    public String coins;
    @SerializedName("comment")
    public String comment;
    /**
     * Stored as the raw string the server sends; nothing here parses it.
     */
    @SerializedName("created_date")
    public String createdDate;
    @SerializedName("type")
    public String type;

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
