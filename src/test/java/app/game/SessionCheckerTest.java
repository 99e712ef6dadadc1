/*
 * Tests that the session check notices a sign-in made elsewhere. The app signs in through AppRun.
 * A second client then posts a login for the same user, with another device id, straight to
 * ApiServer. The next screen opened from the side menu must show the signed-in-elsewhere dialog.
 * Confirming that dialog must finish the home screen and clear the stored login flag and courses,
 * and a fresh SplashActivity must then land on LoginActivity.
 */
package app.game;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;
import com.cynolix.Start;
import com.cynolix.activity.LoginActivity;
import com.cynolix.activity.SplashActivity;
import com.cynolix.activity.VelvavelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.database.AppDatabase;
import stub.server.ApiServer;

import static com.cynolix.fragment.DashboardFragmentTest.dialogText;
import static com.cynolix.fragment.DashboardFragmentTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionCheckerTest {

    /** Each test starts the stand-in afresh and leaves no session or flag it changed to the next. */
    @Before
    @After
    public void freshServer() {
        ApiServer.stop();
    }

    /** A request to the stand-in as another client (another device) sends it. */
    static String post(String task, String data) throws Exception {
        // The task goes in a header, and the body wraps the given JSON as {"data": ...}, which is
        // the shape HttpApi sends.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiServer.baseUrl() + "/").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("task", task);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        }
        try {
            // getInputStream throws on an error status, so a refused login fails the test rather
            // than passing silently.
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    @Test
    public void signingInOnAnotherDeviceEndsThisSessionAndLogsOut() throws Exception {
        VelvavelActivity home = (VelvavelActivity) AppRun.signIn(AppRun.PHONE, AppRun.PASSWORD);
        // Closes the dialog the sign-in left open, so it cannot be mistaken for the session
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // While this device holds the session, a screen's check passes silently.
        AppRun.click(home, R.id.rl_notification);
        assertEquals("", dialogText());

        String password = Base64.getEncoder().encodeToString(AppRun.PASSWORD.getBytes(StandardCharsets.UTF_8));
        post("login", "{\"username\":\"" + AppRun.PHONE + "\",\"password\":\"" + password + "\",\"device_id\":\"another-phone\"}");
        // Side-menu row 7 opens a screen that runs the session check.
        Drawer.open(home, 7);
        assertTrue(dialogText(), dialogText().contains("signed in on another device"));
        tapInDialog(R.id.tv_ok);

        assertTrue(home.isFinishing());
        AppDatabase store = AppDatabase.getInstance(home);
        assertFalse(store.getLoggedInUser().isFlag());
        assertEquals(0, store.getCourses().length);
        // Start.follow runs the splash screen's timers, and with the login flag cleared it must
        // stop on LoginActivity.
        assertSame(LoginActivity.class, Start.follow(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());
    }
}
