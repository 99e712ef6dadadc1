package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "redemption" with action "history".
 */
public class RedemptionHistoryVO {

    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public RedemptionHistory[] data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public RedemptionHistory[] getData() {
        return data;
    }
}
