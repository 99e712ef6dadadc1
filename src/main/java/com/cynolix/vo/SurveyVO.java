/*
 * Gson reads the "getsurveyque" reply's "data" object into one SurveyDataVO, beside CommonResVO's
 * fields.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "getsurveyque".
 */
public class SurveyVO extends CommonResVO {
    @SerializedName("data")
    public SurveyDataVO data;

    public SurveyDataVO getData() {
        return data;
    }
}
