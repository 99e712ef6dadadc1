package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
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

    static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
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

        GoalLevelTabFragment levels = fragment(screen, GoalLevelTabFragment.class);
        assertEquals(16, levels.gridViewLevel.getAdapter().getCount());
        assertEquals("drawable/pro_bronze_index", levels.levels[8].getImage());
        assertEquals("200", levels.levels[8].getGames());
        assertEquals("5", levels.levels[7].getRate());
        assertEquals("0", levels.levels[9].getRate());
    }

    @Test
    public void levelCellShowsItsRatesAndTheLockedCardSaysSo() throws Exception {
        Activity screen = openPerformance("9000000106", "dina1234");
        GoalLevelTabFragment levels = fragment(screen, GoalLevelTabFragment.class);
        levels.gridViewLevel.setSelection(8);
        AppRun.idle();
        AppRun.tap(levels.gridViewLevel.getChildAt(8 - levels.gridViewLevel.getFirstVisiblePosition()).findViewById(R.id.rl_level));
        Dialog stats = ShadowDialog.getLatestDialog();
        assertEquals("(5/5)", text(stats.getWindow().getDecorView(), R.id.tv_rate));
        assertEquals("200", text(stats.getWindow().getDecorView(), R.id.txt_game_count));
        assertEquals("40001", text(stats.getWindow().getDecorView(), R.id.tv_current));

        // The separate card holds the 17th band (Champ Free), which Dina has not reached.
        AppRun.tap(levels.getView().findViewById(R.id.rl_level));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(text(locked.getWindow().getDecorView(), R.id.tv_loading).contains("not unlocked"));
    }
}
