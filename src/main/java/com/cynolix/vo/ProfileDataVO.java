package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "getprofilestat": one statistic value.
 */
public class ProfileDataVO {

    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("value")
    public String value;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getValue() {
        return value;
    }
}
