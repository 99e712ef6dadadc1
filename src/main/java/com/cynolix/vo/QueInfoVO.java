package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "getquesinfo": one entry per question id, in the order sent.
 */
public class QueInfoVO {

    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public QueInfoData[] data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class QueInfoData {

        @SerializedName("explanation")
        public String explanation;

        public String getExplanation() {
            return explanation;
        }
    }
}
