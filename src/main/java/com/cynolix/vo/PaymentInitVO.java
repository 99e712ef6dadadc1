/*
 * Maps a payment-start response through Gson into status and message strings, a trial-plan value,
 * a trial-left value and an int payment id.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class PaymentInitVO {
    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;

    /**
     * The field is named trailPlan but the JSON key is trial_plan; the annotation does the
     * matching, so renaming the field keeps it working as long as the annotation stays.
     */
    @SerializedName("trial_plan")
    public String trailPlan;

    /**
     * An int, so a response without payment_id leaves 0 here.
     */
    @SerializedName("payment_id")
    public int paymentId;

    @SerializedName("trial_left")
    public String trailLeft;

    public String getMsg() {
        return msg;
    }

    public int getPaymentId() {
        return paymentId;
    }
    public String getStatus() {
        return status;
    }
    public String getTrailLeft() {
        return trailLeft;
    }
    public String getTrailPlan() {
        return trailPlan;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrailLeft(String trailLeft) {
        this.trailLeft = trailLeft;
    }

    public void setTrailPlan(String trailPlan) {
        this.trailPlan = trailPlan;
    }
}
