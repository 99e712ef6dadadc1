/*
 * Wraps one JSON response carrying a status, a message, a request id, a last-updated stamp and a
 * list of SkillDataVO entries under the data key; Gson fills it and callers read it through the
 * getters.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkillVO {

    @SerializedName("msg")
    public String msg;

    @SerializedName("last_updated_date")
    public String lastUpdatedDate;

    @SerializedName("requestId")
    public String requestId;

    @SerializedName("status")
    public String status;

    /**
     * Gson builds an ArrayList for this List field; if the data key is absent the field stays null
     * rather than empty, so callers must check before iterating.
     */
    @SerializedName("data")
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
