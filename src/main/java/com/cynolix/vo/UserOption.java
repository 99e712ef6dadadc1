/*
 * Holds one answer option for a question: a sequence value, a flag and a value, all strings read
 * by Gson, whose keys match the field names.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class UserOption {

    @SerializedName("seq")
    public String seq;
    @SerializedName("flag")
    public String flag;
    @SerializedName("value")
    public String value;

    public String getFlag() {
        return flag;
    }

    public String getSeq() {
        return seq;
    }

    public String getValue() {
        return value;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
