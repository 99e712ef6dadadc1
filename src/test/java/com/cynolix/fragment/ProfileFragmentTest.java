/*
 * Checks the profile screen of a user set aside for these tests: its stats, a name change and a
 * gallery photo upload. Both changes reach ApiServer as "playerupdates" records; the photo first
 * goes up as an "uploads" record whose key forms the image URL sent in the update. freshInstall
 * clears AppDatabase.instance before each test, so sign-in builds a new database and the logged-in
 * user is read again.
 */
package com.cynolix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.base.BaseActivity;
import app.database.AppDatabase;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /** Signed in as the data file's user kept for these tests, whose name and photo they change. */
    static Activity profile() throws Exception {
        // The profile is reached from the drawer's iv_edit icon once the drawer is shown.
        Activity home = AppRun.signIn("9000000150", "xp1500");
        Drawer.show(home);
        AppRun.click(home, R.id.iv_edit);
        return home;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading)).getText().toString();
    }

    /** A fresh install: the app's database singleton outlives the test that opened it. */
    @Before
    public void freshInstall() {
        AppDatabase.instance = null;
    }

    @Test
    public void statsShowAndNameIsSaved() throws Exception {
        Activity home = profile();
        assertEquals("Dev Mehta", text(home, R.id.tv_username));
        assertEquals("40", text(home, R.id.tvpoints));
        // Only the form of wins and the running count is checked: one or more digits.
        assertTrue(text(home, R.id.tvwins_you).matches("\\d+"));
        assertTrue(text(home, R.id.tvrunning_you).matches("\\d+"));
        // The free plan: no gold ring around the picture.
        Drawable ring = home.findViewById(R.id.rl_img).getBackground();
        // Either no background or one not created from circle_gold passes.
        assertTrue(ring == null || shadowOf(ring).getCreatedFromResId() != R.drawable.circle_gold);

        AppRun.click(home, R.id.iv_edit_icon);
        EditText name = home.findViewById(R.id.et_username);
        name.setText("");
        // The record count before saving shows that an empty name sends no update.
        int sent = ApiServer.stored("playerupdates").size();
        AppRun.click(home, R.id.tv_save);
        assertEquals(BaseActivity.messages.getString("REQUIRE"), name.getError().toString());
        assertEquals(sent, ApiServer.stored("playerupdates").size());

        // A valid name is then shown on screen, kept as the database's logged-in user name and
        // sent as the last update's name.
        name.setText("Dev M. Mehta");
        AppRun.click(home, R.id.tv_save);
        assertEquals("Profile updated", dialogText());
        assertEquals("Dev M. Mehta", text(home, R.id.tv_username));
        assertEquals("Dev M. Mehta", AppDatabase.getInstance(home).getLoggedInUser().getName());
        List<JSONObject> updates = ApiServer.stored("playerupdates");
        assertEquals("Dev M. Mehta", updates.get(updates.size() - 1).getString("name"));
    }

    @Test
    public void galleryPhotoIsUploadedAndShown() throws Exception {
        Activity home = profile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        AppRun.click(home, R.id.ibUserImage);
        // Choosing tv_no in the photo source dialog starts a chooser for a result, read next.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_no));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        // An 80 by 60 PNG written to the cache directory is returned to the chooser as its data
        // URI.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The uploads count before the result is the index at which the new record is expected.
        int uploads = ApiServer.stored("uploads").size();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppRun.idle();
        AppRun.idle();

        List<JSONObject> stored = ApiServer.stored("uploads");
        assertEquals(uploads + 1, stored.size());
        // The new upload's key starts with "150_".
        String key = stored.get(uploads).getString("key");
        assertTrue(key, key.startsWith("150_"));
        // The image URL in the last update, and the one the activity keeps, is the server's
        // download path joined with that key.
        String url = ApiServer.baseUrl() + "/download/stand-in-bucket/" + key;
        List<JSONObject> updates = ApiServer.stored("playerupdates");
        assertEquals(url, updates.get(updates.size() - 1).getString("image"));
        assertEquals("Profile updated", dialogText());
        assertEquals(url, ((com.cynolix.activity.VelvavelActivity) home).getProfileImageUrl());
    }
}
