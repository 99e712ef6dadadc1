package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "bralalix_ques": the answer type ("Range" or "Boolean") and the questions.
 */
public class BralalixVO {

    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("type")
    public String type;
    @SerializedName("data")
    public BralalixData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public BralalixData getData() {
        return data;
    }
}
