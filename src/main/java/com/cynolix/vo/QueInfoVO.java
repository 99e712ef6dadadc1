package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "getquesinfo": one entry per question id, in the order sent.
 */
public class QueInfoVO extends CommonResVO {
    @SerializedName("data")
    public QueInfoData[] data;

    public static class QueInfoData {
        @SerializedName("explanation")
        public String explanation;

        public String getExplanation() {
            return explanation;
        }
    }
}
