package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Maps one notification from JSON through Gson. Ids, the target player, the gcm id, expiry and
 * creation dates, an image URL, a tag, a title and a message all arrive as strings, and createdBy
 * as an int. like and flag carry no annotation, so Gson matches them by their own names, and they
 * can also be set locally through setLike and setFlag.
 */
public class NotifDataVO {

    @SerializedName("id")
    public String id;
    @SerializedName("player_id")
    public String playerId;
    @SerializedName("gcm_id")
    public String gcmId;
    /**
     * Dates are kept as the raw strings sent, so ordering or expiry checks need parsing first.
     */
    @SerializedName("expire_date")
    public String expireDate;
    @SerializedName("created_date")
    public String createdDate;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("tag")
    public String tag;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;

    public String like;
    public String flag;

    /**
     * An int, so a missing created_by reads as 0 rather than null.
     */
    @SerializedName("created_by")
    public int createdBy;

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getFlag() {
        return flag;
    }

    public String getGcmId() {
        return gcmId;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLike() {
        return like;
    }

    public String getMessage() {
        return message;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
