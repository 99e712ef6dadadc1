/*
 * Opens the leaderboard, taps the first-place picture, and reads the summary card's name, employee
 * code, member-since line, points and rank from its dialog. Tapping the signed-in player's own
 * second-place picture must open nothing. The test checks this by requiring the latest dialog to
 * still be the same card.
 */
package app.game;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.fragment.LeaderboardFragment;
import com.cynolix.fragment.LeaderboardFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A player's card: a tap on a leader shows that player's summary from the stand-in (task plrsummary). */
@RunWith(RobolectricTestRunner.class)
public class UserSummaryActivityTest {

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aLeadersCardShowsTheirSummary() throws Exception {
        LeaderboardFragment board = LeaderboardFragmentTest.openLeaderboard();
        AppRun.tap(board.image1); // first place: Ben
        Dialog card = ShadowDialog.getLatestDialog();
        // The card's views belong to the dialog's window, not the activity's, so lookups go
        // through its decor view.
        View view = card.getWindow().getDecorView();
        assertEquals("Ben Okafor", text(view, R.id.tv_name));
        assertEquals("E102", text(view, R.id.tv_emp));
        assertEquals("Member since Jan 01, 2026", text(view, R.id.tv_since));
        assertEquals("410", text(view, R.id.tvpoints));
        assertEquals("1", text(view, R.id.tvrank));

        AppRun.tap(board.image2); // second place is Asha herself: no card
        assertSame(card, ShadowDialog.getLatestDialog());
    }
}
