/*
 * One point of report data: start and end key strings plus four int values, low, high, avg and
 * val, mapped from the JSON keys of the same names.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class PsyRptDataVO {

    @SerializedName("start_key")
    public String startKey;

    /**
     * The JSON key end_key maps onto the field endey, and its getter and setter use that same
     * spelling.
     */
    @SerializedName("end_key")
    public String endey;

    /**
     * Ints default to 0 when their key is absent, so a missing value cannot be told apart from a
     * real 0.
     */
    @SerializedName("low")
    public int low;

    @SerializedName("high")
    public int high;

    @SerializedName("avg")
    public int avg;

    public int getAvg() {
        return avg;
    }

    public String getEndey() {
        return endey;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public String getStartKey() {
        return startKey;
    }

    @SerializedName("val")
    public int val;

    public int getVal() {
        return val;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public void setEndey(String endey) {
        this.endey = endey;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setStartKey(String startKey) {
        this.startKey = startKey;
    }

    public void setVal(int val) {
        this.val = val;
    }
}
