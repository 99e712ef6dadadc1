/*
 * Maps a notification-list response through Gson into status and message strings plus the notifres
 * array of NotifDataVO entries.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class NotifResVO {
    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    /**
     * The JSON key is notifres; when it is absent the array is null rather than empty.
     */
    @SerializedName("notifres")
    public NotifDataVO[] notifData;

    public String getMsg() {
        return msg;
    }
    public NotifDataVO[] getNotifData() {
        return notifData;
    }
    public String getStatus() {
        return status;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setNotifData(NotifDataVO[] notifData) {
        this.notifData = notifData;
    }
    public void setStatus(String status) {
        this.status = status;
    }

}
