/*
 * Drives the opponent search from the play screen down each of its endings: no second player, so a
 * bot and the offline game; back pressed while the bot is shown; a live game against a second
 * WarpClient; and a virtual opponent that drops out. The live tests share playingWith, which
 * connects a second client, creates and joins a room, then taps through the rules dialog, sends
 * "Start Game" and waits for the first question. Every wait is a bounded loop of idle passes that
 * stops as soon as the expected screen or text appears, so a slow step fails on the assertion
 * after it and does not hang.
 */
package com.cynolix.fragment;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.vo.OpponentVO;
import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import app.base.BaseActivity;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchOpponentFragmentTest {

    /** Nobody else in the room: after its wait the app shows its bot opponent and plays the offline game. */
    @Test
    public void withNoSecondPlayerTheBotPlays() throws Exception {
        Activity home = GameRun.play();
        // The rules dialog left by play() is dismissed with OK, which starts the search.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // At most 15 idle passes, ending early once the offline game fragment is on screen.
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
        // One answer per question, five in all; answer moves the game on, so after the last one
        // the result screen is expected.
        for (int option : new int[]{1, 1, 3, 3, 2}) {
            GameRun.answer(home, option);
        }
        assertTrue(GameRun.screen(home) instanceof ResultFragment);
        List<JSONObject> games = ApiServer.stored("games");
        JSONObject game = games.get(games.size() - 1);
        assertEquals("101", game.getString("player1_id"));
        // Player 2 id "0" and is_vp "Y" are how ApiServer records a game against the bot.
        assertEquals("0", game.getString("player2_id"));
        assertEquals("Y", game.getString("is_vp"));
        assertTrue(game.getInt("game_id") > 1000);
    }

    /** The bot shown after the search, the player leaves with back before its game starts: home stays on screen. */
    @Test
    public void leavingWhileTheBotIsShownStaysHome() throws Exception {
        Activity home = GameRun.play();
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        String found = BaseActivity.messages.getString("OPPONENT_FOUND");
        // Up to 400 steps of 100 ms of main-looper time, about 40 simulated seconds, each with 5
        // ms of real sleep so work on other threads can progress; the loop stops once tv_serch
        // shows OPPONENT_FOUND.
        for (int i = 0; i < 400 && !found.equals(GameRun.text(home, R.id.tv_serch)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertEquals(found, GameRun.text(home, R.id.tv_serch));
        assertTrue(GameRun.screen(home) instanceof SearchOpponentFragment);
        // Back opens a confirmation dialog; its Yes button leaves the search, and the dashboard
        // must be shown afterwards.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        AppRun.idle();
        assertTrue(GameRun.screen(home) instanceof DashboardFragment);
    }

    /**
     * A second player waits in a room: the app joins it and plays live (the stand-in's game server). When a
     * player with a level (its badge) leaves, the code ends the game with its error and opens the skill's page.
     */
    @Test
    public void withASecondPlayerTheGameIsLiveUntilTheyLeave() throws Exception {
        Activity home = GameRun.play();
        // The connect name is userId-goalId-levelId, with the level taken from the player's
        // current goal so that the room matches the one the app searches for.
        String ben = "102-1002-" + BaseActivity.application.getGoal().getcLevelId();
        WarpClient other = playingWith(home, ben);
        assertEquals("Ben Okafor", GameRun.text(home, R.id.tv_opponent_user));

        assertEquals("Which keyword makes a field shared by all instances?", GameRun.text(home, R.id.tv_question));
        // The second player's answer to q1 is sent to the room as JSON bytes: choice_2, after 5
        // seconds, tagged with its connect name.
        other.sendUpdatePeers(new JSONObject().put("QuestionId", "q1").put("Answers", "choice_2").put("Time", "5")
                .put("username", ben).toString().getBytes());
        AppRun.idle();
        AppRun.click(home, R.id.btn_option_1);
        // Up to 5 idle passes, stopping once the local score has any text.
        for (int i = 0; i < 5 && GameRun.text(home, R.id.tv_local_score).isEmpty(); i++) {
            AppRun.idle();
        }
        assertEquals("10", GameRun.text(home, R.id.tv_local_score));
        assertEquals("0", GameRun.text(home, R.id.tv_opponent_score));

        // Dropping the second client mid-game must take the app to the skill's performance page
        // with the GAME_ERROR dialog open.
        other.disconnect();
        for (int i = 0; i < 15 && !(GameRun.screen(home) instanceof PerformanceSkillFragment); i++) {
            AppRun.idle();
        }
        assertTrue(GameRun.screen(home) instanceof PerformanceSkillFragment);
        assertNotNull(GameRun.dialogWith(BaseActivity.messages.getString("GAME_ERROR")));
    }

    /**
     * Both play the five questions live (the player right, wrong, right, right, none; the second player always
     * option 2): the result shows the player's win and points, the goal gains them, and the game server stored the game.
     */
    @Test
    public void withASecondPlayerTheLiveGameEndsInTheResult() throws Exception {
        Activity home = GameRun.play();
        String ben = "102-1002-" + BaseActivity.application.getGoal().getcLevelId();
        String goalId = BaseActivity.application.getGoal().getGoalId();
        int points = Integer.parseInt(BaseActivity.application.getGoal().getPoints());
        WarpClient other = playingWith(home, ben);
        // The player's pick for each question in turn; the last entry, 0, is the unanswered fifth
        // question.
        int[] picks = {1, 2, 3, 3, 0};
        for (int q = 0; q < picks.length; q++) {
            assertTrue(GameRun.questionShown(home, GameFragment.class));
            // Question ids run q0 to q4, matching the loop index, and the second player answers
            // choice_2 each time.
            other.sendUpdatePeers(new JSONObject().put("QuestionId", "q" + q).put("Answers", "choice_2").put("Time", "5")
                    .put("username", ben).toString().getBytes());
            GameRun.answer(home, picks[q], GameFragment.class);
        }
        assertTrue(GameRun.screen(home) instanceof ResultFragment);
        assertEquals("You WON", GameRun.text(home, R.id.tv_game_status));
        // The player scores 60 and the opponent 20, and the goal's points go up by the same 60.
        assertEquals("60", GameRun.text(home, R.id.tv_localUserPoint));
        assertEquals("20", GameRun.text(home, R.id.tv_opponentUserPoint));
        assertEquals(String.valueOf(points + 60), BaseActivity.application.getSession().getGoals()[0].getPoints());

        List<JSONObject> games = ApiServer.stored("games");
        // The game row may be stored before the app's update with player1_id reaches it; the list
        // is read again after each of up to 10 idle passes until its last row has that field.
        for (int i = 0; i < 10 && !games.get(games.size() - 1).has("player1_id"); i++) {
            AppRun.idle();
            games = ApiServer.stored("games");
        }
        JSONObject game = games.get(games.size() - 1);
        assertEquals(BaseActivity.keyValueStore.getFinalResults("result")[0].getGameId(), game.getInt("game_id"));
        assertEquals("101", game.getString("winner_player_id"));
        assertEquals("N", game.getString("is_vp"));
        // The goal is read back from the server, so the 60 points must have been saved there as
        // well as in the session.
        JSONObject served = GameRun.post("refreshgoal", new JSONObject().put("player_profile_id", goalId)).getJSONObject("data");
        assertEquals(String.valueOf(points + 60), served.getString("points"));
        // Disconnecting at the end keeps this client out of later tests.
        other.disconnect();
    }

    /** The room's virtual player (0-0-..., a sample card with no level): when it stops mid-game, the game goes on offline. */
    @Test
    public void whenAVirtualOpponentStopsTheGameGoesOnOffline() throws Exception {
        Activity home = GameRun.play();
        // A connect name starting "0-0-" makes the room's player a virtual one, and the app shows
        // the stored opponent card's name for it.
        WarpClient other = playingWith(home, "0-0-" + BaseActivity.application.getGoal().getcLevelId());
        assertEquals(BaseActivity.keyValueStore.getOpponent("opponent").getPlayerName(), GameRun.text(home, R.id.tv_opponent_user));
        assertTrue(GameRun.questionShown(home, GameFragment.class));
        other.disconnect();
        // Waits until InBetWeenOfflineGameFragment shows a question, meaning the game went on
        // offline once the client dropped.
        for (int i = 0; i < 15 && !GameRun.questionShown(home, InBetWeenOfflineGameFragment.class); i++) {
            AppRun.idle();
        }
        assertTrue(GameRun.screen(home) instanceof InBetWeenOfflineGameFragment);
    }

    /**
     * A second client (connect name userId-goalId-levelId) waits in a room of the skill; past the rules the app joins
     * it, and once both started, the game server's first question shows.
     */
    private WarpClient playingWith(Activity home, String name) throws Exception {
        // The order matters: the room must exist and be joined by this client before OK is tapped,
        // so that the app finds a waiting player and not an empty search.
        WarpClient other = WarpClient.newClient();
        // A one-element array lets the listener lambda hand back the room id.
        String[] room = new String[1];
        // The proxy handles only onCreateRoomDone and records the new room's id; every other
        // listener method does nothing.
        other.addZoneRequestListener((ZoneRequestListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ZoneRequestListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCreateRoomDone")) {
                        room[0] = ((RoomEvent) args[0]).getData().getId();
                    }
                    return null;
                }));
        other.connectWithUserName(name, "");
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("level", BaseActivity.application.getGoal().getcLevelId());
        properties.put("subskill", "Java Basics");
        properties.put("isVirtual", "false");
        // A two-player room named after the skill, with level, subskill and isVirtual properties
        // the app matches when it searches.
        other.createRoom("Java Basics", "Ben Okafor", 2, properties);
        // The idle pass lets onCreateRoomDone run before joinRoom; without it, room[0] may still
        // be null.
        AppRun.idle();
        other.joinRoom(room[0]);

        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        for (int i = 0; i < 5 && !(GameRun.screen(home) instanceof GameFragment); i++) {
            AppRun.idle();
        }
        assertTrue(GameRun.screen(home) instanceof GameFragment);
        // "Start Game" sent by the second client is what starts the live game on both sides.
        other.sendUpdatePeers("Start Game".getBytes());
        for (int i = 0; i < 10 && !GameRun.questionShown(home, GameFragment.class); i++) {
            AppRun.idle();
        }
        return other;
    }
}
