package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cynolix.AppRun;
import com.cynolix.R;

import app.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Performance: a goal's progress, level rates and games, from the stand-in's stored results. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceSkillFragmentTest {

    /** Signs in and opens the performance screen of the player's first goal from its dashboard tile. */
    static Activity openPerformance(String phone, String password) throws Exception {
        AppDatabase.instance = null; // an earlier test's database (and its signed-in player) stays in the static
        Activity home = AppRun.signIn(phone, password);
        AppRun.tap(home.findViewById(R.id.hgl_goal).findViewById(R.id.iv_action));
        return home;
    }

    /**
     * Taps the performance screen's tab at the position (0 progress, 1 level, 2 report). The pager
     * slides to its page as frames are drawn, and Robolectric draws none: the screen is drawn here.
     */
    static void tab(Activity screen, int position) throws Exception {
        AppRun.tap(fragment(screen, PerformanceSkillFragment.class).tabLayout.getTabAt(position).view);
        AppRun.settle(screen.getWindow().getDecorView());
    }

    static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Brings a view the code fills onto the screen as its scrolling parents do, and fails if any of it stays hidden. */
    static void onScreen(View view) {
        String name = view.getResources().getResourceEntryName(view.getId());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(name + " is hidden", view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                && seen.width() > 0 && seen.height() == view.getHeight());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void progressLevelsAndGamesShow() throws Exception {
        // Dina's stored goal: 45000 points in 200 games, target Pro Diamond (60000).
        Activity screen = openPerformance("9000000106", "dina1234");
        View progress = fragment(screen, GoalGameTabFragment.class).getView();
        assertEquals("225", text(progress, R.id.txt_avg_point));
        assertEquals("60,000", text(progress, R.id.tvTotalPoints));
        assertEquals("45,000", text(progress, R.id.tvPoints));
        // The cards the code sizes, the win/loss pie whole, and the header's coin mark.
        for (int id : new int[]{R.id.card_view_avg, R.id.chart, R.id.card_view_date, R.id.card_view_winstrick}) {
            onScreen(progress.findViewById(id));
        }
        onScreen(screen.findViewById(R.id.iv_coins_img));

        GoalLevelTabFragment levels = fragment(screen, GoalLevelTabFragment.class);
        assertEquals(16, levels.gridViewLevel.getAdapter().getCount());
        assertEquals("drawable/pro_bronze_index", levels.levels[8].getImage());
        assertEquals("200", levels.levels[8].getGames());
        assertEquals("5", levels.levels[7].getRate());
        // Her stored answers: 780 of 1000 right, in 4200 seconds.
        assertEquals("78", levels.levels[8].getCorPer());
    }

    @Test
    public void levelCellShowsItsRatesAndTheLockedCardSaysSo() throws Exception {
        Activity screen = openPerformance("9000000106", "dina1234");
        GoalLevelTabFragment levels = fragment(screen, GoalLevelTabFragment.class);
        tab(screen, 1);
        AppRun.tap(levels.gridViewLevel.getChildAt(8).findViewById(R.id.rl_level));
        Dialog stats = ShadowDialog.getLatestDialog();
        assertEquals("(5/5)", text(stats.getWindow().getDecorView(), R.id.tv_rate));
        assertEquals("200", text(stats.getWindow().getDecorView(), R.id.txt_game_count));
        assertEquals("40001", text(stats.getWindow().getDecorView(), R.id.tv_current));
        assertEquals("4Sec.", text(stats.getWindow().getDecorView(), R.id.tv_avgtime));
        // The answer share can be read and OK closes the statistics.
        onScreen(stats.findViewById(R.id.chart_cor));
        AppRun.tap(stats.findViewById(R.id.tv_ok));
        assertFalse(stats.isShowing());

        // Pro Silver (45001 points) is beyond her 45000: locked.
        AppRun.tap(levels.gridViewLevel.getChildAt(9).findViewById(R.id.rl_level));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_loading).contains("not unlocked"));

        // The separate card holds the 17th band (Champ Free), which Dina has not reached.
        AppRun.tap(levels.getView().findViewById(R.id.rl_level));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(text(locked.getWindow().getDecorView(), R.id.tv_loading).contains("not unlocked"));
    }
}
