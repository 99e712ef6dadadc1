/*
 * Drives the signed-in home screen under Robolectric: one test reads the dashboard, opens every
 * drawer item in turn and backs out to the dashboard, then checks the logout prompt and the
 * two-press exit; the other confirms logout and checks what ApiServer received and what the local
 * database keeps. Small helpers find the fragment in R.id.container, read the showing dialog's
 * text and send a back key as a down/up pair. ApiServer is stopped around each test so no server
 * from another test carries over.
 */
package com.cynolix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.Drawer;
import com.cynolix.Start;
import com.cynolix.fragment.CoursesFragment;
import com.cynolix.fragment.DashboardFragment;
import com.cynolix.fragment.FAQFragment;
import com.cynolix.fragment.FeedbackFragment;
import com.cynolix.fragment.LeaderboardFragment;
import com.cynolix.fragment.PollsFragment;
import com.cynolix.fragment.PurchaseFragment;
import com.cynolix.fragment.SurveyListFragment;
import com.cynolix.fragment.WebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.BaseActivity;
import app.database.AppDatabase;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VelvavelActivityTest {

    /** Each test starts the stand-in afresh and leaves no state of its own to the next. */
    @Before
    @After
    public void freshServer() {
        // Being both @Before and @After, this stop runs twice per test: once to drop a server
        // another test class may have left running, once to end this test's own.
        ApiServer.stop();
    }

    /** The text of the dialog on screen, or "" when none is showing. */
    static String dialogText() {
        // A dismissed dialog can still be the latest one, which is why isShowing is checked and ""
        // is returned, so contains() fails with a readable message instead of matching stale text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? Drawer.text(dialog.getWindow().getDecorView()) : "";
    }

    static Fragment shown(VelvavelActivity home) {
        // Fragment transactions only land in the container after AppRun.idle(), so callers idle
        // first or read a stale screen.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The back key as the device sends it: to the focused screen first, then to the activity. */
    static void back(Activity screen) throws Exception {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs the work the key posted, such as a pop of the fragment back stack, before
        // the caller reads shown().
        AppRun.idle();
    }

    @Test
    public void homeShowsGoalsAndStripsOnboardsOnceAndDrawerOpensEachScreen() throws Exception {
        VelvavelActivity home = (VelvavelActivity) AppRun.home();
        String shows = Drawer.text(shown(home).getView());
        // Name, employee code, department, contest and skill names all come from the first user's
        // data as ApiServer returns it.
        for (String expected : new String[]{"Asha Rao", "E101", "Sales", "Spring Quiz Cup", "Java Basics", "Quick Maths"}) {
            assertTrue(expected + " in" + shows, shows.contains(expected));
        }
        // The badge holds the unread notification count, "2" for this user.
        assertEquals("2", home.tvNotiCount.getText().toString());
        // goaldetails, key and updateplayer each cleared their flag on the stand-in's reply.
        assertFalse(BaseActivity.application.getEnabled());
        assertTrue(BaseActivity.application.getPaused());
        assertTrue(BaseActivity.application.getMuted());
        Dialog onboarding = ShadowDialog.getLatestDialog();
        // The onboarding overlay is recognised by its tv_courses view; tapping ll_overlay closes
        // it so the drawer can be used.
        assertNotNull(onboarding.findViewById(R.id.tv_courses));
        AppRun.tap(onboarding.findViewById(R.id.ll_overlay));

        // Index i is drawer row i; the null at 4 marks the row that opens no fragment while no
        // game has been played and shows a dialog instead.
        Class<?>[] screens = {LeaderboardFragment.class, CoursesFragment.class, SurveyListFragment.class,
                PollsFragment.class, null, PurchaseFragment.class, FeedbackFragment.class, FAQFragment.class};
        for (int item = 0; item < screens.length; item++) {
            Drawer.open(home, item);
            if (screens[item] == null) {
                // Last game: no game played yet, so the play-now prompt shows.
                assertTrue(dialogText(), dialogText().contains("not played any game"));
                ShadowDialog.getLatestDialog().dismiss();
                continue;
            }
            assertSame("drawer item " + item, screens[item], shown(home).getClass());
            // Some screens raise a dialog on arrival; dismissing it keeps it from taking the back
            // keys sent below.
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt != null) {
                prompt.dismiss();
            }
            // At most two presses, and the loop stops once the dashboard shows, because a back on
            // the dashboard itself would raise the exit warning instead.
            for (int press = 0; press < 2 && !(shown(home) instanceof DashboardFragment); press++) {
                back(home);
            }
            assertSame("back from item " + item, DashboardFragment.class, shown(home).getClass());
            // The drawer list still holds its 9 rows, indices 0 to 8, after each round trip.
            assertEquals(9, home.listView.getAdapter().getCount());
        }
        // The last dialog that has tv_courses must be the first onboarding dialog, which proves
        // none of the eight visits showed it again.
        assertSame(onboarding, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tv_courses) != null).reduce((a, b) -> b).get());

        Drawer.open(home, 8);
        assertTrue(dialogText(), dialogText().contains("log out"));
        // No on the logout prompt leaves the user signed in, so the exit check below still runs on
        // a live home screen.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_no));

        // Back from a course page, the first back on the dashboard only warns; a second one within 2 s leaves.
        Robolectric.buildActivity(WebViewFragment.class, new Intent().putExtra("url", ApiServer.baseUrl() + "/files/java-tips.html"))
                .setup().get().finish();
        // Resuming home by hand stands for returning from the course page just closed, which
        // resets the state the back handling relies on.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Tap again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        // Idling lets the finish the second back started run to the end before the test closes.
        AppRun.idle();
    }

    @Test
    public void logOutWipesLocalDataAndTheStartScreenReturns() throws Exception {
        VelvavelActivity home = (VelvavelActivity) AppRun.home();
        // The onboarding overlay is on top after AppRun.home() and must go before the drawer
        // answers.
        ShadowDialog.getLatestDialog().dismiss();
        Drawer.open(home, 8);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));

        assertTrue(home.isFinishing());
        // Each logout request ApiServer received is kept; the first carries the signed-in player's
        // id, 101.
        assertEquals("101", ApiServer.stored("logout").get(0).optString("player_id"));
        AppDatabase store = AppDatabase.getInstance(home);
        assertFalse(store.getLoggedInUser().isFlag());
        // Logout clears the cached courses as well as the signed-in flag.
        assertEquals(0, store.getCourses().length);
        // The next launch finds no signed-in user and stops at the sign-in screen.
        assertSame(LoginActivity.class, Start.follow(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());
    }
}
