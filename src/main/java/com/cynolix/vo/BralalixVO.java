package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "bralalix_ques": the answer type ("Range" or "Boolean") and the questions.
 */
public class BralalixVO extends CommonResVO {
    @SerializedName("type")
    public String type;
    @SerializedName("data")
    public BralalixData data;

    public String getType() {
        return type;
    }

    public BralalixData getData() {
        return data;
    }
}
