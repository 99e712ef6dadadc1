/*
 * Gson maps the "surveylist" reply's "data" array onto SurveyData objects, one per survey. Each
 * object holds string fields for its id, name, detail, start and end dates and two status values.
 * The getters just return the public fields, so a key missing from the JSON reads as null.
 * SurveyData is Serializable so that a whole entry can be put into a Bundle, and its fields are
 * all String, which serialise with no extra work.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Reply to "surveylist". SurveyData travels in a Bundle, so it is Serializable.
 */
public class SurveyListVO extends CommonResVO {
    /**
     * Null when the reply carries no "data" key.
     */
    @SerializedName("data")
    public SurveyData[] data;

    public SurveyData[] getData() {
        return data;
    }

    public static class SurveyData implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("detail")
        public String detail;
        @SerializedName("start_date")
        public String startDate;
        @SerializedName("end_date")
        public String endDate;
        @SerializedName("plr_status")
        public String plrStatus;
        @SerializedName("survey_status")
        public String surveyStatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getPlrStatus() {
            return plrStatus;
        }

        public String getSurveyStatus() {
            return surveyStatus;
        }
    }
}
