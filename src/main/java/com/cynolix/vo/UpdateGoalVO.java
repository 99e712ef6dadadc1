/*
 * Holds the reply to a goal update, with status and message strings and an expected date, all read
 * by Gson and kept as unparsed text; a missing key leaves its field null.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class UpdateGoalVO {

    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String msg;

    @SerializedName("expected_date")
    public String expectedDate;

    public String getExpectedDate() {
        return expectedDate;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
