/*
 * Builds JSON requests from an ApiRequest, sends them synchronously with OkHttp and returns the
 * response body text, or null when every attempt fails. sendRequest and sendDetailsRequest wrap
 * the request's parameters in a "data" object, add an extra array taken from answer or report
 * singletons or from the request's detail lists, and send token and task headers. On any exception
 * each sender hands off to its retry helper, which increments the shared static retryCount and
 * calls the sender again while the count stays below 3. The client, the last request and the retry
 * fields are static and shared by every caller. reportException posts a single error message and
 * never retries.
 */
package app.network;

import android.app.Activity;

import app.bralalix.BralalixReportCache;
import app.util.ApiConstants;
import app.util.AppLog;

import com.cynolix.vo.AdsArrayVO;
import com.cynolix.vo.OnePlrAnswers;
import com.cynolix.vo.PsyRptDataVO;
import com.cynolix.vo.BralalixAnswerVO;
import com.cynolix.vo.BralalixAnswers;
import com.cynolix.vo.SurveyAnswers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {
    /**
     * Attempt counter shared by both senders; each sender resets it to its argument, and each
     * retry helper increments it before deciding whether to resend.
     */
    public static int retryCount;
    /**
     * Activity handed to the resend in retryWithActivity; sendRequest's own activity parameter is
     * separate and does not update this field.
     */
    public static transient Activity activity;
    /**
     * Request remembered by the most recent send, so a retry helper can resend it without being
     * passed it.
     */
    public static ApiRequest lastRequest;
    /**
     * True while retryWithActivity's nested resend runs, which makes sendRequest leave out the
     * survey "res" array for that resend.
     */
    private static boolean retrying;
    /**
     * Result of the latest resend, read by the sender's catch blocks right after the retry helper
     * returns; null when no resend ran or the resend also failed.
     */
    private static String retryResponse;

    /**
     * retrycount sets the starting retry count and, for 2, 3, 5 and 6, selects the "res" array; a
     * resend with count 2 sends none. Retries stop once the count reaches 3. From 0 that allows up
     * to two retries. From 2, one failure raises it to 3 and nothing is resent.
     */
    public static String sendRequest(ApiRequest apiRequest, int retrycount, Activity activity) {
        // Every call overwrites the shared counter, nested resends included, so after a retry it
        // holds the nested attempt's final count.
        retryCount = retrycount;

        lastRequest = apiRequest;
        // Each attempt replaces the shared client, so the 30-second timeouts apply per attempt.
        initClient();
        String responseStr = null;
        JSONObject parentObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            Request request = null;
            // The method string is compared case-sensitively to "Post" and "Get"; ApiRequest
            // leaves it null, so callers must set one of these for a request to be built.
            if ("Post".equals(apiRequest.method)) {

                Set<String> keys = apiRequest.params.keySet();
                // Every value is sent as text through String.valueOf, so the number 42 becomes
                // "42" and a null value becomes "null".
                for (String key : keys) {
                    Object o = apiRequest.params.get(key);
                    params.put(key, String.valueOf(o));
                }
                // Survey answers become a "res" array of que_id/answer objects; an empty answer
                // list still sends an empty array.
                if (retrycount == 2 && !retrying) {
                    ArrayList<BralalixAnswerVO> answerVOs = SurveyAnswers.getInstance().getAnswerVOs();
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < answerVOs.size(); i++) {
                        JSONObject objectArray = new JSONObject();
                        objectArray.put("que_id", answerVOs.get(i).getQueId());
                        objectArray.put("answer", answerVOs.get(i).getAnswer());
                        jsonArray.put(objectArray);
                    }
                    params.put("res", jsonArray);
                }
                if (retrycount == 6) {
                    // The test id ends up as the value of the last key the HashMap iteration
                    // yields, so it is well defined only when params holds a single entry; with no
                    // entries it stays empty.
                    String bralalixTestid = "";
                    Set<String> keys1 = apiRequest.params.keySet();
                    for (String key : keys1) {
                        Object o = apiRequest.params.get(key);
                        bralalixTestid = String.valueOf(o);
                    }
                    // Builds the same que_id/answer array as the survey case, but the answers are
                    // looked up for this test id using the activity.
                    ArrayList<BralalixAnswerVO> answerVOs = OnePlrAnswers.getInstance().getAnswerVOs(activity, bralalixTestid);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < answerVOs.size(); i++) {
                        JSONObject objectArray = new JSONObject();
                        objectArray.put("que_id", answerVOs.get(i).getQueId());
                        objectArray.put("answer", answerVOs.get(i).getAnswer());
                        jsonArray.put(objectArray);
                    }
                    params.put("res", jsonArray);
                }
                // Matches the count-6 branch except that the answers come from BralalixAnswers.
                if (retrycount == 3) {
                    String bralalixTestid = "";
                    Set<String> keys1 = apiRequest.params.keySet();
                    for (String key : keys1) {
                        Object o = apiRequest.params.get(key);
                        bralalixTestid = String.valueOf(o);
                    }
                    ArrayList<BralalixAnswerVO> answerVOs = BralalixAnswers.getInstance().getAnswerVOs(activity, bralalixTestid);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < answerVOs.size(); i++) {
                        JSONObject objectArray = new JSONObject();
                        objectArray.put("que_id", answerVOs.get(i).getQueId());
                        objectArray.put("answer", answerVOs.get(i).getAnswer());
                        jsonArray.put(objectArray);
                    }
                    params.put("res", jsonArray);
                }

                // Report records become category/score pairs; counts 2, 3, 5 and 6 exclude one
                // another, so at most one branch sets "res".
                if (retrycount == 5) {
                    ArrayList<PsyRptDataVO> records = BralalixReportCache.getInstance().getRecords();
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < records.size(); i++) {
                        JSONObject objectArray = new JSONObject();
                        objectArray.put("category", records.get(i).getEndey());
                        objectArray.put("score", records.get(i).getVal());
                        jsonArray.put(objectArray);
                    }
                    params.put("res", jsonArray);
                }

                // Every POST built here has the shape {"data": {params..., optional "res"}}.
                parentObject.put("data", params);
                AppLog.logDebug("Velvavel", parentObject.toString());
                AppLog.logDebug("Velvavel", "Url:-" + apiRequest.url);
                RequestBody body = RequestBody.create(jsonMediaType, parentObject.toString());
                // Connection: close asks the server to drop the socket after this exchange, and
                // the tag marks the call on the client.
                request = new Request.Builder().tag("Velvavel")
                        .url(apiRequest.url)
                        .post(body)
                        .addHeader("token", "YOUR_API_TOKEN")
                        .addHeader("task", apiRequest.task)
                        .header("Connection", "close")
                        .build();
            } else if ("Get".equals(apiRequest.method)) {

                // A GET carries no body and appends no parameters, so any query must already be
                // part of the URL.
                final String url = apiRequest.url;
                request = new Request.Builder().tag("Velvavel")
                        .url(url)
                        .addHeader("token", "YOUR_API_TOKEN")
                        .addHeader("task", apiRequest.task)
                        .header("Connection", "close")
                        .build();
            }
            // execute blocks the calling thread, so this must run off the main thread; HTTP error
            // statuses do not throw, so their body text is returned just like a success.
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();
            responseStr = responseBody.string();
            // Closing the body releases the connection once its text has been read.
            responseBody.close();
        } catch (SocketTimeoutException e) {
            AppLog.logException("Velvavel", e);
            retryWithActivity();
            responseStr = retryResponse;
        } catch (IOException e) {
            AppLog.logException("Velvavel", e);
            retryWithActivity();
            responseStr = retryResponse;
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
            retryWithActivity();
            responseStr = retryResponse;
        }
        if (responseStr != null)
            AppLog.logDebug("Velvavel", responseStr);
        return responseStr;
    }

    /**
     * Resends lastRequest only while the incremented counter stays below 3; from 0, the resends
     * run with counts 1 and then 2, and a third failure reaches 3 and leaves retryResponse null.
     * Each resend is nested inside the failing call, so results unwind back through every level's
     * catch block.
     */
    public static void retryWithActivity() {
        retryCount++;
        retryResponse = null;
        if (retryCount < 3) {
            retrying = true;
            retryResponse = sendRequest(lastRequest, retryCount, activity);
            retrying = false;
        }
    }

    /**
     * Creates a new client on every call; both senders and reportException call this first, so any
     * settings changed on client between calls do not persist.
     */
    public static void initClient() {
        try {
            client = new OkHttpClient();
            client.setRetryOnConnectionFailure(true);
            // 30000 ms gives 30 seconds each for connecting, reading and writing.
            client.setConnectTimeout(30000, TimeUnit.MILLISECONDS);
            client.setReadTimeout(30000, TimeUnit.MILLISECONDS);
            client.setWriteTimeout(30000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * JSON media type with explicit UTF-8, used for every request body in this class.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json;charset=utf-8");
    public static OkHttpClient client;

    /**
     * Posts player_id and message under "data" to the third SDK URL with task "updateexception";
     * unlike the senders it never retries, and it returns null after logging any failure.
     */
    public static String reportException(String player_id, String message) {
        initClient();
        JSONObject parentObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("player_id", player_id);
            params.put("message", message);
            parentObject.put("data", params);
            AppLog.logDebug("Velvavel", parentObject.toString());
            RequestBody body = RequestBody.create(jsonMediaType, parentObject.toString());
            Request request = new Request.Builder().tag("Velvavel")
                    .url(ApiConstants.sdkUrlThird)
                    .post(body)
                    .addHeader("task", "updateexception")
                    .addHeader("token", "YOUR_API_TOKEN")
                    .build();
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();
            String responseStr = responseBody.string();
            // The body text is returned whatever the HTTP status.
            return responseStr;
        } catch (IOException e) {
            AppLog.logException("Velvavel", e);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return null;
    }

    /**
     * Posts the request's params plus a "details" array of ad objects; only "Post" builds a
     * request, and failures go through retryWithDetails.
     */
    public static String sendDetailsRequest(ApiRequest apiRequest, int retrycount) {
        retryCount = retrycount;

        lastRequest = apiRequest;
        initClient();
        String responseStr = null;
        JSONObject parentObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            Request request = null;
            if ("Post".equals(apiRequest.method)) {

                Set<String> keys = apiRequest.params.keySet();
                for (String key : keys) {
                    Object o = apiRequest.params.get(key);
                    params.put(key, String.valueOf(o));
                }
                // The list must be stored under the key "details"; if it is absent, the loop below
                // throws and the failure is handled like a failed send.
                List<AdsArrayVO> adsArrayVOs = apiRequest.details.get("details");
                JSONArray jsonArray = new JSONArray();
                // Each ad becomes {"ad_id", "count"}; for example, two ads give a two-element
                // array, and an empty list sends [].
                for (int i = 0; i < adsArrayVOs.size(); i++) {
                    JSONObject parentObject1 = new JSONObject();
                    parentObject1.put("ad_id", adsArrayVOs.get(i).getAdId());
                    parentObject1.put("count", adsArrayVOs.get(i).getCount());
                    jsonArray.put(parentObject1);
                }
                params.put("details", jsonArray);
                parentObject.put("data", params);
                AppLog.logDebug("Velvavel", parentObject.toString());
                RequestBody body = RequestBody.create(jsonMediaType, parentObject.toString());
                request = new Request.Builder().tag("Velvavel")
                        .url(apiRequest.url)
                        .post(body)
                        .addHeader("token", "YOUR_API_TOKEN")
                        .addHeader("task", apiRequest.task)
                        .header("Connection", "close")
                        .build();
            }
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();
            responseStr = responseBody.string();
            responseBody.close();
        } catch (SocketTimeoutException e) {
            AppLog.logException("Velvavel", e);
            retryWithDetails();
            responseStr = retryResponse;
        } catch (IOException e) {
            AppLog.logException("Velvavel", e);
            retryWithDetails();
            responseStr = retryResponse;
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
            retryWithDetails();
            responseStr = retryResponse;
        }
        if (responseStr != null) {
            AppLog.logDebug("Velvavel", responseStr);
        }
        return responseStr;
    }

    /**
     * Counts the same way as retryWithActivity but sets no retrying flag, because detail requests
     * carry no survey answers; from 0 this allows two resends, with counts 1 and 2.
     */
    public static void retryWithDetails() {
        retryCount++;
        retryResponse = null;
        if (retryCount < 3) {
            retryResponse = sendDetailsRequest(lastRequest, retryCount);
        }
    }
}
