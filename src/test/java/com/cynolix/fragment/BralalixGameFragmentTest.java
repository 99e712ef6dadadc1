package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.vo.BralalixAnswers;

import app.database.AppDatabase;
import app.velvavel.adapter.FragmentListAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BralalixGameFragmentTest {

    /** A fresh install: the app's database singleton outlives the test that opened it. */
    @Before
    public void freshInstall() {
        AppDatabase.instance = null;
    }

    static View page(FragmentListAdapter adapter, int index) {
        return adapter.getItem(index).getView();
    }

    /**
     * Answers are kept per goal in AppDatabase; a test left half way (the app closed) resumes with
     * them on Continue, and the end sends them all (mode 3 "res") and clears them. Next waits for
     * every question of the page.
     */
    @Test
    public void takeTestLeaveAndResume() throws Exception {
        Activity home = AppRun.signIn(GoalPlay.PHONE, GoalPlay.PASSWORD);
        GoalPlay.play(home, "Work Style");
        AppRun.click(home, R.id.button_continue);
        View questions = page((FragmentListAdapter) BralalixGameFragment.questionPager.getAdapter(), 0);
        GoalPlay.tap(questions.findViewById(R.id.tv_opt4));
        GoalPlay.tap(questions.findViewById(R.id.tv_opt22));
        AppRun.click(home, R.id.iv_next);
        assertEquals(home.getString(R.string.please_select_a_response), ShadowToast.getTextOfLatestToast());
        GoalPlay.tap(questions.findViewById(R.id.tv_opt35));
        String goalId = BralalixGameFragment.goal.getGoalId();
        assertEquals(3, BralalixAnswers.getInstance().getAnswerVOs(home, goalId).size());

        home.finish();
        Activity again = AppRun.start();
        GoalPlay.play(again, "Work Style");
        Dialog resume = ShadowDialog.getLatestDialog();
        assertTrue(GoalPlay.text(resume.getWindow().getDecorView()).contains(again.getString(R.string.retest_personilty)));
        GoalPlay.tap(resume.findViewById(R.id.tv_no));
        AppRun.idle();
        // The restored page counts as answered: Next goes on to the end page.
        AppRun.click(again, R.id.iv_next);
        GoalPlay.tap(page((FragmentListAdapter) BralalixGameFragment.startPager.getAdapter(), 0).findViewById(R.id.button_continue));
        AppRun.idle();

        List<JSONObject> sent = ApiServer.stored("psychom");
        assertEquals("[{\"que_id\":\"b1\",\"answer\":\"4\"},{\"que_id\":\"b2\",\"answer\":\"2\"},{\"que_id\":\"b3\",\"answer\":\"5\"}]",
                sent.get(sent.size() - 1).getJSONArray("res").toString());
        assertTrue(BralalixAnswers.getInstance().getAnswerVOs(again, goalId).isEmpty());
        assertTrue(GoalPlay.shown(again) instanceof BralalixResultFragment);
    }
}
