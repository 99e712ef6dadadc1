/*
 * Maps a response through Gson into status, message and end-message strings plus one OnePlrDataVO
 * object under the data key.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class OnePlrVO {
    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    /**
     * A single object rather than an array, unlike the data fields of LevelVO or
     * LeaderboardDataVO.
     */
    @SerializedName("data")
    public OnePlrDataVO data;
    @SerializedName("end_msg")
    public String endMsg;

    public OnePlrDataVO getData() {
        return data;
    }
    public String getEndMsg() {
        return endMsg;
    }
    public String getMsg() {
        return msg;
    }
    public String getStatus() {
        return status;
    }

    public void setData(OnePlrDataVO data) {
        this.data = data;
    }
    public void setEndMsg(String endMsg) {
        this.endMsg = endMsg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    
}
