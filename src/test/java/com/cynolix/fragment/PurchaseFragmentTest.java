package com.cynolix.fragment;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;
import com.cynolix.Start;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.database.AppDatabase;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {

    static String texts(Activity screen) {
        StringBuilder sb = new StringBuilder();
        Start.texts(screen.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading)).getText().toString();
    }

    /** Clicks the given buttons of the first reward's row on the rewards tab. */
    static void redeemFirst(Activity home, int... ids) throws Exception {
        AppRun.tap(((TabLayout) home.findViewById(R.id.tabspurchase)).getTabAt(1).view);
        AppRun.settle(home.getWindow().getDecorView());
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchaseTabFragment && ((PurchaseTabFragment) f).rewardAdapter != null) {
                for (int id : ids) {
                    AppRun.tap(((PurchaseTabFragment) f).rewardList.getChildAt(0).findViewById(id));
                }
            }
        }
        AppRun.idle();
    }

    /** The player's balance as the stand-in holds it: earned (type 1) less spent coins. */
    static int balance(String playerId) throws Exception {
        int sum = 0;
        for (JSONObject entry : ApiServer.stored("coins")) {
            if (playerId.equals(entry.getString("player_id"))) {
                sum += ("1".equals(entry.getString("type")) ? 1 : -1) * entry.getInt("coins");
            }
        }
        return sum;
    }

    /** A fresh install: the app's database singleton outlives the test that opened it. */
    @Before
    public void freshInstall() {
        AppDatabase.instance = null;
    }

    @Test
    public void accountShowsXpRewardsAndDaysLeft() throws Exception {
        Activity home = AppRun.home();
        Drawer.open(home, 5);
        String shown = texts(home);
        assertEquals(String.valueOf(balance("101")), ((TextView) home.findViewById(R.id.tv_bal_point)).getText().toString());
        TextView daysLeft = home.findViewById(R.id.tv_day_left);
        // Her 7-day trial, counted from her start on Jan 1, 2026, is over: 0, in red.
        assertEquals("0", daysLeft.getText().toString());
        assertEquals(home.getResources().getColor(R.color.red), daysLeft.getCurrentTextColor());
        assertTrue(shown, shown.contains("Opening balance") && shown.contains("Coffee voucher")
                && shown.contains("300 XPs") && shown.contains("AVAILABLE"));
        // The reply is kept under PURCHASE, which the tabs read back.
        assertEquals(2, AppDatabase.getInstance(home).getCoinHistory().getReward().length);
        int redeemed = ApiServer.stored("redemptions").size();
        // 500 XPs are below the server's limit of 1000: the code's message, nothing redeemed.
        redeemFirst(home, R.id.btnredeem);
        assertEquals("You need at least 1000 XPs to claim a Reward.", dialogText());
        assertEquals(redeemed, ApiServer.stored("redemptions").size());
    }

    @Test
    public void redeemWithEnoughXpDeductsOnTheServer() throws Exception {
        Activity home = AppRun.signIn("9000000150", "xp1500");
        Drawer.open(home, 5);
        int before = balance("150");
        // Two of the reward: the count goes with the request.
        redeemFirst(home, R.id.tv_pos, R.id.tv_pos, R.id.tv_neg, R.id.btnredeem);
        assertTrue(dialogText(), dialogText().startsWith("You have requested to redeem 2*100 XPs"));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertEquals("Redeemed Coffee voucher", dialogText());
        assertEquals(before - 200, balance("150"));

        // Opened again: the balance is lower by the reward, which is marked and listed in the history.
        Drawer.open(home, 7);
        Drawer.open(home, 5);
        assertEquals(String.valueOf(before - 200), ((TextView) home.findViewById(R.id.tv_bal_point)).getText().toString());
        String shown = texts(home);
        assertTrue(shown, shown.contains("REDEEMED") && shown.contains("PENDING") && shown.contains("Redeemed Coffee voucher"));
    }
}
