package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a redeem request: status and msg.
 */
public class RedeemVO {

    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }
}
