/*
 * Provides two shared Gson instances and typed parse helpers. dateGson reads dates in a fixed
 * pattern and is used only by the generic fromJson. excludingGson applies
 * ExcludeAnnotationExclusionStrategy and handles toJson and every typed parser. Both are built
 * once in the static block and can be shared across threads.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cynolix.offline.ExcludeAnnotationExclusionStrategy;
import com.cynolix.offline.GameIdVO;
import com.cynolix.offline.UserAnswer;
import com.cynolix.s2.AnswerTimeResponse;
import com.cynolix.s2.ApiQuestion;
import com.cynolix.s2.FinalResult;

public abstract class JsonMapper {
    public static final Gson dateGson;
    public static final Gson excludingGson;

    static {
        GsonBuilder jsonMapperBuilder = new GsonBuilder();
        // kk is hour-of-day 1 to 24, not 0 to 23, so midnight is read and written as 24.
        jsonMapperBuilder.setDateFormat("yyyy-MM-dd'T'kk:mm:ss");
        dateGson = jsonMapperBuilder.create();
        // A fresh builder keeps the two setups apart: excludingGson uses Gson's default date
        // handling, and dateGson has no exclusion strategy.
        jsonMapperBuilder = new GsonBuilder();
        jsonMapperBuilder.setExclusionStrategies(new ExcludeAnnotationExclusionStrategy());
        excludingGson = jsonMapperBuilder.create();
    }

    public static final String toJson(Object obj) {
        return excludingGson.toJson(obj);
    }

    public static AnswerTimeResponse[] parseAnswerTimes(String json) {
        return excludingGson.fromJson(json, AnswerTimeResponse[].class);
    }

    public static UserAnswer parseUserAnswer(String json) {
        return excludingGson.fromJson(json, UserAnswer.class);
    }

    public static GameIdVO parseGameId(String json) {
        return excludingGson.fromJson(json, GameIdVO.class);
    }

    public static ApiQuestion[] parseApiQuestions(String json) {
        return excludingGson.fromJson(json, ApiQuestion[].class);
    }

    /**
     * Unlike the typed parsers, this uses dateGson, so the exclusion strategy does not apply here.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return dateGson.fromJson(json, cls);
    }

    public static FinalResult[] parseFinalResults(String json) {
        return excludingGson.fromJson(json, FinalResult[].class);
    }
}
