/*
 * Holds a survey's title, intro and end messages and the skip-intro flag, read by Gson from
 * snake_case keys; @Expose matters only when Gson is built to require that annotation, and all
 * four fields carry it.
 */
package com.cynolix.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyIntroVO implements Serializable
{
    @Expose
    @SerializedName("end_msg")
    public String endMessage ;

    @Expose
    @SerializedName("intro_msg")
    public String introMessage ;

    /**
     * skipIntro is a Boolean, not a boolean: it is null when skip_intro is missing, and unboxing
     * that null into a boolean throws NullPointerException.
     */
    @Expose
    @SerializedName("skip_intro")
    public Boolean skipIntro;

    @Expose
    @SerializedName("title")
    public String title ;

    public String getEndMessage() {
        return endMessage;
    }

    public String getIntroMessage() {
        return introMessage;
    }

    public Boolean getSkipIntro() {
        return skipIntro;
    }

    public String getTitle() {
        return title;
    }

    public void setEndMessage(String endMessage) {
        this.endMessage = endMessage;
    }

    public void setIntroMessage(String introMessage) {
        this.introMessage = introMessage;
    }

    public void setSkipIntro(Boolean skipIntro) {
        this.skipIntro = skipIntro;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
