package com.cynolix.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.vo.NotifDataVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.database.AppDatabase;

import static com.cynolix.fragment.PerformanceSkillFragmentTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @Test
    public void inboxShowsAndStoresNotificationsMarksReadDeletesAndTheBadgeFollowsTheBroadcast() throws Exception {
        VelvavelActivity home = (VelvavelActivity) AppRun.signIn(AppRun.PHONE, AppRun.PASSWORD);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("2", home.tvNotiCount.getText().toString());

        AppRun.click(home, R.id.rl_notification);
        // Opening the inbox clears the badge; getplayernotif's items are stored and listed.
        assertEquals(View.INVISIBLE, home.tvNotiCount.getVisibility());
        AppDatabase store = AppDatabase.getInstance(home);
        String player = home.playerInfo.getPlayerId();
        assertEquals(2, store.getNotifications(player).length);
        ListView list = ((NotificationFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).listView;
        View first = list.getChildAt(0);
        assertTrue(Drawer.text(first).contains("Welcome!"));
        assertTrue(Drawer.text(list.getChildAt(1)).contains("Spring Quiz Cup is open."));
        onScreen(first.findViewById(R.id.iv_image_like));
        onScreen(first.findViewById(R.id.iv_image_delete));

        // The star toggles a notification's like; the bin deletes it.
        AppRun.tap(first.findViewById(R.id.iv_image_like));
        NotifDataVO stored = store.getNotifications(player)[0];
        assertEquals("Y", stored.getLike());
        AppRun.tap(list.getChildAt(0).findViewById(R.id.iv_image_delete));
        assertEquals(1, store.getNotifications(player).length);
        assertEquals(1, list.getAdapter().getCount());

        // The inbox opened again gets each notification once: the deleted one stays gone.
        AppRun.click(home, R.id.rl_notification);
        list = ((NotificationFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).listView;
        assertEquals(1, store.getNotifications(player).length);
        assertEquals(1, list.getAdapter().getCount());

        // Each notification broadcast adds one to the badge and to the stored count.
        home.sendBroadcast(new Intent("com.cynolix.DO_SOMETHING"));
        home.sendBroadcast(new Intent("com.cynolix.DO_SOMETHING"));
        AppRun.idle();
        assertEquals("2", home.tvNotiCount.getText().toString());
        assertEquals(View.VISIBLE, home.tvNotiCount.getVisibility());
        assertEquals("2", store.getLoggedInUser().getTime());

        // Tapping a notification marks it read and opens the screen its tag names: the contest's on the dashboard.
        AppRun.tap(list.getChildAt(0).findViewById(R.id.ll2));
        assertEquals("Read", store.getNotifications(player)[0].getFlag());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
    }
}
