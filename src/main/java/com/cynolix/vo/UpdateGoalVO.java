package com.cynolix.vo;

import c.c.c.z.b_2;

/**
 * Result of a goal update. expectedDate is kept as raw text, with no parsing or format check here.
 */
public class UpdateGoalVO {

    @b_2("status")
    public String status;

    @b_2("msg")
    public String msg;

    @b_2("expected_date")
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
