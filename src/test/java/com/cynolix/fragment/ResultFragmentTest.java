/*
 * Plays a game through to the result screen while ApiServer runs on an edited copy of its data
 * file, and checks what the result screen shows, stores and sends. The test reads
 * ApiServer.DATA_FILE and puts the first user's first goal one point past the first level's max.
 * It writes the copy to a temp file and restarts ApiServer with DATA_PROPERTY pointing at it.
 * playAndCheck then checks the status text, the stored rows, the goal-extension dialog and the
 * performance screen. The finally block always stops the server, clears the property, deletes the
 * copy and restarts ApiServer on its default data.
 */
package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.s2.FinalResult;
import com.cynolix.vo.Goal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import app.base.BaseActivity;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {

    /** The result with the stored rows; past its target the goal is extended; performance shows the stand-in's goal. */
    @Test
    public void resultIsShownStoredAndTheGoalUpdated() throws Exception {
        // The stand-in restarted on a copy of its data in which the player's goal has just passed its target level.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(ApiServer.DATA_FILE)), StandardCharsets.UTF_8));
        JSONObject first = data.getJSONArray("levels").getJSONObject(0);
        // With the goal at the level's max plus one (a max of 1000 gives 1001) and tlevel naming
        // that same level, the goal is just past its target, so the result screen offers to extend
        // it.
        data.getJSONArray("users").getJSONObject(0).getJSONArray("goals").getJSONObject(0)
                .put("points", first.getInt("max") + 1).put("tlevel", first.getString("id"));
        File file = File.createTempFile("server-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // ApiServer is stopped before the property is set so that the start below reads the copy;
        // stopping later would leave the old data loaded.
        ApiServer.stop();
        System.setProperty(ApiServer.DATA_PROPERTY, file.getPath());
        try {
            ApiServer.start();
            playAndCheck();
        } finally {
            // Stopping before clearing the property, and restarting only after it, means the last
            // start runs on the default data file, which is what later tests expect.
            ApiServer.stop();
            System.clearProperty(ApiServer.DATA_PROPERTY);
            file.delete();
            ApiServer.start();
        }
    }

    private static void playAndCheck() throws Exception {
        Activity home = GameRun.toResult();
        assertTrue(GameRun.screen(home) instanceof ResultFragment);

        FinalResult[] results = BaseActivity.keyValueStore.getFinalResults("result");
        // Two final results are stored; the one whose userName starts with "101-" is taken as the
        // player's own, and otherwise the second entry is used.
        FinalResult own = results[0].userName.startsWith("101-") ? results[0] : results[1];
        String status = GameRun.text(home, R.id.tv_game_status);
        // The stored gameStatus sets the expected text: "Win" gives "You WON", "Lose" gives "You
        // LOSE", and any other value gives "It's a TIE".
        assertEquals(own.gameStatus.equals("Win") ? "You WON" : own.gameStatus.equals("Lose") ? "You LOSE" : "It's a TIE", status);
        assertEquals(5, BaseActivity.keyValueStore.getUserQuestions("summery").length);
        // Each kind's most recent row on the server must carry the game id of this result,
        // compared as a string.
        assertEquals(String.valueOf(own.gameId), last("locations").getString("game_id"));
        assertEquals(String.valueOf(own.gameId), last("achievements").getString("game_id"));
        assertEquals(String.valueOf(own.gameId), last("games").getString("game_id"));

        // Finds the dialog whose text is the ACHIEVE_MSG message; the list of open dialogs is the
        // failure message if none matches.
        Dialog extend = GameRun.dialogWith(BaseActivity.messages.getString("ACHIEVE_MSG"));
        assertNotNull(GameRun.dialogs(), extend);
        AppRun.tap(extend.findViewById(R.id.tv_yes));
        assertNotNull(GameRun.dialogs(), GameRun.dialogWith("Goal updated"));
        Goal extended = BaseActivity.application.getSession().getGoals()[0];
        assertEquals("100000", extended.getMaxPoints());

        AppRun.click(home, R.id.btn_performance);
        // The goal is fetched from the server directly, so the check compares the session's goal
        // with the server's current points and not with a value cached in the app.
        JSONObject served = GameRun.post("refreshgoal", new JSONObject().put("player_profile_id", "1001")).getJSONObject("data");
        assertTrue(GameRun.screen(home) instanceof PerformanceSkillFragment);
        assertEquals(served.getString("points"), BaseActivity.application.getSession().getGoals()[0].getPoints());
    }

    /**
     * Returns the most recently stored record of the kind; an empty list makes get(-1) throw.
     */
    private static JSONObject last(String kind) {
        List<JSONObject> list = ApiServer.stored(kind);
        return list.get(list.size() - 1);
    }
}
