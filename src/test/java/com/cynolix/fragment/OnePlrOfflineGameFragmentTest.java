package com.cynolix.fragment;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cynolix.AppRun;
import com.cynolix.R;

import app.database.AppDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnePlrOfflineGameFragmentTest {

    /** A fresh install: the app's database singleton outlives the test that opened it. */
    @Before
    public void freshInstall() {
        AppDatabase.instance = null;
    }

    /**
     * Plays the one-player goal "Office Tools" from the home screen: with no second player in the
     * multiplayer stand-in's room the search falls back to the offline game. Each question is
     * answered 2 s after it shows with the given option (0: the time runs out). Returns what the
     * screen showed at each question, then the summary's texts.
     */
    static List<String> playAlone(Activity home, int... picks) throws Exception {
        GoalPlay.play(home, "Office Tools");
        List<String> seen = new ArrayList<>();
        String question = "";
        for (int step = 0; step < 400 && !(GoalPlay.shown(home) instanceof OnePlrSummaryFragment); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
            View game = GoalPlay.shown(home).getView();
            TextView shown = game == null ? null : game.findViewById(R.id.tv_question);
            View first = game == null ? null : game.findViewById(R.id.btn_option_1);
            if (shown != null && shown.isShown() && first != null && first.isShown()
                    && !question.equals(shown.getText().toString())) {
                question = shown.getText().toString();
                assertTrue(GoalPlay.shown(home) instanceof OnePlrOfflineGameFragment);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
                seen.add(GoalPlay.text(game));
                int pick = picks[seen.size() - 1];
                if (pick != 0) {
                    GoalPlay.tap(game.findViewById(pick));
                }
            }
        }
        AppRun.idle();
        seen.add(GoalPlay.text(GoalPlay.shown(home).getView()));
        return seen;
    }

    /** The score shown on a game screen's texts: the first number after the skill name. */
    static int score(String texts) {
        return Integer.parseInt(texts.split("\n  ")[2]);
    }

    /** Questions come from the question service; right answers score, wrong ones don't, unanswered ones time out. */
    @Test
    public void playAloneAgainstTheClock() throws Exception {
        Activity home = AppRun.signIn(GoalPlay.PHONE, GoalPlay.PASSWORD);
        List<String> seen = playAlone(home, R.id.btn_option_1, R.id.btn_option_1, 0);
        assertTrue(seen.get(0), seen.get(0).contains("Q1. Which key combination copies?\n  Ctrl+C\n  Ctrl+V"));
        assertTrue(seen.get(2), seen.get(2).contains("Q3. Which function adds a range in a sheet?"));
        // The clock runs: 2 s after a question shows, 7 of its 10 s are left.
        assertTrue(seen.get(0), seen.get(0).contains("\n  7\n"));
        int afterRight = score(seen.get(1)), afterWrong = score(seen.get(2));
        assertTrue("right answer: " + afterRight, afterRight == 10 || afterRight == 15);
        assertEquals(afterRight, afterWrong);

        String summary = seen.get(3);
        assertTrue(summary, summary.contains("you got 1 correct, 1 incorrect and 1 not attempted"));
        List<JSONObject> games = ApiServer.stored("games");
        JSONObject game = games.get(games.size() - 1);
        assertEquals("104", game.getString("player1_id"));
        assertEquals("13", game.getString("skill_id"));
        // The total adds the finish bonus (and the win bonus when ahead of the bot) to the points.
        assertTrue(summary, summary.startsWith("\n  Office Tools\n  " + game.getInt("player1_points") + "\n"));
        assertTrue(game.toString(), game.getInt("player1_points") >= afterRight + 10);
    }
}
