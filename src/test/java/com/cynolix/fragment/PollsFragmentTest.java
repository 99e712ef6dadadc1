/*
 * Drives the side menu's Polls screen through a vote, an ended poll and a vote the server refuses.
 * Each test finds a poll row by its title with row(), taps its buttons, and checks both the screen
 * (VelvavelActivity.currentFragment and the result texts) and the "pollanswers" records ApiServer
 * kept. A vote is sent only at Finish, after Submit has shown the thank-you page.
 */
package com.cynolix.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.network.ApiRequest;
import app.network.HttpApi;
import app.util.ApiConstants;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Side menu > Polls: a vote sent with addpollresult, counted by the stand-in and shown as a share. */
@RunWith(RobolectricTestRunner.class)
public class PollsFragmentTest {

    /**
     * Opens the drawer's fourth item on each call, so it also brings the list back after a vote,
     * and returns the row of lv_polllist whose text holds the title.
     */
    private static View row(Activity home, String title) throws Exception {
        Drawer.open(home, 3);
        assertTrue(VelvavelActivity.currentFragment instanceof PollsFragment);
        return Drawer.row(home.findViewById(R.id.lv_polllist), title);
    }

    @Test
    public void aVoteIsCountedAndTheResultShowsIt() throws Exception {
        Activity home = AppRun.signIn("9123456780", "passw0rd");
        AppRun.tap(row(home, "Best time for team quizzes?").findViewById(R.id.btn_participate));
        assertTrue(Drawer.text(home.findViewById(R.id.rl_start)).contains("Quick poll"));
        AppRun.click(home, R.id.button_continue);
        // Submit waits for a choice.
        AppRun.click(home, R.id.btn_submit);
        // With no choice made, Submit leaves the question showing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_question).getVisibility());
        // Child 2 of the radio group is the third choice, stored below as "Evening".
        AppRun.tap(((ViewGroup) home.findViewById(R.id.radioGroup)).getChildAt(2));
        AppRun.click(home, R.id.btn_submit);
        assertTrue(Drawer.text(home.findViewById(R.id.rl_end)).contains("Thanks for voting"));
        AppRun.click(home, R.id.button_finish);

        List<JSONObject> votes = ApiServer.stored("pollanswers");
        JSONObject vote = votes.get(votes.size() - 1);
        assertEquals("102", vote.getString("player_id"));
        assertEquals("Evening", vote.getString("answer"));
        // The expected share counts every stored vote for poll p1, not only this one; for example
        // 1 Evening among 3 votes gives Math.round(33.3) = 33, shown as "33%".
        int evening = 0, all = 0;
        for (JSONObject one : votes) {
            all += one.getString("poll_id").equals("p1") ? 1 : 0;
            evening += one.getString("poll_id").equals("p1") && one.getString("answer").equals("Evening") ? 1 : 0;
        }
        assertTrue(VelvavelActivity.currentFragment instanceof PollResultFragment);
        assertEquals("Evening", Drawer.text(home.findViewById(R.id.tv_three)).trim());
        assertEquals(Math.round(100f * evening / all) + "%", Drawer.text(home.findViewById(R.id.tv_three_per)).trim());
        // The list now offers this player the result instead of the vote.
        View voted = row(home, "Best time for team quizzes?");
        assertEquals(View.GONE, voted.findViewById(R.id.btn_participate).getVisibility());
        assertEquals(View.VISIBLE, voted.findViewById(R.id.btn_complelte).getVisibility());
    }

    @Test
    public void anEndedPollOpensOnlyItsResult() throws Exception {
        Activity home = AppRun.home();
        View ended = row(home, "Favourite topic?");
        // An ended poll hides Participate and its ended button opens the result directly.
        assertEquals(View.GONE, ended.findViewById(R.id.btn_participate).getVisibility());
        AppRun.tap(ended.findViewById(R.id.btn_ended));
        assertTrue(VelvavelActivity.currentFragment instanceof PollResultFragment);
        assertEquals("Tech", Drawer.text(home.findViewById(R.id.tv_one)).trim());
        assertEquals("0%", Drawer.text(home.findViewById(R.id.tv_one_per)).trim());
        assertEquals(View.GONE, home.findViewById(R.id.ll_three).getVisibility());
        // Back from the result returns to the poll list.
        AppRun.click(home, R.id.imageViewback);
        assertTrue(VelvavelActivity.currentFragment instanceof PollsFragment);
    }

    @Test
    public void aVoteAlreadyGivenElsewhereGetsTheServersMessage() throws Exception {
        Activity home = AppRun.signIn("9988776655", "chenli99");
        AppRun.tap(row(home, "Best time for team quizzes?").findViewById(R.id.btn_participate));
        AppRun.click(home, R.id.button_continue);
        AppRun.tap(((ViewGroup) home.findViewById(R.id.radioGroup)).getChildAt(0));
        AppRun.click(home, R.id.btn_submit);
        // Meanwhile the same player votes from another device.
        ApiRequest other = new ApiRequest(ApiConstants.sdkUrl, "addpollresult");
        other.method = "Post";
        other.params.put("poll_id", "p1");
        other.params.put("player_id", "103");
        other.params.put("answer", "Lunch");
        HttpApi.sendRequest(other, 0, null);
        // The count after that post is the baseline: the app's refused vote must add no record.
        int votes = ApiServer.stored("pollanswers").size();

        AppRun.click(home, R.id.button_finish);
        assertEquals(votes, ApiServer.stored("pollanswers").size());
        assertTrue(Drawer.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You have already voted"));
        // Refused, the app stays on the question screen instead of opening the result.
        assertTrue(VelvavelActivity.currentFragment instanceof PollQuestionFragment);
    }
}
