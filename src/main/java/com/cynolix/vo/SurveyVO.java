package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "getsurveyque".
 */
public class SurveyVO {

    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public SurveyDataVO data;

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

    public SurveyDataVO getData() {
        return data;
    }
}
