/*
 * Maps a response through Gson into a status string and the data array of OpponentVO entries. Any
 * other key in the JSON is ignored.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class OpponentResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public OpponentVO[] data;

    public OpponentVO[] getData() {
        return data;
    }
    public String getStatus() {
        return status;
    }
    public void setData(OpponentVO[] data) {
        this.data = data;
    }
    public void setStatus(String status) {
        this.status = status;
    }
}
