/*
 * Gson fills status and msg from these keys, including in subclasses, because inherited fields are
 * mapped too. Both stay null when absent.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply that carries only status and msg.
 */
public class CommonResVO {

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
