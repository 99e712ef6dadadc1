package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "canplay". The three host values are stored as references by the parser.
 */
public class CanPlayResVO extends CommonResVO {
    @SerializedName("s2_app_key")
    public String s2AppKey;
    @SerializedName("s2host")
    public String s2host;
    @SerializedName("taohost")
    public String taohost;

    public String getS2AppKey() {
        return s2AppKey;
    }

    public String getS2host() {
        return s2host;
    }

    public String getTaohost() {
        return taohost;
    }
}
