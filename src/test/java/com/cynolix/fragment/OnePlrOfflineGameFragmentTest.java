package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cynolix.AppRun;
import com.cynolix.R;

import app.base.BaseActivity;

import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnePlrOfflineGameFragmentTest extends GoalPlay {

    /** A pick that leaves the game with the back key instead of answering. */
    static final int ABANDON = -1;

    /**
     * Plays the one-player goal "Office Tools" from the home screen: with no second player in the
     * multiplayer stand-in's room the search falls back to the offline game. Each question is
     * answered 2 s after it shows with the given option (0: the time runs out). Returns what the
     * screen showed at each question, then the summary's texts.
     */
    static List<String> playAlone(Activity home, int... picks) throws Exception {
        play(home, "Office Tools");
        List<String> seen = new ArrayList<>();
        String question = "";
        for (int step = 0; step < 400 && !(shown(home) instanceof OnePlrSummaryFragment); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
            View game = shown(home).getView();
            TextView shown = game == null ? null : game.findViewById(R.id.tv_question);
            View first = game == null ? null : game.findViewById(R.id.btn_option_1);
            if (shown != null && shown.isShown() && first != null && first.isShown()
                    && !question.equals(shown.getText().toString())) {
                question = shown.getText().toString();
                assertTrue(shown(home) instanceof OnePlrOfflineGameFragment);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
                seen.add(text(game));
                int pick = picks[seen.size() - 1];
                if (pick == ABANDON) {
                    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    Dialog ask = ShadowDialog.getLatestDialog();
                    assertTrue(text(ask.getWindow().getDecorView()).contains(BaseActivity.messages.getString("ABONDAN_MSG")));
                    tap(ask.findViewById(R.id.tv_yes));
                } else if (pick != 0) {
                    tap(game.findViewById(pick));
                }
            }
        }
        AppRun.idle();
        seen.add(text(shown(home).getView()));
        return seen;
    }

    /** The score shown on a game screen's texts: the first number after the skill name. */
    static int score(String texts) {
        return Integer.parseInt(texts.split("\n  ")[2]);
    }

    /** Questions come from the question service; right answers score, wrong ones don't, unanswered ones time out. */
    @Test
    public void playAloneAgainstTheClock() throws Exception {
        Activity home = AppRun.signIn(PHONE, PASSWORD);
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
        JSONObject game = lastStored("games");
        assertEquals("108", game.getString("player1_id"));
        assertEquals("15", game.getString("skill_id"));
        // The total adds the finish bonus (and the win bonus when ahead of the bot) to the points.
        assertTrue(summary, summary.startsWith("\n  Office Tools\n  " + game.getInt("player1_points") + "\n"));
        assertTrue(game.toString(), game.getInt("player1_points") >= afterRight + 10);
    }

    /** Back during the game asks first; Yes abandons it: the result goes up as abandoned and the summary opens. */
    @Test
    public void abandonMidGame() throws Exception {
        Activity home = AppRun.signIn(PHONE, PASSWORD);
        List<String> seen = playAlone(home, R.id.btn_option_1, ABANDON);
        assertTrue(seen.get(2), seen.get(2).contains("Out of 1 attempted question"));
        JSONObject result = lastStored("games");
        assertEquals("Y", result.getString("is_ab"));
        assertEquals("108", result.getString("abandon_player_id"));
    }

    /** A real player joining the room (a two-player search takes a room of its skill) is loaded and played online. */
    @Test
    public void aRealOpponentInTheRoomIsPlayedOnline() throws Exception {
        Activity home = AppRun.signIn(PHONE, PASSWORD);
        play(home, "Office Tools");
        WarpClient other = WarpClient.newClient();
        String[] room = new String[1];
        other.addZoneRequestListener((ZoneRequestListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ZoneRequestListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onGetMatchedRoomsDone")) {
                        for (RoomData data : ((MatchedRoomsEvent) args[0]).getRoomsData()) {
                            // The newest room of one player is this search's.
                            if (room[0] == null || Integer.parseInt(data.getId()) > Integer.parseInt(room[0])) {
                                room[0] = data.getId();
                            }
                        }
                    }
                    return null;
                }));
        // Asha (101) with her goal 1001, the stand-in's first.
        other.connectWithUserName("101-1001-1", "");
        other.getRoomInRange(1, 1);
        AppRun.idle();
        other.joinRoom(room[0]);
        for (int i = 0; i < 5 && !(shown(home) instanceof OnePlrGameFragment); i++) {
            AppRun.idle();
        }
        other.disconnect();
        assertTrue(String.valueOf(shown(home)), shown(home) instanceof OnePlrGameFragment);
        assertEquals("Asha Rao", BaseActivity.keyValueStore.getOpponent("opponent").getPlayerName());
    }
}
