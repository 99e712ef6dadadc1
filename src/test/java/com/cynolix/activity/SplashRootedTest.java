package com.cynolix.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cynolix.R;
import com.cynolix.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * A rooted device: pom.xml runs this class alone (profile rooted-device, in every full `mvn test`)
 * with target/rooted-device on the PATH, where the test puts an `su`.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRootedTest {

    @Test
    public void splashStopsWithItsMessageWhenSuIsOnThePath() throws Exception {
        File su = new File("target/rooted-device/su");
        su.getParentFile().mkdirs();
        su.createNewFile();
        ApiServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertSame(splash, Start.follow(splash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your device is rooted. This app won't work on it. Please Unroot or use a different device.",
                ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString());
    }
}
