package com.cynolix.vo;

import c.c.c.z.b_2;

public class KeyVO {
    /**
     * The field is named keys, but its annotation string is "data". It may be null, and getKeys
     * returns this same array rather than a copy, so writes to its elements change this object.
     */
    @b_2("data")
    public KeyData[] keys;
    @b_2("last_updated_date")
    public String lastUpdatedDate;
    @b_2("msg")
    public String msg;
    /**
     * This annotation string is camelCase, unlike the snake_case strings beside it, so match its
     * exact spelling when searching.
     */
    @b_2("requestId")
    public String requestId;
    @b_2("status")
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
