/*
 * Gson fills the fields from the reply's JSON keys. Only status has a setter; the rest are read
 * through getters.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "coinpurchase": coin entries, the reward catalog, the redeem limit and the XP rules text.
 */
public class CoinHistoryVO {

    @SerializedName("status")
    public String status;
    /**
     * Gson leaves this null when the key is absent, so callers cannot assume an empty array.
     */
    @SerializedName("data")
    public CoinDataVO[] data;
    @SerializedName("reward")
    public RewardDataVO[] reward;
    /**
     * The limit is kept as text, unparsed.
     */
    @SerializedName("limitval")
    public String limitval;
    @SerializedName("achv_pts")
    public String achvPts;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CoinDataVO[] getData() {
        return data;
    }

    public RewardDataVO[] getReward() {
        return reward;
    }

    public String getLimitval() {
        return limitval;
    }

    public String getAchvPts() {
        return achvPts;
    }
}
