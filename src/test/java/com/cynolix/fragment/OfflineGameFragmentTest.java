/*
 * Plays a game through GameRun and checks how each answer was scored and timed in
 * BaseActivity.userQuestions, the list the game filled. Picks 1, 2 and 0 are given in that order,
 * so the three questions hold a right, a wrong and an unanswered case.
 */
package com.cynolix.fragment;

import android.app.Activity;

import com.cynolix.vo.UserQuestionVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflineGameFragmentTest {

    /** A right answer earns the skill's 10 points (and 5 for speed when both were right); a wrong or no answer none. */
    @Test
    public void answersAreTimedAndScored() throws Exception {
        Activity home = GameRun.toGame();
        int right = GameRun.answer(home, 1);
        assertTrue("score " + right, right == 10 || right == 15);
        // The running score returned after each answer stays at the first answer's, so the wrong
        // pick 2 and pick 0 add nothing.
        assertEquals(right, GameRun.answer(home, 2));
        assertEquals(right, GameRun.answer(home, 0));

        UserQuestionVO first = BaseActivity.userQuestions.get(0), late = BaseActivity.userQuestions.get(2);
        assertEquals(right, first.getPlayer1Score());
        assertTrue("time " + first.getPlayer1Time(), first.getPlayer1Time() > 0 && first.getPlayer1Time() < 10);
        assertEquals("Correct Answer", first.getOptions().get(0).getFlag());
        assertEquals("User Answer", BaseActivity.userQuestions.get(1).getOptions().get(1).getFlag());
        // The third question, given 0, is charged the full 10 seconds.
        assertEquals(10, late.getPlayer1Time());
    }
}
