/*
 * Opens each kind of course content from the courses screen and checks that the matching viewer is
 * used and loads what ApiServer serves. open taps a course name and returns the intent the app
 * starts, and that intent is passed to Robolectric to build the viewer activity. served fetches a
 * URL's body over HTTP, and file reads the same file from ApiServer.FILES_DIR, so the two can be
 * compared byte for byte. The content covers a video URI, a PDF copied to the cache and shown in
 * the page pager, an office file sent through the server's viewer URL, and an HTML page loaded
 * directly. Without a network, no URL is loaded and a dialog mentions the internet.
 */
package com.cynolix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import app.base.BaseActivity;
import app.database.AppDatabase;

import com.cynolix.AppRun;
import com.cynolix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.server.ApiServer;

import static com.cynolix.fragment.CoursesFragmentTest.courses;
import static com.cynolix.fragment.CoursesFragmentTest.row;
import static com.cynolix.fragment.CoursesFragmentTest.tap;
import static com.cynolix.fragment.CoursesFragmentTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course's content, served by the stand-in on loopback, opens in the viewer its kind needs. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Each test starts with ApiServer stopped and the database singleton cleared, so nothing is
     * carried over from an earlier test.
     */
    @Before
    public void fresh() {
        ApiServer.stop();
        AppDatabase.instance = null;
    }

    /** Taps a course's name and returns the screen the app starts for it. */
    static Intent open(Activity home, int tab, int position) throws Exception {
        // The course name is tapped, and the next started activity is taken and returned; it is
        // null if the tap started nothing.
        tap(row(home, tab, position).findViewById(R.id.tv_coursename));
        return shadowOf(home).getNextStartedActivity();
    }

    static byte[] served(String url) throws Exception {
        // The stream is closed by try-with-resources after the whole body has been read.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static byte[] file(String name) throws Exception {
        return Files.readAllBytes(Paths.get(ApiServer.FILES_DIR, name));
    }

    @Test
    public void opensVideoPdfOfficeFileAndWebPage() throws Exception {
        Activity home = courses();

        // Tab 1, row 0 is the video course; its intent starts VideoPlayerFragment, and the video
        // URI must point at the server's file.
        Intent video = open(home, 1, 0);
        VideoPlayerFragment player = Robolectric.buildActivity(VideoPlayerFragment.class, video).setup().get();
        String videoUrl = shadowOf(player.videoView).getVideoURIString();
        assertEquals(ApiServer.baseUrl() + "/files/java-intro.mp4", videoUrl);
        assertArrayEquals(file("java-intro.mp4"), served(videoUrl));

        // PdfRenderer has no Robolectric shadow, so the pages can't be drawn here: the PDF is
        // checked up to its download into the cache and the hand-over to the page adapter.
        Intent pdfLink = open(home, 0, 0);
        WebViewFragment pdf = Robolectric.buildActivity(WebViewFragment.class, pdfLink).setup().get();
        // Waits up to 10 idle passes for the shared progress dialog to close once the PDF download
        // finishes.
        for (int i = 0; i < 10 && WebViewFragment.getProgressDialog().isShowing(); i++) {
            AppRun.idle();
        }
        assertEquals(View.VISIBLE, pdf.pdfViewPager.getVisibility());
        // The PDF is cached under its own file name and must match the server's copy exactly.
        assertArrayEquals(file("collections-notes.pdf"), Files.readAllBytes(new File(pdf.getCacheDir(), "collections-notes.pdf").toPath()));
        assertFalse(WebViewFragment.getProgressDialog().isShowing());
        // A PDF the server doesn't have: the spinner goes and the app says it failed.
        pdfLink.putExtra("url", pdfLink.getStringExtra("url").replace("collections-notes", "missing-notes"));
        Robolectric.buildActivity(WebViewFragment.class, pdfLink).setup();
        for (int i = 0; i < 10 && WebViewFragment.getProgressDialog().isShowing(); i++) {
            AppRun.idle();
        }
        assertFalse(WebViewFragment.getProgressDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(BaseActivity.messages.getString("FAILED_TO_LOAD")));

        // Tab 1, row 1 is the office file, which is shown through the server's viewer page with
        // JavaScript on.
        Intent office = open(home, 1, 1);
        WebViewFragment viewer = Robolectric.buildActivity(WebViewFragment.class, office).setup().get();
        String shown = shadowOf(viewer.webView).getLastLoadedUrl();
        assertTrue(viewer.webView.getSettings().getJavaScriptEnabled());
        // The viewer URL is the base URL, then /viewer?url=, then the file's full URL appended as
        // it is.
        assertEquals(ApiServer.baseUrl() + "/viewer?url=" + ApiServer.baseUrl() + "/files/java-style.docx", shown);
        assertTrue(new String(served(shown), "UTF-8").contains("Name classes with nouns and methods with verbs."));

        // Tab 0, row 1 is a web page, loaded by its own URL with JavaScript on.
        WebViewFragment page = Robolectric.buildActivity(WebViewFragment.class, open(home, 0, 1)).setup().get();
        assertEquals(ApiServer.baseUrl() + "/files/java-tips.html", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
        assertArrayEquals(file("java-tips.html"), served(shadowOf(page.webView).getLastLoadedUrl()));
    }

    @Test
    public void withoutANetworkNothingLoads() throws Exception {
        Activity home = courses();
        Intent page = open(home, 0, 1);
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is removed before the viewer activity is built, so the app sees no
        // connection when it starts.
        shadowOf(network).setActiveNetworkInfo(null);
        WebViewFragment web = Robolectric.buildActivity(WebViewFragment.class, page).setup().get();
        assertNull(shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("internet"));
    }
}
