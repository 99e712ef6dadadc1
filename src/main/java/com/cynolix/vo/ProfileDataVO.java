package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "getprofilestat": one statistic value.
 */
public class ProfileDataVO extends CommonResVO {
    @SerializedName("value")
    public String value;

    public String getValue() {
        return value;
    }
}
