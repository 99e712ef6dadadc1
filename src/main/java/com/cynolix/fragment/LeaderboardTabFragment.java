/*
 * Shows one leaderboard tab for a skill. onCreateView binds the layout, reads the tab's arguments,
 * turns the "_index" code into a unit name and passes it to loadDbData. loadDbData reads a cached
 * JSON response from AppDatabase, parses it, and either hands a successful result to
 * populateLeaderboard or shows a single "NA" placeholder row. populateLeaderboard filters and
 * ranks the rows before giving them to LeaderboardAdapter, whose item taps come back to
 * onItemClick. State set in onCreateView (session, goals, goalIndex, skillId, screenWidth, the
 * activity and the fragment manager) is read later by the click handlers, so they rely on
 * onCreateView having completed.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.database.AppDatabase;
import app.game.GameFlow;
import app.game.UserSummaryActivity;
import app.model.Event;
import app.survey.VelvavelDialogFragment;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.adapter.LeaderboardAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.Goal;
import com.cynolix.vo.LeaderVO;
import com.cynolix.vo.LeaderboardDataVO;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardTabFragment extends VelvavelDialogFragment
        implements LeaderboardAdapter.OnLeaderClickListener {

    /**
     * Shown with the placeholder row or a server message, and hidden when real rows are listed.
     */
    @BindView(R.id.tv_leaderboard)
    public transient CirculerTextView tvLeaderBoard;
    @BindView(R.id.listLeaderboard)
    public transient ListView listLeaderboard;
    @BindView(R.id.ll_summary)
    public transient LinearLayout llSummary;
    @BindView(R.id.ll_city)
    public transient LinearLayout llCity;
    @BindView(R.id.ll_cc)
    public transient LinearLayout llCC;
    @BindView(R.id.tvDate)
    public transient CirculerTextView tvDate;

    /**
     * Current user's session; its name and category are matched against leaderboard rows to find
     * the user's own entry.
     */
    public transient Event session;

    /**
     * Taken from the "color" argument and copied onto every real row built in populateLeaderboard;
     * placeholder rows get "NA" instead.
     */
    public transient String domainColor;

    public transient LeaderboardDataVO leaderboardData;
    /**
     * Reused for each row as it is built; after a load it holds the last row added.
     */
    public transient LeaderVO currentLeader;
    public transient BuildEmployApplication app;
    public transient Goal[] goals;
    /**
     * Index into goals from the "goalIndex" argument, 0 when absent. The summary click uses it
     * without a bounds check, and an out-of-range value is caught and logged there.
     */
    public transient int goalIndex;
    /**
     * Holds the "_index" code until onCreateView replaces it with the business unit, function unit
     * or global text that loadDbData queries.
     */
    public transient String unitType;
    /**
     * Skill from the "skill_id" argument; it is used for the database lookup and passed on when
     * opening another player's summary.
     */
    public transient String skillId;

    /**
     * Static, so every instance shares it, and each onCreateView reassigns it from
     * AppDatabase.getInstance.
     */
    public static transient AppDatabase localDataStore;
    public transient ApiResponseParser leaderboardParser;
    /**
     * Display width in pixels, captured in onCreateView and passed to
     * UserSummaryActivity.loadSummary.
     */
    public transient int screenWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_globleleaderboard, container, false);
        // Everything after inflation sits in one try. A missing argument bundle or a host that is
        // not an VelvavelActivity is only logged, and the inflated layout is still returned,
        // possibly with no list loaded.
        try {
            ButterKnife.bind(this, rootView);

            // The cast throws if the host is another activity type; the outer catch logs it and
            // the rest of the setup is skipped.
            activityRef = (VelvavelActivity) getActivity();

            // httpClient holds the activity's support FragmentManager, and go() opens its
            // transactions on it.
            httpClient = activityRef.getSupportFragmentManager();
            localDataStore = AppDatabase.getInstance(getActivity());

            leaderboardParser = new ApiResponseParser(getActivity());

            Bundle bundle = this.getArguments();

            app = (BuildEmployApplication) activityRef.getApplication();
            session = app.getSession();
            goals = session.getGoals();

            // Expected to be "0", "1" or "2". A missing key gives null, and the string switch
            // below throws on null; the outer catch logs that, so no list loads.
            unitType = bundle.getString("_index", null);
            domainColor = bundle.getString("color", null);
            skillId = bundle.getString("skill_id", null);
            goalIndex = bundle.getInt("goalIndex", 0);

            llCC.setVisibility(View.GONE);
            llCity.setVisibility(View.GONE);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activityRef.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;

            AppLog.logDebug("Velvavel", "LeaderboardTabFragment-type" + unitType);
            AppLog.logDebug("Velvavel", "skillId-type" + skillId);
            // Maps the "_index" code to an int, and any other string leaves -1 so the default
            // branch loads nothing. Example: "1" gives code 1, so unitType becomes the
            // "function_unit" argument.
            int code = -1;

            switch (unitType) {
                case "0":
                    code = 0;
                    break;
                case "1":
                    code = 1;
                    break;
                case "2":
                    code = 2;
                    break;
            }
            switch (code) {
                case 0:
                    unitType = bundle.getString("business_unit", null);
                    loadDbData(skillId, unitType);
                    break;
                case 1:
                    unitType = bundle.getString("function_unit", null);
                    loadDbData(skillId, unitType);
                    break;
                case 2:
                    // The global tab queries by this resource text, and populateLeaderboard
                    // compares unitType with the same text to decide whether to keep the server's
                    // ranks.
                    unitType = getResources().getString(R.string.global_txt);
                    loadDbData(skillId, unitType);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        return rootView;
    }


    /**
     * Single factory used by every path here that builds a row, including the placeholders.
     */
    public final LeaderVO createLeaderVO() {
        return new LeaderVO();
    }

    /**
     * Bound by ButterKnife to the three rows; the city and cc rows lead to the same profile
     * screen.
     */
    @OnClick({R.id.ll_summary, R.id.ll_city, R.id.ll_cc})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ll_summary:
                    // Starts the game for the selected goal. goals and goalIndex come from
                    // onCreateView, so an empty goals array or a bad index throws and is logged
                    // here.
                    GameFlow.startGame(goals[goalIndex], goalIndex, app, activityRef, "test");
                    break;
                case R.id.ll_city:
                    go();
                    break;
                case R.id.ll_cc:
                    go();
                    break;
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    // Replaces the container content with the profile screen.
    private void go() {
        // Replaces whatever is in R.id.container with a new ProfileFragment; the transaction is
        // not added to the back stack here.
        FragmentTransaction transaction = httpClient.beginTransaction();
        transaction.replace(R.id.container, new ProfileFragment());
        transaction.commit();
    }

    /**
     * Reads the cached response for skill and type, using only res[1] as the raw JSON. There are
     * four outcomes. Null JSON gives the placeholder. A parsed status of "201" goes to
     * populateLeaderboard. Any other status gives the placeholder plus the response's "msg" text.
     * Any exception, such as a null or one-element res or a parse failure, lands in the catch,
     * which also shows the placeholder.
     */
    public void loadDbData(String skill, String type) {
        try {
            AppLog.logDebug("Velvavel", "showDbData-type" + type);
            String[] res = localDataStore.getLeaderboard(skill, type);
            AppLog.logDebug("Velvavel", "res-" + res);
            AppLog.logDebug("Velvavel", "res[1]-" + res[1]);
            if (res[1] == null) {
                listLeaderboard.setVisibility(View.VISIBLE);
                tvLeaderBoard.setVisibility(View.VISIBLE);
                ArrayList<LeaderVO> leaderVOArrayList = new ArrayList<LeaderVO>();

                tvLeaderBoard.setVisibility(View.VISIBLE);
                currentLeader = createLeaderVO();
                currentLeader.setPlayerId("NA");
                currentLeader.setRank("NA");
                currentLeader.setCountry("NA");
                currentLeader.setPlayerName("NA");
                currentLeader.setcLevel("NA");
                currentLeader.setcSubLevel("NA");
                currentLeader.setAvgScore("NA");
                currentLeader.setImage("NA");
                currentLeader.setDomainColor("NA");
                leaderVOArrayList.add(currentLeader);
                // The adapter receives the session name and category, and this fragment as its
                // click listener, so taps on rows reach onItemClick.
                ArrayAdapter<LeaderVO> adapter = new LeaderboardAdapter(getContext(), R.layout.fragment_globleleaderboard, leaderVOArrayList,
                        session.getName(), session.getCategory(), this);
                adapter.notifyDataSetChanged();
                listLeaderboard.setAdapter(adapter);
                listLeaderboard.setFooterDividersEnabled(false);
            } else {
                tvLeaderBoard.setVisibility(View.GONE);
                // Success is judged by the parsed status.
                leaderboardData = leaderboardParser.parseLeaderboard(res[1], null);
                // The literal comes first, so a null status simply fails the test instead of
                // throwing.
                if ("201".equalsIgnoreCase(leaderboardData.getStatus())) {
                    tvLeaderBoard.setVisibility(View.GONE);
                    populateLeaderboard(leaderboardData, type);
                } else {
                    listLeaderboard.setVisibility(View.VISIBLE);
                    tvLeaderBoard.setVisibility(View.VISIBLE);
                    ArrayList<LeaderVO> leaderVOArrayList = new ArrayList<LeaderVO>();

                    tvLeaderBoard.setVisibility(View.VISIBLE);
                    currentLeader = createLeaderVO();
                    currentLeader.setPlayerId("NA");
                    currentLeader.setRank("NA");
                    currentLeader.setCountry("NA");
                    currentLeader.setPlayerName("NA");
                    currentLeader.setcLevel("NA");
                    currentLeader.setcSubLevel("NA");
                    currentLeader.setAvgScore("NA");
                    currentLeader.setImage("NA");
                    currentLeader.setDomainColor("NA");
                    leaderVOArrayList.add(currentLeader);
                    ArrayAdapter<LeaderVO> adapter = new LeaderboardAdapter(getContext(), R.layout.fragment_globleleaderboard,
                            leaderVOArrayList, session.getName(), session.getCategory(), this);
                    adapter.notifyDataSetChanged();
                    listLeaderboard.setAdapter(adapter);
                    listLeaderboard.setFooterDividersEnabled(false);
                    try {
                        // The message comes from the raw JSON rather than the parsed object. A
                        // missing "msg" key throws JSONException, which is logged and leaves the
                        // label's text unchanged.
                        JSONObject jObj = new JSONObject(res[1]);
                        String msg = jObj.getString("msg");
                        tvLeaderBoard.setText(msg);
                    } catch (JSONException ex) {
                        AppLog.logException("Velvavel", ex);
                    }
                }
            }
        } catch (Exception ex) {
            // Fallback for anything thrown above, including an absent cache entry; it rebuilds the
            // same single-row placeholder so the tab shows something.
            listLeaderboard.setVisibility(View.VISIBLE);
            tvLeaderBoard.setVisibility(View.VISIBLE);
            ArrayList<LeaderVO> leaderVOArrayList = new ArrayList<LeaderVO>();

            tvLeaderBoard.setVisibility(View.VISIBLE);
            currentLeader = createLeaderVO();
            currentLeader.setPlayerId("NA");
            currentLeader.setRank("NA");
            currentLeader.setCountry("NA");
            currentLeader.setPlayerName("NA");
            currentLeader.setcLevel("NA");
            currentLeader.setcSubLevel("NA");
            currentLeader.setAvgScore("NA");
            currentLeader.setImage("NA");
            currentLeader.setDomainColor("NA");

            leaderVOArrayList.add(currentLeader);
            ArrayAdapter<LeaderVO> adapter = new LeaderboardAdapter(getContext(), R.layout.fragment_globleleaderboard,
                    leaderVOArrayList, session.getName(), session.getCategory(), this);
            adapter.notifyDataSetChanged();
            listLeaderboard.setAdapter(adapter);
            listLeaderboard.setFooterDividersEnabled(false);
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Builds the visible rows from leaderboardData.data and hands them to a new adapter. When data
     * is null nothing is changed. An exception mid-loop is logged before the adapter is set, so
     * the list keeps its earlier content.
     */
    @SuppressLint("SetTextI18n")
    public final void populateLeaderboard(LeaderboardDataVO leaderboardData, String unitType) {
        try {
            if (leaderboardData.data != null) {
                listLeaderboard.setVisibility(View.VISIBLE);
                tvLeaderBoard.setVisibility(View.GONE);
                ArrayList<LeaderVO> leaderVOArrayList = new ArrayList<>();
                // currentUser counts the rows shown since the window last started; once it passes
                // 4, showFlag turns off and stays off until the user's own row appears. Example
                // with 20 rows and the user at index 10: indices 3 to 6 are shown, 7 to 9 are
                // hidden, and 10 to 13 are shown.
                int currentUser = 1;
                boolean showFlag = true;
                int countRank = 3;
                int counter = 0;
                // The first three entries are skipped; up to four follow, and the current user
                // restarts that window.
                for (int i = 0; i < leaderboardData.data.length; i++) {
                    if (4 < currentUser) {
                        showFlag = false;
                    }
                    // The user's own row is found by matching both the player name to the session
                    // name and the player id to the session category, ignoring case.
                    if (leaderboardData.data[i].getPlayerName().equalsIgnoreCase(session.getName())
                            && leaderboardData.data[i].getPlayerId().equalsIgnoreCase(session.getCategory())) {
                        showFlag = true;
                        currentUser = 1;
                    }
                    if (counter > 2 && showFlag) {
                        tvLeaderBoard.setVisibility(View.GONE);
                        currentLeader = createLeaderVO();
                        currentLeader.setPlayerId(leaderboardData.data[i].getPlayerId());
                        // For the global unit the server's rank is kept as it is.
                        if (getResources().getString(R.string.global_txt).equalsIgnoreCase(unitType))
                            currentLeader.setRank(leaderboardData.data[i].getRank());
                        else {
                            // Outside the global unit, ranks are recomputed. Counting starts at 3
                            // and goes up by one for each row from index 3 on whose avg score differs from
                            // the entry just before it in data, even if that entry was not shown.
                            // Example: distinct scores at indices 3 to 6 give ranks 4 to 7, and a
                            // tie between indices 2 and 3 gives index 3 rank 3. Skipped rows are
                            // counted too, so index 8 in the example above gets rank 9.
                            if (i > 0) {
                                if (leaderboardData.data[i - 1].getAvgScore().equalsIgnoreCase(leaderboardData.data[i].getAvgScore())) {
                                    currentLeader.setRank(String.valueOf(countRank));
                                } else {
                                    countRank++;
                                    currentLeader.setRank(String.valueOf(countRank));
                                }
                            } else {
                                currentLeader.setRank(String.valueOf(countRank));
                            }
                        }
                        currentLeader.setCountry(leaderboardData.data[i].getPlayerCountry());
                        currentLeader.setPlayerName(leaderboardData.data[i].getPlayerName());
                        currentLeader.setcLevel(leaderboardData.data[i].getcLevel());
                        currentLeader.setcSubLevel(leaderboardData.data[i].getcSublevel());
                        // The shown score is the total score, while the tie test for ranks
                        // compares avg scores.
                        currentLeader.setAvgScore(leaderboardData.data[i].getTotalScore());
                        // parseInt throws on a null or non-numeric domain id; that aborts the
                        // whole loop, and the list is not updated.
                        int domainId = Integer.parseInt(leaderboardData.data[i].getDomainId());
                        currentLeader.setDomainId(domainId);
                        currentLeader.setCcName(leaderboardData.data[i].getCcname());
                        currentLeader.setImage(leaderboardData.data[i].getImage());
                        currentLeader.setDomainColor(domainColor);

                        leaderboardData.data[i].getPlayerId().equalsIgnoreCase(session.getCategory());
                        leaderVOArrayList.add(currentLeader);
                        currentUser++;
                    } else if (counter > 2 && i > 0
                            && !leaderboardData.data[i - 1].getAvgScore().equalsIgnoreCase(leaderboardData.data[i].getAvgScore())) {
                        countRank++;
                    }
                    counter++;
                }
                AppLog.logDebug("Velvavel", "counter---" + counter);
                // counter ends equal to the data length, so three or fewer entries, which leave the
                // list empty, add the "NA" placeholder.
                if (counter <= 3) {
                    tvLeaderBoard.setVisibility(View.VISIBLE);
                    currentLeader = createLeaderVO();
                    currentLeader.setPlayerId("NA");
                    currentLeader.setRank("NA");
                    currentLeader.setCountry("NA");
                    currentLeader.setPlayerName("NA");
                    currentLeader.setcLevel("NA");
                    currentLeader.setcSubLevel("NA");
                    currentLeader.setAvgScore("NA");
                    currentLeader.setImage("NA");
                    currentLeader.setDomainColor("NA");
                    leaderVOArrayList.add(currentLeader);
                }
                // A fresh adapter replaces the previous one on each load, rather than the old one
                // having its data updated.
                ArrayAdapter<LeaderVO> adapter = new LeaderboardAdapter(getContext(), R.layout.fragment_globleleaderboard,
                        leaderVOArrayList, session.getName(), session.getCategory(), this);
                adapter.notifyDataSetChanged();
                listLeaderboard.setAdapter(adapter);
                listLeaderboard.setFooterDividersEnabled(false);
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    @Override
    public void onItemClick(LeaderVO currentLeader) {
        try {
            if (!currentLeader.getPlayerId().equalsIgnoreCase(activityRef.playerInfo.getCategory())
                    && !currentLeader.getPlayerId().equalsIgnoreCase("NA")) {
                UserSummaryActivity.loadSummary(BaseActivity.application, activityRef,
                        currentLeader.getPlayerId(), screenWidth, skillId);
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }
}
