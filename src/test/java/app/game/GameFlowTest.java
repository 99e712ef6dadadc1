/*
 * Drives the Play button through its first-run rules dialog and through each reply that the
 * can-play check gives, using GameRun and the local ApiServer. Each case changes data on the
 * server with GameRun.post (a player field, a psychom result, or a login from another device),
 * taps Play, and checks the dialog or screen that follows. Most cases then put the data back, so
 * the next case starts from a player who can play. The dismiss helper asserts that a dialog with
 * the given text exists, then closes it.
 */
package app.game;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.fragment.GameRun;
import com.cynolix.fragment.ProfileFragment;
import com.cynolix.fragment.SearchOpponentFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;

import app.base.BaseActivity;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    @Test
    public void playShowsTheRulesOnFirstRunThenSearchesForAnOpponent() throws Exception {
        Activity home = GameRun.play();
        assertNotNull(GameRun.dialogWith("GAME RULES"));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(GameRun.screen(home) instanceof SearchOpponentFragment);
        assertEquals(BaseActivity.messages.getString("SEARCHING_OPPONENT"), GameRun.text(home, R.id.tv_serch));
        // Reading with a default of true means the check passes only if the flag was really
        // written as false.
        assertTrue(!home.getSharedPreferences("com.cynolix.activity", 0).getBoolean("firstrunforgame", true));
    }

    /** 404A asks for an update, 404D for the profile, 404I offers a retest, 404L logs out, 404G opens the profile. */
    @Test
    public void canPlayRepliesTakeTheirPaths() throws Exception {
        Activity home = AppRun.home();
        JSONObject asha = new JSONObject().put("player_id", "101");

        // A lowered appVersion brings up the APP_VERSION_UPDATE prompt. It is reset to null right
        // after the tap, so later cases are not caught by it.
        BaseActivity.appVersion = "0.9";
        GameRun.tapPlay(home);
        BaseActivity.appVersion = null;
        dismiss(BaseActivity.messages.getString("APP_VERSION_UPDATE"));

        // An empty email leads to the profile prompt. The email is restored before the dialog is
        // checked.
        GameRun.post("updateplayer", new JSONObject(asha.toString()).put("email", ""));
        GameRun.tapPlay(home);
        GameRun.post("updateplayer", new JSONObject(asha.toString()).put("email", "asha@example.com"));
        dismiss(BaseActivity.messages.getString("PROFILE_UPDATE"));

        // Storing a result for goal 1001 makes the player count as having taken the test, which
        // brings up the retest offer.
        GameRun.post("addpsychomresult", new JSONObject().put("goal_id", "1001").put("player_id", "101")
                .put("res", new JSONArray().put(new JSONObject().put("que_id", "b1").put("answer", "3"))));
        GameRun.tapPlay(home);
        Dialog retest = GameRun.dialogWith("You have taken this test. Take it again?");
        AppRun.tap(retest.findViewById(R.id.tv_yes));
        // Choosing Yes must not send anything for goal 1001 to psychom; it leads on to the rules
        // dialog instead.
        for (JSONObject sent : ApiServer.stored("psychom")) {
            assertTrue(!"1001".equals(sent.optString("goal_id")));
        }
        dismiss("GAME RULES");

        JSONObject login = new JSONObject().put("player_id", "101").put("username", AppRun.PHONE)
                .put("password", Base64.getEncoder().encodeToString(AppRun.PASSWORD.getBytes()));
        // A login recorded with another device id ends this device's session.
        GameRun.post("login", new JSONObject(login.toString()).put("device_id", "another-phone"));
        GameRun.tapPlay(home);
        // Robolectric may supply no ANDROID_ID. In that case a logout clears the other session;
        // otherwise the login is recorded again with this device's id.
        String device = Settings.Secure.getString(home.getContentResolver(), Settings.Secure.ANDROID_ID);
        GameRun.post(device == null ? "logout" : "login", login.put("device_id", device));
        dismiss("You are signed in on another device");

        // An empty city sends the player to the profile screen, with "_index" naming the field to
        // fill in.
        GameRun.post("updateplayer", new JSONObject(asha.toString()).put("city", ""));
        GameRun.tapPlay(home);
        GameRun.post("updateplayer", new JSONObject(asha.toString()).put("city", "Pune"));
        assertTrue(GameRun.screen(home) instanceof ProfileFragment);
        assertEquals("city", GameRun.screen(home).getArguments().getString("_index"));
    }

    /**
     * Fails with the list of open dialogs when none shows the text; otherwise closes the one found
     * and lets queued work run.
     */
    private static void dismiss(String text) throws Exception {
        Dialog dialog = GameRun.dialogWith(text);
        assertNotNull("no dialog " + text + " in" + GameRun.dialogs(), dialog);
        dialog.dismiss();
        AppRun.idle();
    }
}
