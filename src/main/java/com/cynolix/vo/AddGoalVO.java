package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an add-goal request: status and msg.
 */
public class AddGoalVO {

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

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
