/*
 * Runs the app's push service and link handling under Robolectric and checks where each one sends
 * the user. The helpers form a chain: push hands a data message to SdkService and takes the tap
 * intent from the shadow NotificationManager, link resolves a VIEW intent through the manifest and
 * returns what the chosen activity started, and screen launches VelvavelActivity with such an
 * intent and returns the fragment it shows. Each test first clears the static
 * AppDatabase.instance, then reaches a fresh start or a signed-in state through AppRun before
 * pushing or linking. The expected target, extras and fallback for each tag or link are read
 * straight off those intents.
 */
package com.cynolix.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.activity.SplashActivity;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.fragment.LeaderboardFragment;
import com.cynolix.fragment.PurchaseFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.database.AppDatabase;
import app.util.AppUtils;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push token, push messages and deep links, each after signing in through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class SdkServiceTest {

    @Before
    public void freshInstall() {
        // Clears the static database handle so a test does not begin with the one an earlier test
        // left behind, such as the user that the logout push signed out.
        AppDatabase.instance = null;
    }

    /** Delivers a data message with a tag and returns the intent its notification opens when tapped. */
    static Intent push(String tag) {
        // Each call builds a new service, so nothing carries over between messages except what the
        // service wrote elsewhere.
        SdkService service = Robolectric.buildService(SdkService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Cynolix").addData("text", "News for " + tag).addData("tag", tag).build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) finds the notification posted under id 0, so this helper relies on
        // the service using that id; a later push with the same id replaces the earlier one, which
        // is why only the newest is read.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("News for " + tag, shadowOf(notification).getContentText().toString());
        // getSavedIntent returns the intent the PendingIntent wraps, so callers can inspect its
        // component and extras without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Opens VelvavelActivity as the intent asks and returns the screen in its container. */
    static Object screen(Intent intent) throws Exception {
        // Stops early if the tag led anywhere other than VelvavelActivity, before that activity is
        // built with the intent.
        assertEquals(VelvavelActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the activity has had the chance to
        // place its fragment before the lookup.
        Activity activity = Robolectric.buildActivity(VelvavelActivity.class, intent).setup().get();
        AppRun.idle();
        // Gives null when nothing sits in R.id.container, and the callers' instanceof checks then
        // fail.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens a link as the system would: through the activity the manifest's filters pick. */
    static Intent link(String uri) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity matches the manifest's intent filters; a link that no filter accepts
        // gives null, and reading activityInfo then throws a NullPointerException.
        String handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(handler).asSubclass(Activity.class), view).setup().get();
        // The handler has to finish itself after forwarding, and the real destination is the next
        // activity it started, read from its shadow.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newPushTokenIsSavedAndSentWithUpdatePlayer() throws Exception {
        // The token itself comes from Firebase (Google Play services); the service stores what it gets.
        FirebaseIDService service = Robolectric.buildService(FirebaseIDService.class).create().get();
        service.storeToken("push-token-j15");
        // The token is read back through AppUtils to prove it was stored before any network step.
        assertEquals("push-token-j15", AppUtils.getFirebaseInstanceId(service));
        AppRun.home();
        List<JSONObject> updates = ApiServer.stored("playerupdates");
        // Only the newest stored update is checked, since earlier updates may have been sent
        // before this token existed.
        assertEquals("push-token-j15", updates.get(updates.size() - 1).getString("gcm_id"));
    }

    @Test
    public void pushTagsOpenTheirScreensAndLogoutLogsOut() throws Exception {
        // Push tags are checked while signed in; the screens they open are fragments inside
        // VelvavelActivity.
        AppRun.home();
        assertTrue(screen(push("PurchaseActivity")) instanceof PurchaseFragment);
        // In the form screen-value, the part after the hyphen travels as the deep_linking extra,
        // here "11".
        Intent leaderboard = push("LeaderboardActivity-11");
        assertEquals("11", leaderboard.getStringExtra("deep_linking"));
        assertTrue(screen(leaderboard) instanceof LeaderboardFragment);
        // An underscore splits screen and value the same way as a hyphen.
        assertEquals("11", push("LeaderboardActivity_11").getStringExtra("deep_linking"));
        // With "@" the tag carries screen, value and skill: "11" goes to deep_linking and "12" to
        // deep_link_skill.
        Intent skill = push("LeaderboardActivity@11@12");
        assertEquals("11", skill.getStringExtra("deep_linking"));
        assertEquals("12", skill.getStringExtra("deep_link_skill"));
        // A web link opens the link itself; "NoActivity" only the start.
        Intent href = push("HREF-" + ApiServer.baseUrl());
        assertEquals(Intent.ACTION_VIEW, href.getAction());
        assertEquals(ApiServer.baseUrl(), href.getDataString());
        // The NoActivity tag leads to SplashActivity rather than VelvavelActivity.
        assertEquals(SplashActivity.class.getName(), push("NoActivity").getComponent().getClassName());

        // This message is sent directly because its notification is not inspected; what matters is
        // that the stored logged-in user's flag is cleared afterwards.
        SdkService service = Robolectric.buildService(SdkService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Cynolix").addData("text", "Signed out").addData("tag", "LogoutActivity").build());
        assertFalse(AppDatabase.getInstance(service).getLoggedInUser().flag);
    }

    @Test
    public void deepLinksOpenTheirScreensOrFallBackToTheStart() throws Exception {
        // Not signed in: the start.
        AppRun.start();
        // Even a screen that exists leads to SplashActivity while nobody is signed in.
        assertEquals(SplashActivity.class.getName(), link("cynolix://be/PurchaseActivity").getComponent().getClassName());

        AppRun.home();
        assertTrue(screen(link("cynolix://be/PurchaseActivity")) instanceof PurchaseFragment);
        // Links use the same screen-value forms as push tags, giving the same deep_linking extra.
        Intent leaderboard = link("cynolix://sdk/LeaderboardActivity-11");
        assertEquals("11", leaderboard.getStringExtra("deep_linking"));
        assertTrue(screen(leaderboard) instanceof LeaderboardFragment);
        // "@" needs a screen, a value and a skill; with fewer the handler falls back to the start.
        assertEquals(SplashActivity.class.getName(), link("cynolix://sdk/LeaderboardActivity@11").getComponent().getClassName());
    }
}
