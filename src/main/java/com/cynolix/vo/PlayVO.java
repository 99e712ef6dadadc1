package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Maps a response through Gson into status and message strings, two flags under the education and
 * profile keys, and a player id.
 */
public class PlayVO {
    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;

    /**
     * Primitive booleans read false when their key is absent, so a missing flag cannot be told
     * from an explicit false.
     */
    @SerializedName("education")
    public boolean education;
    @SerializedName("profile")
    public boolean profile;
    /**
     * The JSON key is player_id, but the field and its accessors call it userId.
     */
    @SerializedName("player_id")
    public String userId;

    public String getMsg() {
        return msg;
    }
    public String getStatus() {
        return status;
    }
    public String getUserId() {
        return userId;
    }
    public boolean isEducation() {
        return education;
    }
    public boolean isProfile() {
        return profile;
    }

    public void setEducation(boolean education) {
        this.education = education;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setProfile(boolean profile) {
        this.profile = profile;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
