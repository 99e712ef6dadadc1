package com.cynolix.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.base.BaseActivity;
import app.database.AppDatabase;

import static com.cynolix.fragment.PerformanceSkillFragmentTest.fragment;
import static com.cynolix.fragment.PerformanceSkillFragmentTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Leaderboards: ranks from the stand-in's stored scores, and the 15-minute cache of a fetched board. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardFragmentTest {

    /** Signed in as Asha, opens the drawer's first item, the leaderboard of her two-player goal. */
    public static LeaderboardFragment openLeaderboard() throws Exception {
        AppDatabase.instance = null; // an earlier test's database (and its signed-in player) stays in the static
        Activity home = AppRun.home();
        Drawer.open(home, 0);
        return fragment(home, LeaderboardFragment.class);
    }

    @Test
    public void ranksComeFromStoredScores() throws Exception {
        LeaderboardFragment board = openLeaderboard();
        // Java Basics: Ben has 410 points, Asha 240.
        assertEquals("410", board.tvOne.getText().toString());
        assertEquals("BO", board.tvUser1.getText().toString());
        assertEquals("240", board.tvTwo.getText().toString());
        assertEquals("2", board.tvRank.getText().toString());
        // The period buttons carry their words; the unit tabs and the ranked list are on the screen.
        assertEquals(board.getString(R.string.weekly), board.tvWeekly.getText().toString());
        onScreen(board.tabLayout);
        for (int i = 0; i < board.viewPager.getChildCount(); i++) {
            View page = board.viewPager.getChildAt(i);
            if (page.getLeft() == board.viewPager.getScrollX()) {
                onScreen(page.findViewById(R.id.listLeaderboard));
            }
        }
        // The fetched board is kept under the goal and the tab's unit, for the tabs and the cache.
        assertTrue(BaseActivity.keyValueStore.getLeaderboard("11", "Sales")[1].contains("Ben Okafor"));
    }

    @Test
    public void aBoardIsReadFromTheCacheForFifteenMinutes() throws Exception {
        LeaderboardFragment board = openLeaderboard();
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String kept = "{\"status\":\"201\",\"msg\":\"Leaderboard\",\"rank\":\"7\",\"data\":[]}";
        AppDatabase store = BaseActivity.keyValueStore;

        store.clearLeaderboard();
        store.saveLeaderboard("101", "11", kept, "Sales", utc.format(new Date(System.currentTimeMillis() - 10 * 60000L)));
        board.tabLayout.getTabAt(0).select(); // reselecting the unit tab reloads it
        AppRun.idle();
        assertEquals("7", board.tvRank.getText().toString());

        // Older than 15 minutes (70 here): fetched again from the stand-in.
        store.clearLeaderboard();
        store.saveLeaderboard("101", "11", kept, "Sales", utc.format(new Date(System.currentTimeMillis() - 70 * 60000L)));
        board.tabLayout.getTabAt(0).select();
        AppRun.idle();
        assertEquals("2", board.tvRank.getText().toString());

        // A board kept for this tab's week is not shown once Monthly was chosen on another tab.
        store.clearLeaderboard();
        store.saveLeaderboard("101", "11", kept, "Sales", utc.format(new Date(System.currentTimeMillis() - 10 * 60000L)));
        board.tabLayout.getTabAt(1).select();
        AppRun.idle();
        AppRun.tap(board.tvMonthly);
        AppRun.idle();
        board.tabLayout.getTabAt(0).select();
        AppRun.idle();
        assertEquals("2", board.tvRank.getText().toString());

        // Nor once the board, left on Monthly, is opened again (on Weekly).
        store.saveLeaderboard("101", "11", kept, "Sales", utc.format(new Date()));
        Activity home = board.getActivity();
        Drawer.open(home, 1);
        Drawer.open(home, 0);
        assertEquals("2", fragment(home, LeaderboardFragment.class).tvRank.getText().toString());
    }
}
