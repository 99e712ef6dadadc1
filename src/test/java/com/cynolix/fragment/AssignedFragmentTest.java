/*
 * Checks that asking for a completed course's assessment starts the quiz of that course's skill.
 * The helper assess walks a course row through start, end and test, answering each dialog in
 * order, because End and Test do nothing until the earlier step is done. The goals helper counts
 * the player's goals for one skill, so the tests can tell a newly added goal from one reused
 * without a duplicate. Each test starts with ApiServer stopped and the database singleton cleared.
 */
package com.cynolix.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import app.database.AppDatabase;
import app.game.GameFlow;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.vo.Goal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ApiServer;

import static com.cynolix.fragment.CoursesFragmentTest.answer;
import static com.cynolix.fragment.CoursesFragmentTest.courses;
import static com.cynolix.fragment.CoursesFragmentTest.row;
import static com.cynolix.fragment.CoursesFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The assessment of a completed course starts the quiz of the course's skill. */
@RunWith(RobolectricTestRunner.class)
public class AssignedFragmentTest {

    @Before
    public void fresh() {
        ApiServer.stop();
        // Clearing the singleton makes the next AppDatabase.getInstance build a new one, so no
        // signed-in user or goal from the last test remains.
        AppDatabase.instance = null;
    }

    /** Starts and completes the course of a row, then asks for its assessment; returns what shows. */
    static String assess(View course) throws Exception {
        // Start: Status, then Yes to confirm and OK to close the "started" notice.
        tap(course.findViewById(R.id.btn_status));
        answer(R.id.tv_yes);
        answer(R.id.tv_ok);
        // End: only accepted once the course has started, then the same Yes and OK pair.
        tap(course.findViewById(R.id.btn_end));
        answer(R.id.tv_yes);
        answer(R.id.tv_ok);
        tap(course.findViewById(R.id.btn_test));
        // answer returns the text the dialog showed before its button was tapped, so this checks
        // the Test prompt itself.
        assertTrue(answer(R.id.tv_yes).contains("Would you like to take an Assessment now?"));
        // The dialog that follows Yes is read but left open; the caller taps its OK.
        return CoursesFragmentTest.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static int goals(VelvavelActivity home, String skillId) {
        int count = 0;
        for (Goal goal : home.playerInfo.getGoals()) {
            // Counting instead of stopping at the first match lets a caller see a duplicate goal
            // as 2.
            count += skillId.equals(goal.getSubSkillId()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void assessmentAddsTheSkillAsGoalAndStartsItsQuiz() throws Exception {
        VelvavelActivity home = (VelvavelActivity) courses();
        ((Spinner) home.findViewById(R.id.spinnerGoal)).setSelection(1);
        AppRun.idle();
        assertEquals(0, goals(home, "12"));
        assertTrue(assess(row(home, 0, 0)).contains("The game starts now!"));
        // Exactly one goal for skill 12 now, and it becomes GameFlow's current goal.
        assertEquals(1, goals(home, "12"));
        assertEquals("12", GameFlow.getCurrentGoal().getSubSkillId());
        // OK opens the quiz of the skill's game type: Quick Maths is a two-player game.
        AppRun.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchOpponentFragment);
    }

    @Test
    public void aSkillAlreadyAGoalStartsWithThatGoal() throws Exception {
        VelvavelActivity home = (VelvavelActivity) courses();
        // The first goal is skill 11, the skill of row 0 with the default selection.
        String goalId = home.playerInfo.getGoals()[0].getGoalId();
        assertTrue(assess(row(home, 0, 0)).contains("The game starts now!"));
        // The count stays 1: the assessment reuses the existing goal instead of adding a second
        // one for the same skill.
        assertEquals(1, goals(home, "11"));
        assertEquals(goalId, GameFlow.getCurrentGoal().getGoalId());
    }
}
