package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.Start;
import com.cynolix.activity.LoginActivity;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.vo.Goal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ResourceBundle;

import app.database.AppDatabase;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DomainFragmentTest {

    /** The clickable view holding a text (a skill tile). */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View tile = view;
            while (!tile.hasOnClickListeners()) {
                tile = (View) tile.getParent();
            }
            return tile;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(Activity screen, String text) throws Exception {
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        AppRun.tap(view);
    }

    private static void yes() throws Exception {
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString();
    }

    /** Signed in, the add-goal question of the home screen answered yes: the skill screen in add mode. */
    private static Activity addGoalScreen(String phone, String password) throws Exception {
        assertTrue(AppRun.signIn(phone, password) instanceof VelvavelActivity);
        Intent link = new Intent(RuntimeEnvironment.getApplication(), VelvavelActivity.class).putExtra("Velvavel", "deep_linking")
                .putExtra("deep_linking", "NewGoal").putExtra("deep_linking_fragment", DashboardFragment.class.getName());
        Activity home = Robolectric.buildActivity(VelvavelActivity.class, link).setup().get();
        AppRun.idle();
        yes();
        Activity login = Start.follow(home);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Signin "register": the skills come from the stand-in, the search narrows them and cancel brings them back; a chosen skill opens the target-level screen. */
    @Test
    public void registerListsTheStandInSkillsAndOpensTheLevels() throws Exception {
        Activity login = AppRun.start();
        AppRun.click(login, R.id.mobiButtonLogin);
        AppRun.click(login, R.id.rlbe);
        AppRun.click(login, R.id.btn_reg);
        AppRun.click(login, R.id.imageViewMenu);
        ((TextView) login.findViewById(R.id.mobiEditSearchSkill)).setText("sales");
        AppRun.idle();
        assertEquals(1, ((ViewGroup) login.findViewById(R.id.hl_tech)).getChildCount());
        AppRun.click(login, R.id.iv_search_cancel);
        assertTrue(((ViewGroup) login.findViewById(R.id.hl_tech)).getChildCount() > 1);
        tap(login, "Sales Pitch");
        assertEquals("Sales Pitch", ((TextView) login.findViewById(R.id.tv_sub_skill)).getText().toString());
    }

    /**
     * Adding a goal from the home screen (opened by the "NewGoal" link of a notification): a
     * personality test is added from its details, a secured skill asks support for its key, a paid
     * one asks to confirm its coins and then plays; the goals are stored by the stand-in and are in
     * AppDatabase on the next sign-in.
     */
    @Test
    public void addGoalConfirmsCoinsAndStoresTheGoal() throws Exception {
        // Team Fit, a personality test whose tile (no name) is the last of a row wider than the
        // screen, opens its details; continue and Yes to its terms add it, and the home screen shows it.
        Activity login = addGoalScreen("9822233344", "eli2026x");
        ViewGroup row = login.findViewById(R.id.hl_tech);
        assertTrue(row.getChildCount() > 3);
        AppRun.tap(row.getChildAt(row.getChildCount() - 1).findViewById(R.id.rl_skill));
        AppRun.click(login, R.id.li_lets_continue);
        yes();
        Activity home = Start.follow(login);
        assertTrue(home instanceof VelvavelActivity);
        StringBuilder shown = new StringBuilder();
        Start.texts(home.findViewById(R.id.hgl_goal), shown);
        assertTrue(shown.toString(), shown.toString().contains("Team Fit"));

        login = addGoalScreen("9822233344", "eli2026x");

        tap(login, "Secure Coding");
        Intent mail = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("14"));

        tap(login, "Sales Pitch");
        ResourceBundle messages = ResourceBundle.getBundle("Messages");
        assertEquals(messages.getString("THIS_IS_A_PAID_SKILL") + " 50 " + messages.getString("COINS_WILL_BE_DEDUCTED"), dialogText());
        yes();
        AppRun.click(login, R.id.iv_pro);
        AppRun.click(login, R.id.mobiButtonContinue);
        home = Start.follow(login);
        assertTrue(home instanceof VelvavelActivity);
        JSONObject paid = ApiServer.stored("coins").get(ApiServer.stored("coins").size() - 1);
        assertEquals("105", paid.optString("player_id"));
        assertEquals("50", paid.optString("coins"));
        // The paid goal plays from its home tile.
        GoalPlay.play(home, "Sales Pitch");
        for (int i = 0; i < 20 && !GameRun.questionShown(home); i++) {
            AppRun.idle();
        }
        assertTrue(GameRun.questionShown(home));

        Activity again = AppRun.signIn("9822233344", "eli2026x");
        Goal[] goals = AppDatabase.getInstance(again).getGoals();
        // The two goals and the add-goal slot.
        assertEquals(3, goals.length);
        assertEquals("32", goals[0].getSubSkillId());
        assertEquals("13", goals[1].getSubSkillId());
        assertEquals("Pro", goals[1].gettLevel());
    }

    /** A paid skill the player's coins don't cover: the stand-in refuses `canadd`, and the app offers to buy coins. */
    @Test
    public void paidSkillWithoutEnoughCoinsOffersAPurchase() throws Exception {
        Activity login = addGoalScreen("9988776655", "chenli99");
        tap(login, "Sales Pitch");
        yes();
        assertEquals("You need 50 coins to add this skill", dialogText());
        assertEquals(ResourceBundle.getBundle("Messages").getString("PURCHASE_MSG"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes)).getText().toString());
    }
}
