package com.cynolix.fragment;

import android.app.Activity;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.vo.OpponentVO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.base.BaseActivity;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchOpponentFragmentTest {

    /** Nobody else in the room: after its wait the app shows its bot opponent and plays the offline game. */
    @Test
    public void withNoSecondPlayerTheBotPlays() throws Exception {
        Activity home = GameRun.play();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        for (int i = 0; i < 15 && !(GameRun.screen(home) instanceof OfflineGameFragment); i++) {
            AppRun.idle();
        }
        OpponentVO bot = BaseActivity.keyValueStore.getOpponent("opponent");
        assertTrue(GameRun.screen(home) instanceof OfflineGameFragment);
        assertEquals(bot.getPlayerName(), GameRun.text(home, R.id.tv_opponent_user));
        for (int i = 0; i < 10 && !GameRun.questionShown(home); i++) {
            AppRun.idle();
        }
        assertEquals("Which keyword makes a field shared by all instances?", GameRun.text(home, R.id.tv_question));
        for (int option : new int[]{1, 1, 3, 3, 2}) {
            GameRun.answer(home, option);
        }
        assertTrue(GameRun.screen(home) instanceof ResultFragment);
        List<JSONObject> games = ApiServer.stored("games");
        JSONObject game = games.get(games.size() - 1);
        assertEquals("101", game.getString("player1_id"));
        assertEquals("0", game.getString("player2_id"));
        assertEquals("Y", game.getString("is_vp"));
        assertTrue(game.getInt("game_id") > 1000);
    }
}
