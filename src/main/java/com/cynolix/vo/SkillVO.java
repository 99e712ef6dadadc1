package com.cynolix.vo;

import c.c.c.z.b_2;

import java.util.List;

/**
 * Wraps a list of SkillDataVO entries together with status, message, request id and last-updated
 * text. All of these are Strings.
 */
public class SkillVO {

    @b_2("msg")
    public String msg;

    @b_2("last_updated_date")
    public String lastUpdatedDate;

    @b_2("requestId")
    public String requestId;

    @b_2("status")
    public String status;

    @b_2("data")
    public List<SkillDataVO> skillData;

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns the stored list itself, not a copy, so caller changes show up here. It is null until
     * set.
     */
    public List<SkillDataVO> getSkillData() {
        return skillData;
    }

    public String getStatus() {
        return status;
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

    public void setSkillData(List<SkillDataVO> skillData) {
        this.skillData = skillData;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
