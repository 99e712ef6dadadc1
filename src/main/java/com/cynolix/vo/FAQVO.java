package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "getfaq".
 */
public class FAQVO {

    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public FAQDataVO[] data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public FAQDataVO[] getData() {
        return data;
    }
}
