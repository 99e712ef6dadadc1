/*
 * Tests of the feedback form opened from the side menu. save() fills in the text, taps save and
 * returns the texts of the latest dialog, or "" when no dialog has been shown, while
 * ApiServer.stored("feedback") shows what reached the server. The first test checks the feedback,
 * the default title and the player ID of a sent request. The second checks the form's rules for
 * blank, short and untitled input, and that none of these saves sends anything.
 */
package com.cynolix.fragment;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Side menu > Feedback: the form sends the feedback task, which the stand-in stores. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    private static Activity form() throws Exception {
        Activity home = AppRun.home();
        // Drawer item 6 is the one that opens FeedbackFragment here.
        Drawer.open(home, 6);
        assertTrue(VelvavelActivity.currentFragment instanceof FeedbackFragment);
        return home;
    }

    private static String save(Activity home, String feedback) throws Exception {
        ((TextView) home.findViewById(R.id.mobiEditTextFeedback)).setText(feedback);
        AppRun.click(home, R.id.mobiButtonSave);
        // A failed save may show no new dialog, so the text can come from an earlier one; callers
        // only test it with contains.
        return ShadowDialog.getLatestDialog() == null ? "" : Drawer.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        Activity home = form();
        assertTrue(save(home, "Please add more maths quizzes").contains("Thank you for your feedback"));
        List<JSONObject> stored = ApiServer.stored("feedback");
        JSONObject last = stored.get(stored.size() - 1);
        assertEquals("Please add more maths quizzes", last.getString("feedback"));
        // With the spinner left at its default, the title sent is APP FEATURES.
        assertEquals("APP FEATURES", last.getString("title"));
        assertEquals("101", last.getString("player_id"));
    }

    @Test
    public void emptyShortAndUntitledFeedbackGetTheFormsMessagesAndIsNotSent() throws Exception {
        Activity home = form();
        // The count taken here lets the test prove later that no invalid save added a request.
        int before = ApiServer.stored("feedback").size();
        TextView feedback = home.findViewById(R.id.mobiEditTextFeedback);
        // Three spaces count as empty, and this is reported as a field error rather than a dialog.
        save(home, "   ");
        assertEquals("This field is required", String.valueOf(feedback.getError()));
        // "Too short" has 9 characters, below the 20-character minimum, and this rule reports in a
        // dialog.
        assertTrue(save(home, "Too short").contains("Your feedback must be more than 20 characters"));

        // OTHERS shows the title field, which must be filled; its text is then sent as the title.
        ((Spinner) home.findViewById(R.id.spinner_feedback)).setSelection(3);
        // Idle lets the spinner's selection listener run, so the title field is shown before it is
        // read.
        AppRun.idle();
        TextView title = home.findViewById(R.id.mobiEditTextTitle);
        // This text has 32 characters and passes the length rule, so only the empty title stops
        // the send.
        save(home, "A long enough feedback text here");
        assertEquals("This field is required", String.valueOf(title.getError()));
        // The unchanged count shows that the blank, short and untitled saves each sent nothing.
        assertEquals(before, ApiServer.stored("feedback").size());
        title.setText("Login");
        save(home, "A long enough feedback text here");
        List<JSONObject> stored = ApiServer.stored("feedback");
        // With OTHERS selected, the title field's text is sent as the title in place of the
        // category.
        assertEquals("Login", stored.get(stored.size() - 1).getString("title"));
    }
}
