package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class OtpResVO {
    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("player_id")
    public String playerId;

    public String getMsg() {
        return msg;
    }
    public String getPlayerId() {
        return playerId;
    }
    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
