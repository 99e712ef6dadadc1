package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.Start;
import com.cynolix.activity.LoginActivity;
import com.cynolix.activity.VelvavelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ResourceBundle;

import app.database.AppDatabase;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SigninFragmentTest {

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString();
    }

    /** Phone and password: the user, goals, courses and contests are stored, and the home screen opens. */
    @Test
    public void phoneSignInStoresTheUserAndOpensHome() throws Exception {
        Activity home = AppRun.home();
        assertTrue(home.getClass().getName(), home instanceof VelvavelActivity);
        AppDatabase db = AppDatabase.getInstance(home);
        assertEquals("Asha Rao", db.getLoggedInUser().name);
        // Her goal and the add-goal slot (goal id "0") that the home screen draws as its add tile.
        assertEquals(2, db.getGoals().length);
        assertEquals("11", db.getGoals()[0].getSubSkillId());
        assertTrue(db.getCourses().length > 0);
        assertEquals("21", db.getContests()[0].getId());
        // A password may hold "#", which the form also puts between phone, password and country code.
        assertTrue(AppRun.signIn("9000000107", "eli#12345") instanceof VelvavelActivity);
    }

    /** A wrong password gets the server's message, an empty phone the form's "required". */
    @Test
    public void wrongPasswordAndEmptyPhoneGetTheirMessages() throws Exception {
        Activity login = AppRun.signIn(AppRun.PHONE, "wrong-pass");
        assertTrue(login instanceof LoginActivity);
        assertEquals("Invalid mobile number or password", dialogText());
        login = AppRun.signIn("", AppRun.PASSWORD);
        assertTrue(login instanceof LoginActivity);
        assertEquals(login.getString(R.string.required),
                String.valueOf(((TextView) login.findViewById(R.id.phone_login)).getError()));
    }

    /** 404A (an app older than the server's minimum) asks to update; 404B (an inactive account) shows the message and signs out. */
    @Test
    public void updateAndInactiveRepliesTakeTheirPaths() throws Exception {
        ApiServer.start();
        PackageInfo info = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = "0.9";
        Activity login = AppRun.home();
        assertTrue(login instanceof LoginActivity);
        assertEquals(ResourceBundle.getBundle("Messages").getString("APP_VERSION_UPDATE"), dialogText());

        info.versionName = "1.0";
        login = AppRun.signIn("9811122233", "dina2026");
        assertTrue(login instanceof LoginActivity);
        assertEquals("Your account is not active. Please contact your administrator.", dialogText());
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("104", ApiServer.stored("logout").get(0).optString("player_id"));
    }

    /**
     * SSO: the WebView is given the stand-in's SSO page. Robolectric's WebView loads no pages, so the
     * test asks the stand-in's page for the redirect an employee id gives and hands that URL to the
     * WebViewClient the app installed, as the WebView would; the app then fetches the user.
     */
    @Test
    public void ssoCallbackSignsTheEmployeeIn() throws Exception {
        Activity login = AppRun.start();
        AppRun.click(login, R.id.mobiButtonLogin);
        AppRun.click(login, R.id.rlsso);
        WebView web = login.findViewById(R.id.contentWebView);
        String sso = shadowOf(web).getLastLoadedUrl();
        assertEquals(ApiServer.baseUrl() + "/sso", sso);
        HttpURLConnection page = (HttpURLConnection) new URL(sso + "?employ_id=E102").openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String callback = page.getHeaderField("Location");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
        Activity home = Start.follow(login);
        assertTrue(home.getClass().getName(), home instanceof VelvavelActivity);
        assertEquals("Ben Okafor", AppDatabase.getInstance(home).getLoggedInUser().name);
    }
}
