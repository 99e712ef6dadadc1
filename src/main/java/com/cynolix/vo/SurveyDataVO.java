/*
 * Carries a survey's intro settings and its question list as Gson reads them from the survey_prop
 * and survey_que keys; it is Serializable, so both nested types must be too.
 */
package com.cynolix.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyDataVO implements Serializable
{
    @Expose
    @SerializedName("survey_prop")
    public SurveyIntroVO surveyIntroVO;

    /**
     * Starts as an empty ArrayList, so a survey without survey_que has zero questions instead of
     * null, unless a setter or a JSON null replaces it.
     */
    @Expose
    @SerializedName("survey_que")
    public List<SurveyQuestion> surveyQuestions = new ArrayList<>();

    public SurveyIntroVO getSurveyIntroVO() {
        return surveyIntroVO;
    }

    public List<SurveyQuestion> getSurveyQuestions() {
        return surveyQuestions;
    }

    public void setSurveyIntroVO(SurveyIntroVO surveyIntroVO) {
        this.surveyIntroVO = surveyIntroVO;
    }

    public void setSurveyQuestions(List<SurveyQuestion> surveyQuestions) {
        this.surveyQuestions = surveyQuestions;
    }
}
