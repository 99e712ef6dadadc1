package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.Start;
import com.cynolix.activity.SplashActivity;
import com.cynolix.vo.BralalixAnswers;

import app.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BralalixGameFragmentTest extends GoalPlay {

    /**
     * Answers are kept per goal in AppDatabase; a test left half way (the app closed) resumes with
     * them on Continue, and the end sends them all (mode 3 "res") and clears them. Next waits for
     * every question of the page.
     */
    @Test
    public void takeTestLeaveAndResume() throws Exception {
        Activity home = AppRun.signIn(PHONE, PASSWORD);
        play(home, "Work Style");
        AppRun.click(home, R.id.button_continue);
        View questions = firstPage(BralalixGameFragment.questionPager);
        tap(questions.findViewById(R.id.tv_opt4));
        tap(questions.findViewById(R.id.tv_opt22));
        AppRun.click(home, R.id.iv_next);
        assertEquals(home.getString(R.string.please_select_a_response), ShadowToast.getTextOfLatestToast());
        tap(questions.findViewById(R.id.tv_opt35));
        String goalId = BralalixGameFragment.goal.getGoalId();
        assertEquals(3, BralalixAnswers.getInstance().getAnswerVOs(home, goalId).size());

        home.finish();
        // The app started again on the same install (AppRun.start would be a fresh one).
        AppDatabase.instance.close();
        AppDatabase.instance = null;
        Activity again = Start.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        play(again, "Work Style");
        Dialog resume = ShadowDialog.getLatestDialog();
        assertTrue(text(resume.getWindow().getDecorView()).contains(again.getString(R.string.retest_personilty)));
        tap(resume.findViewById(R.id.tv_no));
        AppRun.idle();
        // The restored page counts as answered: Next goes on to the end page.
        AppRun.click(again, R.id.iv_next);
        tap(firstPage(BralalixGameFragment.startPager).findViewById(R.id.button_continue));
        AppRun.idle();

        assertEquals("[{\"que_id\":\"b1\",\"answer\":\"4\"},{\"que_id\":\"b2\",\"answer\":\"2\"},{\"que_id\":\"b3\",\"answer\":\"5\"}]",
                lastStored("psychom").getJSONArray("res").toString());
        assertTrue(BralalixAnswers.getInstance().getAnswerVOs(again, goalId).isEmpty());
        assertTrue(shown(again) instanceof BralalixResultFragment);
    }

    /** Back on the first page of a started test asks first: No keeps the answers, Yes drops them and goes home. */
    @Test
    public void quitAsksAndDropsAnswers() throws Exception {
        Activity home = AppRun.signIn(PHONE, PASSWORD);
        play(home, "Work Style");
        AppRun.click(home, R.id.button_continue);
        tap(firstPage(BralalixGameFragment.questionPager).findViewById(R.id.tv_opt2));
        String goalId = BralalixGameFragment.goal.getGoalId();
        AppRun.click(home, R.id.iv_back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(text(ask.getWindow().getDecorView()).contains(home.getString(R.string.are_you_sure_you_to_wish)));
        tap(ask.findViewById(R.id.tv_no));
        assertEquals(1, BralalixAnswers.getInstance().getAnswerVOs(home, goalId).size());
        AppRun.click(home, R.id.iv_back);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        AppRun.idle();
        assertTrue(BralalixAnswers.getInstance().getAnswerVOs(home, goalId).isEmpty());
        assertTrue(shown(home) instanceof DashboardFragment);
    }
}
