package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "redemption" with action "history".
 */
public class RedemptionHistoryVO extends CommonResVO {
    @SerializedName("data")
    public RedemptionHistory[] data;

    public RedemptionHistory[] getData() {
        return data;
    }
}
