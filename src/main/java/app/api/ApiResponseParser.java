/*
 * Turns the server's JSON response text into value objects, and for some replies also writes the
 * results into AppDatabase. Most methods first read the top-level "status" and usually "msg" into
 * responseJson. They map the whole text onto the target type only when status passes a "201" test;
 * otherwise they return a freshly built object carrying just what was set on it. Parse failures
 * are logged, and in many methods they are also passed to reportError, which starts an
 * ErrorReportTask to send the failing request and raw response to the server in the background.
 * The instance keeps mutable state between calls: responseJson is replaced by each
 * envelope-reading call, while apiName and request are set by reportError just before a new task
 * copies them. A few methods (parseUserQuestions, parsePolicy, parseOpponentDirect,
 * parseCoinHistoryDirect, parseFinalResults) skip the status envelope and map the text directly.
 */
package app.api;

import android.content.Context;
import android.os.AsyncTask;

import app.game.UserDataLoader;
import app.database.AppDatabase;
import app.network.ApiRequest;
import app.network.HttpApi;
import app.util.AppLog;
import app.util.JsonMapper;

import com.cynolix.s2.FinalResult;
import com.cynolix.vo.AddGoalVO;
import com.cynolix.vo.CanPlayResVO;
import com.cynolix.vo.CoinHistoryVO;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.LearningCoursesVO;
import com.cynolix.vo.FAQVO;
import com.cynolix.vo.KeyVO;
import com.cynolix.vo.LeaderboardDataVO;
import com.cynolix.vo.LevelVO;
import com.cynolix.vo.LoginResponseVO;
import com.cynolix.vo.NotifResVO;
import com.cynolix.vo.OpponentResponse;
import com.cynolix.vo.PaymentInitVO;
import com.cynolix.vo.PlayVO;
import com.cynolix.vo.PolicyVO;
import com.cynolix.vo.PollQuestionVO;
import com.cynolix.vo.PollSummaryVO;
import com.cynolix.vo.PollsListVO;
import com.cynolix.vo.ProfileDataVO;
import com.cynolix.vo.ProfileStartVO;
import com.cynolix.vo.PsychoRptVO;
import com.cynolix.vo.BralalixVO;
import com.cynolix.vo.QueInfoVO;
import com.cynolix.vo.RedeemVO;
import com.cynolix.vo.RedemptionHistoryVO;
import com.cynolix.vo.RefreshGoalVO;
import com.cynolix.vo.SkillVO;
import com.cynolix.vo.SurveyListVO;
import com.cynolix.vo.SurveySummaryVO;
import com.cynolix.vo.SurveyVO;
import com.cynolix.vo.UpdateGoalVO;
import com.cynolix.vo.UserQuestionVO;
import com.cynolix.vo.UserSummaryVO;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseParser {

    /**
     * Used only to open AppDatabase and, in parseLogin, to hand to UserDataLoader; transient keeps
     * it out of Java serialization, like the other fields.
     */
    public final transient Context context;
    /**
     * Overwritten by every method that builds a JSONObject from the response, so after a call it
     * holds only the latest envelope; the methods that map straight from text leave it as it was.
     */
    public transient JSONObject responseJson;
    /**
     * Written only by reportError; each ErrorReportTask copies it when constructed and appends it
     * to the report after "Response :".
     */
    public transient String apiName;
    /**
     * Failing request recorded by reportError; the task reads its method, params, task and url
     * fields.
     */
    public transient ApiRequest request;

    public ApiResponseParser(Context ctx) {
        this.context = ctx;
    }

    /**
     * Maps the whole text onto RedeemVO when status passes; otherwise returns a fresh RedeemVO
     * with only status set. Only JSONException is caught, so any other exception from JsonMapper
     * reaches the caller. A missing "status" key makes getString throw, which is logged and
     * reported, and the empty RedeemVO is returned.
     */
    public RedeemVO parseRedeem(String res, ApiRequest apiRequest) {
        RedeemVO redeemVO = new RedeemVO();
        try {
            responseJson = new JSONObject(res);
            String status = responseJson.getString("status");
            AppLog.logDebug("Velvavel", status);
            // "201".contains(status) asks whether status occurs inside "201", so "201" passes, and
            // so do shorter pieces such as "20" or "1", while "200" or "2010" go to the else
            // branch.
            if ("201".contains(status)) {
                redeemVO = JsonMapper.fromJson(res, RedeemVO.class);
            } else {
                AppLog.logDebug("Velvavel", status);
                redeemVO.setStatus(status);
            }
        } catch (JSONException j) {
            AppLog.logException("Velvavel", j);
            reportError(apiRequest, res);
        }
        return redeemVO;
    }

    /**
     * Reads "msg" and "status", maps the whole text when status matches, then copies both envelope
     * values onto whichever object is returned. Many of the methods below follow this same shape.
     */
    public RedemptionHistoryVO parseRedemptionHistory(String res, ApiRequest apiRequest) {
        RedemptionHistoryVO redemptionHistoryVO = new RedemptionHistoryVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            // Here status is used as the regular expression and "201" as the input, so "201"
            // matches and "200" does not. A status that is not a valid pattern throws
            // PatternSyntaxException, which the general catch below logs without reporting.
            if ("201".matches(status)) {
                redemptionHistoryVO = JsonMapper.fromJson(res, RedemptionHistoryVO.class);
            }
            // Copied after mapping so the returned object carries the envelope values in both
            // branches, whatever the mapping itself filled in.
            redemptionHistoryVO.setMsg(msg);
            redemptionHistoryVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return redemptionHistoryVO;
    }

    /**
     * Unlike parseRedeem, neither branch sets status, so a non-passing reply and a JSON failure
     * both return a RefreshGoalVO with no status. Only JSONException is caught.
     */
    public RefreshGoalVO parseRefreshGoal(String res, ApiRequest apiRequest) {
        RefreshGoalVO refreshGoalVO = new RefreshGoalVO();
        try {
            responseJson = new JSONObject(res);
            String status = responseJson.getString("status");
            AppLog.logDebug("Velvavel", status);
            if ("201".contains(status)) {
                refreshGoalVO = JsonMapper.fromJson(res, RefreshGoalVO.class);
            }
        } catch (JSONException j) {
            AppLog.logException("Velvavel", j);
            reportError(apiRequest, res);
        }
        return refreshGoalVO;
    }

    /**
     * Same envelope handling as parseRedemptionHistory: a matching "201" maps the whole text, and
     * msg and status are copied onto the result in every non-failing path.
     */
    public SurveyListVO parseSurveyList(String res, ApiRequest apiRequest) {
        SurveyListVO surveyListVO = new SurveyListVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                surveyListVO = JsonMapper.fromJson(res, SurveyListVO.class);
            }
            surveyListVO.setMsg(msg);
            surveyListVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return surveyListVO;
    }

    /**
     * Same envelope handling as parseRedemptionHistory, with the survey summary as the mapped
     * type.
     */
    public SurveySummaryVO parseSurveySummary(String res, ApiRequest apiRequest) {
        SurveySummaryVO surveySummaryVO = new SurveySummaryVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                surveySummaryVO = JsonMapper.fromJson(res, SurveySummaryVO.class);
            }
            surveySummaryVO.setMsg(msg);
            surveySummaryVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return surveySummaryVO;
    }

    /**
     * Reads status and then msg before branching, so a reply without "msg" fails here even when
     * status is "201". On success the mapped object is returned as mapped, without re-copying msg
     * or status. Otherwise a fresh object carries both.
     */
    public UpdateGoalVO parseUpdateGoal(String res, ApiRequest apiRequest) {
        UpdateGoalVO updateGoalVO = new UpdateGoalVO();
        try {
            responseJson = new JSONObject(res);
            String status = responseJson.getString("status");
            String msg = responseJson.getString("msg");
            if ("201".contains(status)) {
                updateGoalVO = JsonMapper.fromJson(res, UpdateGoalVO.class);
            } else {
                AppLog.logDebug("Velvavel", msg);
                updateGoalVO.setMsg(msg);
                updateGoalVO.setStatus(status);
            }
        } catch (JSONException j) {
            AppLog.logException("Velvavel", j);
            reportError(apiRequest, res);
        }
        return updateGoalVO;
    }

    /**
     * On a non-passing status only status is set. Compare parseOpponentDirect, which maps the same
     * type without checking the envelope or reporting failures.
     */
    public OpponentResponse parseOpponentResponse(String res, ApiRequest apiRequest) {
        OpponentResponse opponentResponse = new OpponentResponse();
        try {
            responseJson = new JSONObject(res);
            String status = responseJson.getString("status");
            if ("201".contains(status)) {
                opponentResponse = JsonMapper.fromJson(res, OpponentResponse.class);
            } else {
                AppLog.logDebug("Velvavel", status);
                opponentResponse.setStatus(status);
            }
        } catch (JSONException j) {
            AppLog.logException("Velvavel", j);
            reportError(apiRequest, res);
        }
        return opponentResponse;
    }

    /**
     * Each path sets a status: the server's on success, or "000" with "Try again!" on any
     * exception. Both kinds of failure are reported to the server.
     */
    public CommonResVO parseCommonResponse(String res, ApiRequest apiRequest) {
        CommonResVO commonResVO = new CommonResVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                commonResVO = JsonMapper.fromJson(res, CommonResVO.class);
            }
            commonResVO.setMsg(msg);
            commonResVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            commonResVO.setStatus("000");
            commonResVO.setMsg("Try again!");
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
            commonResVO.setStatus("000");
            commonResVO.setMsg("Try again!");
            reportError(apiRequest, res);
        }
        return commonResVO;
    }

    /**
     * Maps the text as a top-level JSON array with no envelope. It returns null when mapping
     * throws, and nothing is reported because no request is passed in.
     */
    public UserQuestionVO[] parseUserQuestions(String res) {
        UserQuestionVO[] userQuestionVOs = null;
        try {
            userQuestionVOs = JsonMapper.fromJson(res, UserQuestionVO[].class);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return userQuestionVOs;
    }

    /**
     * Same envelope handling as parseRedemptionHistory, with BralalixVO as the mapped type.
     */
    public BralalixVO parseBralalix(String res, ApiRequest apiRequest) {
        BralalixVO bralalixVO = new BralalixVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                bralalixVO = JsonMapper.fromJson(res, BralalixVO.class);
            }
            bralalixVO.setMsg(msg);
            bralalixVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return bralalixVO;
    }

    /**
     * A single catch turns every failure into status "000" and msg "Try again!" without reporting
     * it. If fromJson throws, the fresh object is the one that receives these values.
     */
    public PollSummaryVO parsePollSummary(String res, ApiRequest apiRequest) {
        PollSummaryVO pollSummaryVO = new PollSummaryVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                pollSummaryVO = JsonMapper.fromJson(res, PollSummaryVO.class);
            }
            pollSummaryVO.setMsg(msg);
            pollSummaryVO.setStatus(status);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
            pollSummaryVO.setStatus("000");
            pollSummaryVO.setMsg("Try again!");
        }
        return pollSummaryVO;
    }

    /**
     * Maps the whole text with no status or msg check. On any exception the request is reported,
     * and the fresh PolicyVO built above is returned.
     */
    public PolicyVO parsePolicy(String res, ApiRequest apiRequest) {
        PolicyVO policyVO = new PolicyVO();
        try {
            policyVO = JsonMapper.fromJson(res, PolicyVO.class);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        }
        return policyVO;
    }

    /**
     * Same failure handling as parsePollSummary: every exception yields "000" and "Try again!",
     * and nothing is reported.
     */
    public PollQuestionVO parsePollQuestion(String res, ApiRequest apiRequest) {
        PollQuestionVO pollQuestionVO = new PollQuestionVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                pollQuestionVO = JsonMapper.fromJson(res, PollQuestionVO.class);
            }
            pollQuestionVO.setMsg(msg);
            pollQuestionVO.setStatus(status);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
            pollQuestionVO.setStatus("000");
            pollQuestionVO.setMsg("Try again!");
        }
        return pollQuestionVO;
    }

    /**
     * Same handling as parsePollSummary, with the poll list as the mapped type.
     */
    public PollsListVO parsePollsList(String res, ApiRequest apiRequest) {
        PollsListVO pollListVO = new PollsListVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                pollListVO = JsonMapper.fromJson(res, PollsListVO.class);
            }
            pollListVO.setMsg(msg);
            pollListVO.setStatus(status);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
            pollListVO.setStatus("000");
            pollListVO.setMsg("Try again!");
        }
        return pollListVO;
    }

    /**
     * Same envelope handling as parseRedemptionHistory; only JSONException is reported.
     */
    public ProfileStartVO parseProfileStart(String res, ApiRequest apiRequest) {
        ProfileStartVO profileStartVO = new ProfileStartVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                profileStartVO = JsonMapper.fromJson(res, ProfileStartVO.class);
            }
            profileStartVO.setMsg(msg);
            profileStartVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return profileStartVO;
    }

    /**
     * Same envelope handling as parseRedemptionHistory, with QueInfoVO as the mapped type.
     */
    public QueInfoVO parseQueInfo(String res, ApiRequest apiRequest) {
        QueInfoVO queInfoVO = new QueInfoVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                queInfoVO = JsonMapper.fromJson(res, QueInfoVO.class);
            }
            queInfoVO.setMsg(msg);
            queInfoVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return queInfoVO;
    }

    /**
     * Same envelope handling as parseRedemptionHistory, with SurveyVO as the mapped type.
     */
    public SurveyVO parseSurvey(String res, ApiRequest apiRequest) {
        SurveyVO surveyVO = new SurveyVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                surveyVO = JsonMapper.fromJson(res, SurveyVO.class);
            }
            surveyVO.setMsg(msg);
            surveyVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return surveyVO;
    }

    /**
     * Same envelope handling as parseRedemptionHistory, with UserSummaryVO as the mapped type.
     */
    public UserSummaryVO parseUserSummary(String res, ApiRequest apiRequest) {
        UserSummaryVO userSummaryVO = new UserSummaryVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                userSummaryVO = JsonMapper.fromJson(res, UserSummaryVO.class);
            }
            userSummaryVO.setMsg(msg);
            userSummaryVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        return userSummaryVO;
    }

    /**
     * Same envelope handling as parseRedemptionHistory, with FAQVO as the mapped type.
     */
    public FAQVO parseFaq(String res, ApiRequest apiRequest) {
        FAQVO faqvo = new FAQVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                faqvo = JsonMapper.fromJson(res, FAQVO.class);
            }
            faqvo.setMsg(msg);
            faqvo.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return faqvo;
    }

    /**
     * All three catches set "000" and "Try again!", but only JSONException is also reported. The
     * NullPointerException catch has to come before the Exception catch, because Java rejects a
     * subclass catch placed after its superclass.
     */
    public LeaderboardDataVO parseLeaderboard(String res, ApiRequest apiRequest) {
        LeaderboardDataVO leaderboardDataVO = new LeaderboardDataVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                leaderboardDataVO = JsonMapper.fromJson(res, LeaderboardDataVO.class);
            }
            leaderboardDataVO.setMsg(msg);
            leaderboardDataVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            leaderboardDataVO.setStatus("000");
            leaderboardDataVO.setMsg("Try again!");
            reportError(apiRequest, res);
        } catch (NullPointerException e) {
            AppLog.logException("Velvavel", e);
            leaderboardDataVO.setStatus("000");
            leaderboardDataVO.setMsg("Try again!");
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
            leaderboardDataVO.setStatus("000");
            leaderboardDataVO.setMsg("Try again!");
        }
        return leaderboardDataVO;
    }

    /**
     * Logs the raw text before parsing. Otherwise it behaves like parseUpdateGoal: msg must be
     * present, and on success the mapped object is returned untouched.
     */
    public AddGoalVO parseAddGoal(String res, ApiRequest apiRequest) {
        AppLog.logDebug("Velvavel", res);
        AddGoalVO addGoalVO = new AddGoalVO();
        try {
            responseJson = new JSONObject(res);
            String status = responseJson.getString("status");
            String msg = responseJson.getString("msg");
            if ("201".contains(status)) {
                addGoalVO = JsonMapper.fromJson(res, AddGoalVO.class);
            } else {
                AppLog.logDebug("Velvavel", msg);
                addGoalVO.setMsg(msg);
                addGoalVO.setStatus(status);
            }

        } catch (JSONException j) {
            AppLog.logException("Velvavel", j);
            reportError(apiRequest, res);
        }
        return addGoalVO;
    }

    /**
     * On a matching "201", maps a SkillVO, writes its skill data through saveTestSkills, and
     * closes the database. The close runs only in that branch, after the save. The returned
     * CommonResVO carries only msg and status, not the skills.
     */
    public CommonResVO parseAndStoreSkills(String res, ApiRequest apiRequest) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        CommonResVO commonResVO = new CommonResVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                SkillVO skillVO = JsonMapper.fromJson(res, SkillVO.class);
                appDatabase.saveTestSkills(skillVO.getSkillData());
                appDatabase.close();
            }
            commonResVO.setMsg(msg);
            commonResVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return commonResVO;
    }

    /**
     * Like parseRedeem: a non-passing status leaves only status set, and only JSONException is
     * caught and reported.
     */
    public CoinHistoryVO parseCoinHistory(String res, ApiRequest apiRequest) {
        CoinHistoryVO coinHistoryVO = new CoinHistoryVO();
        try {
            responseJson = new JSONObject(res);
            String status = responseJson.getString("status");
            AppLog.logDebug("Velvavel", status);
            if ("201".contains(status)) {
                coinHistoryVO = JsonMapper.fromJson(res, CoinHistoryVO.class);
            } else {
                AppLog.logDebug("Velvavel", status);
                coinHistoryVO.setStatus(status);
            }

        } catch (JSONException j) {
            AppLog.logException("Velvavel", j);
            reportError(apiRequest, res);
        }
        return coinHistoryVO;
    }

    /**
     * Reads only "status", so a reply without "msg" still parses. Status is copied after mapping
     * and so is set in both branches.
     */
    public SkillVO parseSkills(String res, ApiRequest apiRequest) {
        SkillVO skillVO = new SkillVO();
        try {
            responseJson = new JSONObject(res);
            String status = responseJson.getString("status");
            if ("201".contains(status)) {
                skillVO = JsonMapper.fromJson(res, SkillVO.class);
            }
            skillVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return skillVO;
    }

    /**
     * Non-static inner AsyncTask, so each instance belongs to the parser whose fields its
     * initializers read. Progress is not used, and the String result is whatever
     * HttpApi.reportException returns, or null.
     */
    public class ErrorReportTask extends AsyncTask<String, String, String> {

        private final ApiRequest reportRequest = request;
        private final String reportApiName = apiName;

        private ApiRequest getRequest() {
            return reportRequest;
        }

        private String getApiName() {
            return reportApiName;
        }

        @Override
        public String doInBackground(String... strings) {
            // Stays null unless a report is actually sent, so a non-Post request, a null request
            // or a thrown exception all finish with null.
            String res = null;
            try {
                JSONObject paramObj = new JSONObject();
                JSONObject parJSON = new JSONObject();
                if (getRequest() != null) {
                    // Compared case-sensitively, so only requests whose method is exactly "Post"
                    // are reported; any other method sends nothing.
                    if ("Post".equals(getRequest().method)) {
                        for (String key : getRequest().params.keySet()) {
                            // Each value goes through String.valueOf, so numbers and nulls become
                            // text. For example, params {id=5} become {"id":"5"}, which the next
                            // line nests as {"data":{"id":"5"}}.
                            paramObj.put(key, String.valueOf(getRequest().params.get(key)));
                        }
                        parJSON.put("data", paramObj);
                        // The message joins the request's task, url, the nested params JSON, and
                        // the response text held in apiName; "1" is passed through as given.
                        res = HttpApi.reportException("1",
                                "Error in:" + getRequest().task + ",Url:" + getRequest().url + ",Request:" + parJSON.toString() + ",Response :" + getApiName());
                    }
                }
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
            return res;
        }
    }

    // Sends the failed request and its raw response to the server in the background.
    public final void reportError(ApiRequest apiRequest, String res) {
        try {
            // The task copies apiName and request when it is created, so a later reportError call
            // on this instance does not change what it sends. apiName is given the raw response
            // text here.
            apiName = res;
            request = apiRequest;
            new ErrorReportTask().execute();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    private ApiRequest getRequest() {
        return request;
    }

    private String getApiName() {
        return apiName;
    }

    /**
     * Returns true only when status matches "404", and in that case it first deletes the stored
     * "contest" references. Any other status returns false and leaves the database alone. A
     * missing "status" is reported and also returns false.
     */
    public Boolean checkContestNotFound(String res, ApiRequest apiRequest) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        Boolean status = false;
        try {
            responseJson = new JSONObject(res);
            if ("404".matches(responseJson.getString("status"))) {
                appDatabase.deleteReferenceMaster("contest");
                status = true;
            }
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return status;
    }

    /**
     * The result is replaceSkills' own return value on a matching "201". It stays false for any
     * other status and for any exception.
     */
    public Boolean storeSkills(String res, ApiRequest apiRequest) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        Boolean isSaved = false;
        try {
            responseJson = new JSONObject(res);
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                SkillVO skillVO = JsonMapper.fromJson(res, SkillVO.class);
                isSaved = appDatabase.replaceSkills(skillVO.getSkillData());
                appDatabase.close();
            }
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return isSaved;
    }

    /**
     * Same envelope handling as parseRedemptionHistory, with LearningCoursesVO as the mapped type.
     */
    public LearningCoursesVO parseCourseLearningAssign(String res, ApiRequest apiRequest) {
        LearningCoursesVO courseLearningAssignVO = new LearningCoursesVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                courseLearningAssignVO = JsonMapper.fromJson(res, LearningCoursesVO.class);
            }
            courseLearningAssignVO.setMsg(msg);
            courseLearningAssignVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return courseLearningAssignVO;
    }

    /**
     * Returns nothing, so callers cannot see the outcome. On a matching "201" all stored
     * references are replaced with the keys mapped from the text; failures are only logged, or
     * also reported for JSONException.
     */
    public void storeKeys(String res, ApiRequest apiRequest) {
        KeyVO keyVO = new KeyVO();
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            keyVO.setStatus(msg);
            if ("201".matches(status)) {
                appDatabase.replaceAllReferences(JsonMapper.fromJson(res, KeyVO.class).getKeys());
            }
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public PlayVO parseLogin(String res, ApiRequest apiRequest) {

        PlayVO playVO = new PlayVO();
        LoginResponseVO loginResponseVO;
        AppDatabase appDatabase = AppDatabase.getInstance(context);

        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            // Set before the success branch, so the returned object keeps the server msg and
            // status if a later JSON read throws.
            playVO.setMsg(msg);
            playVO.setStatus(status);
            // On "201" the same text feeds UserDataLoader, then the LoginResponseVO mapping, then
            // the database writes below, in that order.
            if ("201".matches(status)) {
                AppLog.logDebug("Velvavel", res);
                UserDataLoader.loadFromJson(context, res);
                loginResponseVO = JsonMapper.fromJson(res, LoginResponseVO.class);
                playVO.setEducation(false);

                // Education is true only when the list is both non-null and non-empty; otherwise
                // the false set just above stays.
                if (loginResponseVO.getData().getEducation() != null &&
                        loginResponseVO.getData().getEducation().size() > 0) {
                    playVO.setEducation(true);
                }

                // Courses are saved only when present. With none, no course call is made.
                if (loginResponseVO.getData().getCoursesLoginVOS() != null &&
                        loginResponseVO.getData().getCoursesLoginVOS().size() > 0) {
                    appDatabase.saveCourses(loginResponseVO.getData().getCoursesLoginVOS());
                }

                // The delete runs on every successful login, before and regardless of the optional
                // contest save below.
                appDatabase.deleteReferenceMaster("contest");
                if (loginResponseVO.getData().getContest() != null
                        && loginResponseVO.getData().getContest().size() > 0) {
                    appDatabase.saveContests(loginResponseVO.getData().getContest(),
                            "contest", 0);
                }
                playVO.setProfile(false);
                // get(0) needs at least one user; an empty list throws IndexOutOfBoundsException,
                // which the general catch turns into "000". The profile flag is set unless the
                // first user's type is an empty string, ignoring case.
                if (!"".equalsIgnoreCase(loginResponseVO.getData().getUsers().get(0).getType())) {
                    playVO.setProfile(true);
                }
                // Existing user data is deleted before the first user from this login is saved.
                // The goals are then stored through saveProfile, and the database is closed.
                appDatabase.deleteUser();
                appDatabase.saveUser(loginResponseVO.getData().getUsers().get(0));
                appDatabase.saveProfile(loginResponseVO.getData().getGoals());
                appDatabase.close();

            } else if ("404B".matches(status)) {
                playVO.setUserId(responseJson.getString("player_id"));
            }
        } catch (JSONException e) {
            // Unlike the general catch, this path keeps whatever msg and status were read before
            // the failure instead of replacing them with "000".
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
            playVO.setStatus("000");
            playVO.setMsg("Try again!");
        }
        return playVO;
    }

    /**
     * Like parseRedeem: on a non-passing status only status is set, and only JSONException is
     * caught.
     */
    public PaymentInitVO parsePaymentInit(String res, ApiRequest apiRequest) {
        PaymentInitVO paymentInitVO = new PaymentInitVO();
        try {
            responseJson = new JSONObject(res);
            String status = responseJson.getString("status");
            AppLog.logDebug("Velvavel", status);
            if ("201".contains(status)) {
                paymentInitVO = JsonMapper.fromJson(res, PaymentInitVO.class);
            } else {
                AppLog.logDebug("Velvavel", status);
                paymentInitVO.setStatus(status);
            }
        } catch (JSONException j) {
            AppLog.logException("Velvavel", j);
            reportError(apiRequest, res);
        }
        return paymentInitVO;
    }

    /**
     * Same envelope handling as parseRedemptionHistory, with PsychoRptVO as the mapped type.
     */
    public PsychoRptVO parsePsychoReport(String res, ApiRequest apiRequest) {
        PsychoRptVO psychoRptVO = new PsychoRptVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                psychoRptVO = JsonMapper.fromJson(res, PsychoRptVO.class);
            }
            psychoRptVO.setMsg(msg);
            psychoRptVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return psychoRptVO;
    }

    /**
     * Passes contestType and boost through to saveSkills on a matching "201", and returns only msg
     * and status.
     */
    public CommonResVO storeSkillData(String res, String contestType, int boost, ApiRequest apiRequest) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        CommonResVO commonResVO = new CommonResVO();
        try {
            // The delete happens before the response is parsed, so it also runs when parsing fails
            // or status is not "201". For example, contestType "Contest" passes equalsIgnoreCase,
            // and deleteReferenceMaster receives "Contest" exactly as given.
            if ("contest".equalsIgnoreCase(contestType)) {
                appDatabase.deleteReferenceMaster(contestType);
            }
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                SkillVO skillVO = JsonMapper.fromJson(res, SkillVO.class);
                appDatabase.saveSkills(skillVO.getSkillData(), contestType, boost);
                appDatabase.close();
            }
            commonResVO.setMsg(msg);
            commonResVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return commonResVO;
    }

    /**
     * No envelope check and no reporting. If mapping throws, the fresh OpponentResponse built
     * above is returned.
     */
    public OpponentResponse parseOpponentDirect(String res) {
        OpponentResponse opponentResponse = new OpponentResponse();
        try {
            opponentResponse = JsonMapper.fromJson(res, OpponentResponse.class);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return opponentResponse;
    }

    /**
     * Same envelope handling as parseRedemptionHistory, with LevelVO as the mapped type.
     */
    public LevelVO parseLevel(String res, ApiRequest apiRequest) {
        LevelVO levelVO = new LevelVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                levelVO = JsonMapper.fromJson(res, LevelVO.class);
            }
            levelVO.setMsg(msg);
            levelVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return levelVO;
    }

    /**
     * Both "201" and "000" map the text and store three reference values (APP_KEY, HOST_NAME,
     * TAO_HOST) from the mapped object. Any failure also yields "000", so a caller sees the same
     * status for a server "000" and a local parse failure.
     */
    public CanPlayResVO parseCanPlay(String res, ApiRequest apiRequest) {
        CanPlayResVO canPlayVO = new CanPlayResVO();
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                canPlayVO = JsonMapper.fromJson(res, CanPlayResVO.class);
                appDatabase.insertReference("APP_KEY", canPlayVO.getS2AppKey());
                appDatabase.insertReference("HOST_NAME", canPlayVO.getS2host());
                appDatabase.insertReference("TAO_HOST", canPlayVO.getTaohost());
            } else if ("000".matches(status)) {
                canPlayVO = JsonMapper.fromJson(res, CanPlayResVO.class);
                appDatabase.insertReference("APP_KEY", canPlayVO.getS2AppKey());
                appDatabase.insertReference("HOST_NAME", canPlayVO.getS2host());
                appDatabase.insertReference("TAO_HOST", canPlayVO.getTaohost());
            }
            canPlayVO.setMsg(msg);
            canPlayVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            canPlayVO.setStatus("000");
            canPlayVO.setMsg("Try again!");
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
            canPlayVO.setStatus("000");
            canPlayVO.setMsg("Try again!");
            reportError(apiRequest, res);
        }
        return canPlayVO;
    }

    public FinalResult[] parseFinalResults(String res) {
        // If mapping throws, this two-slot array of nulls is returned rather than null. On success
        // its length matches the JSON array.
        FinalResult[] finalResults = new FinalResult[2];
        try {
            finalResults = JsonMapper.fromJson(res, FinalResult[].class);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return finalResults;
    }

    /**
     * The database is opened only when status passes. The mapped notifications are then saved
     * under notificationType. Any other status sets only status, and only JSONException is caught
     * and reported.
     */
    public NotifResVO parseNotifications(String res, ApiRequest apiRequest, String notificationType) {
        NotifResVO notifResVO = new NotifResVO();
        try {
            responseJson = new JSONObject(res);
            String status = responseJson.getString("status");
            if ("201".contains(status)) {
                AppDatabase appDatabase = AppDatabase.getInstance(context);
                notifResVO = JsonMapper.fromJson(res, NotifResVO.class);
                appDatabase.saveNotifications(notifResVO.getNotifData(), notificationType);
            } else {
                notifResVO.setStatus(status);
            }
        } catch (JSONException j) {
            AppLog.logException("Velvavel", j);
            reportError(apiRequest, res);
        }
        return notifResVO;
    }

    /**
     * Maps the whole text with no envelope check and no reporting, and returns the fresh
     * CoinHistoryVO if mapping throws.
     */
    public CoinHistoryVO parseCoinHistoryDirect(String res) {
        CoinHistoryVO coinHistoryVO = new CoinHistoryVO();
        try {
            coinHistoryVO = JsonMapper.fromJson(res, CoinHistoryVO.class);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return coinHistoryVO;
    }

    /**
     * Same envelope handling as parseRedemptionHistory, with ProfileDataVO as the mapped type.
     */
    public ProfileDataVO parseProfileData(String res, ApiRequest apiRequest) {
        ProfileDataVO profileDataVO = new ProfileDataVO();
        try {
            responseJson = new JSONObject(res);
            String msg = responseJson.getString("msg");
            String status = responseJson.getString("status");
            if ("201".matches(status)) {
                profileDataVO = JsonMapper.fromJson(res, ProfileDataVO.class);
            }
            profileDataVO.setMsg(msg);
            profileDataVO.setStatus(status);
        } catch (JSONException e) {
            AppLog.logException("Velvavel", e);
            reportError(apiRequest, res);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return profileDataVO;
    }
}
