package app.game;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.fragment.DashboardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.AppDatabase;
import stub.server.ApiServer;

import static com.cynolix.fragment.DashboardFragmentTest.dashboard;
import static com.cynolix.fragment.DashboardFragmentTest.dialogText;
import static com.cynolix.fragment.DashboardFragmentTest.join;
import static com.cynolix.fragment.DashboardFragmentTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivationTest {

    @Before
    @After
    public void freshServer() {
        ApiServer.stop();
    }

    @Test
    public void anInactiveProfileIsActivatedBeforeAContestIsAdded() throws Exception {
        DashboardFragment dashboard = dashboard(AppRun.PHONE, AppRun.PASSWORD);
        // The profile as stored on this device is inactive (the stand-in refuses sign-in to an
        // inactive account, so it is set here).
        AppDatabase store = AppDatabase.getInstance(dashboard.activityRef);
        store.updateUserActive("N", "101");

        // No leaves the profile inactive and adds nothing; Yes activates it (task activation).
        join(dashboard, "21");
        assertTrue(dialogText(), dialogText().contains("profile is inactive"));
        tapInDialog(R.id.tv_no);
        assertEquals("N", store.getUserActive("101"));
        // Her goal and the add-goal slot.
        assertEquals(2, dashboard.activityRef.playerInfo.getGoals().length);
        AppRun.tap(dashboard.llContinue);
        tapInDialog(R.id.tv_yes);
        tapInDialog(R.id.tv_yes);
        assertTrue(dialogText(), dialogText().contains("Profile updated"));
        assertEquals("Y", store.getUserActive("101"));
        tapInDialog(R.id.tv_ok);

        // Active now, the same steps add the contest.
        AppRun.tap(dashboard.llContinue);
        tapInDialog(R.id.tv_yes);
        assertEquals(3, dashboard.activityRef.playerInfo.getGoals().length);
    }
}
