/*
 * Response envelope whose data key holds a single Goal object, exposed as goal, alongside status
 * and msg strings.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class RefreshGoalVO {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public Goal goal;

    @SerializedName("msg")
    public String msg;

    public Goal getGoal() {
        return goal;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setGoal(Goal goal) {
        this.goal = goal;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
