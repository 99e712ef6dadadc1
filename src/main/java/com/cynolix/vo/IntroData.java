/*
 * Holds six values read from JSON by Gson: a title, a start and an end message, a start and an end
 * image string, and a Boolean under skip_intro. It implements Serializable, so an instance can be
 * passed whole where Java serialization is used, and the get/set pairs read and write the public
 * fields directly.
 */
package com.cynolix.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Each field carries both Expose and SerializedName. All fields are String or Boolean, which are serializable.
 * Any new field must be serializable or transient, or writing the object throws
 * NotSerializableException.
 */
public class IntroData  implements Serializable {
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("end_img")
    public String endImg;
    @Expose
    @SerializedName("end_msg")
    public String endMsg;
    /**
     * A Boolean wrapper, so a missing key leaves null; unboxing it in if (getSkipIntro()) then
     * throws NullPointerException, while Boolean.TRUE.equals(getSkipIntro()) treats null as false.
     */
    @Expose
    @SerializedName("skip_intro")
    public Boolean skipIntro;
    @Expose
    @SerializedName("start_img")
    public String startImg;
    @Expose
    @SerializedName("start_msg")
    public String startMsg;

    public String getEndImg() {
        return endImg;
    }

    public String getEndMsg() {
        return endMsg;
    }

    public Boolean getSkipIntro() {
        return skipIntro;
    }

    public String getStartImg() {
        return startImg;
    }

    public String getStartMsg() {
        return startMsg;
    }

    public String getTitle() {
        return title;
    }

    public void setEndImg(String endImg) {
        this.endImg = endImg;
    }

    public void setEndMsg(String endMsg) {
        this.endMsg = endMsg;
    }

    public void setSkipIntro(Boolean skipIntro) {
        this.skipIntro = skipIntro;
    }

    public void setStartImg(String startImg) {
        this.startImg = startImg;
    }

    public void setStartMsg(String startMsg) {
        this.startMsg = startMsg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
