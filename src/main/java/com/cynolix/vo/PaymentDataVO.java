/*
 * Maps one payment option from JSON through Gson: coin value, discount and discount percentage,
 * detail text, coin image, trial value, type, coin count and list value. Every field is a string,
 * so any price or count arithmetic needs parsing first, for example coincount "50" into 50.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class PaymentDataVO {

    /**
     * Field names add camel case to the run-together JSON keys, for example coinvalue to coinValue
     * and coinimg to coinImage; the annotation, not the field name, drives the matching.
     */
    @SerializedName("coinvalue")
    public String coinValue;
    @SerializedName("discountper")
    public String discountPer;
    /**
     * discount and discountPer are separate keys, both held as sent; neither is computed from the
     * other here.
     */
    @SerializedName("discount")
    public String discount;

    @SerializedName("detail")
    public String detail;

    @SerializedName("coinimg")
    public String coinImage;

    @SerializedName("trialvalue")
    public String trialValue;

    @SerializedName("type")
    public String type;

    @SerializedName("coincount")
    public String coinCount;

    @SerializedName("listvalue")
    public String listValue;


    public String getCoinCount() {
        return coinCount;
    }

    public String getCoinImage() {
        return coinImage;
    }

    public String getCoinValue() {
        return coinValue;
    }

    public String getDetail() {
        return detail;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountPer() {
        return discountPer;
    }

    public String getListValue() {
        return listValue;
    }

    public String getTrialValue() {
        return trialValue;
    }

    public String getType() {
        return type;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }

    public void setCoinImage(String coinImage) {
        this.coinImage = coinImage;
    }

    public void setCoinValue(String coinValue) {
        this.coinValue = coinValue;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountPer(String discountPer) {
        this.discountPer = discountPer;
    }

    public void setListValue(String listValue) {
        this.listValue = listValue;
    }

    public void setTrialValue(String trialValue) {
        this.trialValue = trialValue;
    }

    public void setType(String type) {
        this.type = type;
    }
}
