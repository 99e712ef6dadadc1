package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * One ad count sent with a request.
 */
public class AdsArrayVO {

    @SerializedName("ad_id")
    public String adId;
    @SerializedName("count")
    public String count;

    public String getAdId() {
        return adId;
    }

    public String getCount() {
        return count;
    }
}
