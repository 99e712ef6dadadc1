package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cynolix.AppRun;
import com.cynolix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.base.BaseActivity;

import static com.cynolix.fragment.PerformanceSkillFragmentTest.fragment;
import static com.cynolix.fragment.PerformanceSkillFragmentTest.openPerformance;
import static com.cynolix.fragment.PerformanceSkillFragmentTest.tab;
import static com.cynolix.fragment.PerformanceSkillFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report or certificate: the level rules decide what is offered; a request leaves as an e-mail. */
@RunWith(RobolectricTestRunner.class)
public class GoalReportTabFragmentTest {

    /** Opens the report tab, taps a sample there and "Got it"; returns the text of the dialog that follows. */
    static String ask(Activity screen, int sample) throws Exception {
        tab(screen, 2);
        AppRun.tap(fragment(screen, GoalReportTabFragment.class).getView().findViewById(sample));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnGotIt));
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_loading);
    }

    static Intent yes(Activity screen) throws Exception {
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void reportAndCertificateRequestsLeaveAsEmail() throws Exception {
        // Dina is at Pro Bronze (level 9): both are offered.
        Activity screen = openPerformance("9000000106", "dina1234");
        String goalId = fragment(screen, GoalReportTabFragment.class).goal.getGoalId();
        assertEquals(BaseActivity.messages.getString("PER_RPT_ACCESSBASIC"), ask(screen, R.id.iv_performance));
        Intent mail = yes(screen);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Performance report request for Quick Maths", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("goal ID " + goalId) && body.contains("My player ID is 106")
                && body.contains("My EMP ID is E106"));

        assertEquals(BaseActivity.messages.getString("CERTIFICATE_ACCESS"), ask(screen, R.id.iv_certificate));
        assertEquals("Certificate request for Quick Maths", yes(screen).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void levelAndPlanDecideWhatIsOffered() throws Exception {
        // Eli is at Amateur Bronze (level 5): the report is offered, the certificate is not.
        Activity screen = openPerformance("9000000107", "eli#12345");
        assertEquals(BaseActivity.messages.getString("CERTIFICATE_DINY"), ask(screen, R.id.iv_certificate));
        assertEquals(BaseActivity.messages.getString("PER_RPT_ACCESSBASIC"), ask(screen, R.id.iv_performance));
        // A premium plan (switched by code here; the stand-in answers unpaid) gets the premium text.
        ((BaseActivity) screen).playerInfo.setVenue("PREMIUM_HY");
        assertEquals(BaseActivity.messages.getString("PER_RPT_ACCESSPREMIMUM"), ask(screen, R.id.iv_performance));
    }
}
