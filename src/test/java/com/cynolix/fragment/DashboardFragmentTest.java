/*
 * Tests the dashboard's goal and contest strips after sign-in. Shared helpers sign in and dismiss
 * the first-run overlay, read the showing dialog's text, find a contest tile by the id in its
 * tvSkillId view, and join a contest through its add button, the details panel, continue and Yes
 * to the terms. The free-contest test also checks the add-goal prompt, the download tile's no-news
 * answer, and the details page reached from the joined tile; the paid one checks the coin prompts.
 * ApiServer is stopped before and after each test, so a goal a test adds stays out of the next
 * test.
 */
package com.cynolix.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.vo.Goal;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /** Each test starts the stand-in afresh and leaves no goal it added to the next. */
    @Before
    @After
    public void freshServer() {
        // As both @Before and @After, the stop runs at the start and again at the end of each
        // test.
        ApiServer.stop();
    }

    /** Signed in, past the first-run overlay: the home screen's dashboard. */
    public static DashboardFragment dashboard(String phone, String password) throws Exception {
        VelvavelActivity home = (VelvavelActivity) AppRun.signIn(phone, password);
        // After sign-in the first-run overlay is the latest dialog; it must be dismissed before
        // dashboard views take taps.
        ShadowDialog.getLatestDialog().dismiss();
        return (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest, so only one still showing counts; otherwise
        // "" makes contains() checks fail plainly.
        return dialog != null && dialog.isShowing() ? Drawer.text(dialog.getWindow().getDecorView()) : "";
    }

    public static void tapInDialog(int id) throws Exception {
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static View tile(DashboardFragment dashboard, String contestId) {
        // Tiles are matched by the text of tvSkillId, not by position, so the order the server
        // sends contests in does not matter.
        ViewGroup strip = dashboard.hglContest;
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView id = strip.getChildAt(i).findViewById(R.id.tvSkillId);
            if (id != null && contestId.contentEquals(id.getText())) {
                return strip.getChildAt(i);
            }
        }
        // Failing here names the missing contest id instead of surfacing later as a
        // NullPointerException.
        throw new AssertionError("no contest tile " + contestId);
    }

    /** The contest's add button, its details (getcontestdata), "let's continue" and Yes to its terms. */
    public static void join(DashboardFragment dashboard, String contestId) throws Exception {
        AppRun.tap(tile(dashboard, contestId).findViewById(R.id.btn_addcontest));
        // The add button first loads the contest's details into rlContestDetails; continue is only
        // offered from there.
        assertEquals(View.VISIBLE, dashboard.rlContestDetails.getVisibility());
        AppRun.tap(dashboard.llContinue);
        // Continuing asks to accept the contest's rules; Yes joins, or for a paid contest goes on
        // to the coin prompt.
        assertTrue(dialogText(), dialogText().contains("accept its rules"));
        tapInDialog(R.id.tv_yes);
    }

    static boolean hasGoal(DashboardFragment dashboard, String subSkillId) {
        // Reads the goals the host activity holds in playerInfo, so a join shows up here without
        // reloading the screen.
        return Arrays.stream(dashboard.activityRef.playerInfo.getGoals()).map(Goal::getSubSkillId).anyMatch(subSkillId::equals);
    }

    @Test
    public void freeContestIsJoinedShowsAsAGoalAndOpensItsDetails() throws Exception {
        DashboardFragment dashboard = dashboard(AppRun.PHONE, AppRun.PASSWORD);
        // The goal row ends with the add tile (the server's goal "0"), which asks to add a goal.
        ViewGroup goals = dashboard.hglGoal;
        // The last child of the goal strip is the add tile, whose tap asks before adding a goal.
        AppRun.tap(goals.getChildAt(goals.getChildCount() - 1).findViewById(R.id.iv_icon));
        assertTrue(dialogText(), dialogText().contains("Do you want to add a new goal?"));
        tapInDialog(R.id.tv_no);

        // The download tile fetches the open contests; the sign-in already stored them all.
        ViewGroup strip = dashboard.hglContest;
        // The last child of the contest strip is the download tile.
        AppRun.tap(strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.iv_downloadcontest));
        assertTrue(dialogText(), dialogText().contains("no new contests"));
        tapInDialog(R.id.tv_ok);

        join(dashboard, "21");
        assertTrue(hasGoal(dashboard, "21"));
        // A joined tile swaps its add button for the play button.
        assertEquals(View.GONE, tile(dashboard, "21").findViewById(R.id.btn_addcontest).getVisibility());
        assertEquals(View.VISIBLE, tile(dashboard, "21").findViewById(R.id.btn_playcontest).getVisibility());

        AppRun.tap(tile(dashboard, "21").findViewById(R.id.iv_action));
        GoalDetailsFragment details = (GoalDetailsFragment) dashboard.activityRef.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(Drawer.text(details.getView()).contains("Spring Quiz Cup"));
        // The days text is a number, a line break, then a label; (?s) lets .* cross that break.
        assertTrue(details.tvDays.getText().toString(), details.tvDays.getText().toString().matches("(?s)\\d+\\n.*"));
        // No game played yet: the chart is one grey slice.
        Field data = PieChart.class.getDeclaredField("data");
        data.setAccessible(true);
        // One entry: with no game played the chart has a single slice.
        assertEquals(1, ((ChartData<?>) data.get(details.mChart)).getDataSets().get(0).getEntryCount());
    }

    @Test
    public void paidContestAsksForItsCoinsAndARefusedCanAddShowsThePurchasePrompt() throws Exception {
        // Ben holds 120 coins; the contest costs 300.
        DashboardFragment dashboard = dashboard("9123456780", "passw0rd");
        join(dashboard, "22");
        // Joining the paid contest adds a second step: a prompt naming the 300-coin deduction.
        assertTrue(dialogText(), dialogText().contains("This is a paid contest. 300 coins will be deducted"));
        tapInDialog(R.id.tv_yes);
        // With 120 coins against 300, the deduction is refused and the purchase prompt names the
        // coins needed.
        assertTrue(dialogText(), dialogText().contains("You need 300 coins"));
        // The refused join adds no goal for contest 22.
        assertFalse(hasGoal(dashboard, "22"));
    }
}
