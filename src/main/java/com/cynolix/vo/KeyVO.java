/*
 * Holds a response envelope parsed by Gson: status, msg, requestId and last_updated_date as text,
 * plus the JSON array under the key data, built into a KeyData array in the keys field.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class KeyVO {
    /**
     * Null when data is absent but length 0 for an empty JSON array, so loops need a null check;
     * getKeys returns this same array, so element writes through it change this object.
     */
    @SerializedName("data")
    public KeyData[] keys;
    @SerializedName("last_updated_date")
    public String lastUpdatedDate;
    @SerializedName("msg")
    public String msg;
    @SerializedName("requestId")
    public String requestId;
    @SerializedName("status")
    public String status;


    public KeyData[] getKeys() {
        return keys;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }

    public void setKeys(KeyData[] keys) {
        this.keys = keys;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
