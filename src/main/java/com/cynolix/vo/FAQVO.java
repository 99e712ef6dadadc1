/*
 * Gson fills status and msg from CommonResVO and the entries from "data".
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "getfaq".
 */
public class FAQVO extends CommonResVO {
    @SerializedName("data")
    public FAQDataVO[] data;

    public FAQDataVO[] getData() {
        return data;
    }
}
