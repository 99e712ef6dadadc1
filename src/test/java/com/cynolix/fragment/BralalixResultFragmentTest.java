package com.cynolix.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.cynolix.AppRun;
import com.cynolix.R;

import app.base.BaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.ApiServer;

import static com.cynolix.fragment.PerformanceSkillFragmentTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BralalixResultFragmentTest extends GoalPlay {

    /** From the home screen: plays the personality test of the skill, taps the given options of its first page and submits. */
    static BralalixResultFragment takeTest(Activity home, String skill, int... options) throws Exception {
        play(home, skill);
        AppRun.click(home, R.id.button_continue);
        View page = firstPage(BralalixGameFragment.questionPager);
        for (int option : options) {
            tap(page.findViewById(option));
        }
        AppRun.click(home, R.id.iv_next);
        tap(firstPage(BralalixGameFragment.startPager).findViewById(R.id.button_continue));
        AppRun.idle();
        return (BralalixResultFragment) shown(home);
    }

    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static boolean marked(LinearLayout row, int val) {
        return row.getChildAt(val).getVisibility() == View.VISIBLE;
    }

    /** The yes/no test's report is computed by the stand-in from the answers; once paid it is live, on its loopback viewer page. */
    @Test
    public void reportAndViewerPage() throws Exception {
        try {
            // A player of their own: the payment made here stays in the shared stand-in.
            Activity home = AppRun.signIn("9191919191", "evalind22");
            BralalixResultFragment report = takeTest(home, "Team Fit", R.id.tv_true1, R.id.tv_false2, R.id.tv_true3, R.id.tv_true4);
            assertEquals(View.VISIBLE, report.cdSample.getVisibility());
            AppRun.click(home, R.id.btn_click_view);
            assertEquals(View.VISIBLE, report.rlShort.getVisibility());
            assertEquals("Yes", report.tvTwoStart.getText().toString());
            assertEquals("No", report.tvTwoEnd.getText().toString());
            assertTrue(marked(report.llOneImage, 0));
            assertEquals("You lean to: Yes, No, Yes, Yes", report.tvDetails.getText().toString());

            ApiServer.setBillingPaid(true);
            AppRun.click(home, R.id.tv_purchase);
            assertEquals("paid", lastStored("payments").getString("state"));
            report.goBack();
            report.goBack();
            AppRun.idle();
            report = takeTest(home, "Team Fit", R.id.tv_true1, R.id.tv_true2, R.id.tv_true3, R.id.tv_false4);
            assertEquals(View.VISIBLE, report.webViewRpt.getVisibility());
            // The report's page opens in the document viewer (the DRIVE_VIEWER_URL key).
            String url = shadowOf(report.webViewRpt).getLastLoadedUrl();
            assertTrue(url, url.startsWith(ApiServer.baseUrl() + "/viewer?url=" + ApiServer.baseUrl() + "/psychomreport"));
            String page = page(url);
            assertTrue(page, page.contains("<td>Yes</td><td>2 of 2</td><td>No</td>") && page.contains("You lean to: Yes, Yes, Yes, No"));
        } finally {
            ApiServer.setBillingPaid(false);
        }
    }

    /**
     * The purchase sends the report's records; the billing stand-in answers unpaid: the code's
     * message shows and the report stays locked (one marker, the purchase prompt, no viewer).
     */
    @Test
    public void purchaseUnpaid() throws Exception {
        Activity home = AppRun.signIn(PHONE, PASSWORD);
        BralalixResultFragment report = takeTest(home, "Work Style", R.id.tv_opt1, R.id.tv_opt23, R.id.tv_opt35);
        AppRun.click(home, R.id.btn_click_view);
        AppRun.click(home, R.id.tv_purchase);
        assertEquals(BaseActivity.messages.getString("SERVER_ERROR_MSG"), ShadowToast.getTextOfLatestToast());
        JSONObject payment = lastStored("payments");
        assertEquals("unpaid", payment.getString("state"));
        assertEquals("200Coins", payment.getString("item_name"));
        assertEquals("0", payment.getString("discount"));
        // The report's records go along (mode 5): each row's end key and marked place.
        assertEquals("[{\"category\":\"Extrovert\",\"score\":0},{\"category\":\"Planner\",\"score\":2},{\"category\":\"Calm\",\"score\":4}]",
                payment.getJSONArray("res").toString());
        assertEquals(View.VISIBLE, report.llHidden.getVisibility());
        assertTrue(marked(report.llOneImage, 0));
        // The bar cells the code adds are drawn, the marker sits on its row's bar, and the row's end labels stand apart.
        onScreen(report.llOne);
        onScreen(report.llOneImage);
        assertTrue(report.llOneImage.getTop() <= report.llOne.getTop() && report.llOneImage.getBottom() >= report.llOne.getBottom());
        assertTrue(report.tvOneEnd.getLeft() >= report.tvOneStart.getLeft() + report.tvOneStart.getPaint().measureText("Introvert"));
        assertTrue(!marked(report.llTwoImage, 2) && !marked(report.llThreeImage, 4));
        assertEquals(View.GONE, report.webViewRpt.getVisibility());
        assertTrue(page(report.report.getReportUrl()).contains("not been bought"));
    }
}
