/*
 * Plays the bot game to its result screen with chosen answers, then opens the summary and checks
 * the listed questions and the explanation dialog that posts to ApiServer. GameRun drives the play
 * and finds views by ID, and Start.texts flattens what a view shows into one string for the
 * contains checks.
 */
package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameExplanationFragmentTest {

    /** The result summary lists each question with the right answer and a wrong pick; an explanation is sent, an empty one refused. */
    @Test
    public void lastGameIsReviewedAndAnExplanationSent() throws Exception {
        // The picks 2,1,3,3,2 differ from GameRun's right ones, 1,1,3,3,2, only on the first
        // question, so its row shows the right answer "static" above the wrong pick "final".
        Activity home = GameRun.toResult(2, 1, 3, 3, 2);
        AppRun.click(home, R.id.btn_summary);
        assertTrue(GameRun.screen(home) instanceof GameExplanationFragment);
        StringBuilder shown = new StringBuilder();
        Start.texts(home.findViewById(R.id.ev_summary), shown);
        assertTrue(shown.toString(), shown.toString().contains("Which keyword makes a field shared by all instances?"));
        assertTrue(shown.toString(), shown.toString().contains("static\nfinal"));

        ExpandableListView list = home.findViewById(R.id.ev_summary);
        // Expanding group 0 shows the first question's explanation text and its btn_explanation
        // button.
        list.expandGroup(0);
        AppRun.idle();
        shown.setLength(0);
        Start.texts(list, shown);
        assertTrue(shown.toString(), shown.toString().contains("A static field belongs to the class."));
        List<View> buttons = new ArrayList<>();
        GameRun.find(list, R.id.btn_explanation, buttons);
        // Buttons of rows that are not shown are dropped, so the tap hits the one in the expanded
        // group.
        buttons.removeIf(button -> !button.isShown());
        AppRun.tap(buttons.get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView explanation = dialog.findViewById(R.id.mobiEditExp);
        // Submitting with the field empty must set the REQUIRE message as the field's error.
        AppRun.tap(dialog.findViewById(R.id.btn_submit));
        assertEquals(BaseActivity.messages.getString("REQUIRE"), String.valueOf(explanation.getError()));
        explanation.setText("Static members live with the class.");
        AppRun.tap(dialog.findViewById(R.id.btn_submit));
        List<JSONObject> sent = ApiServer.stored("explanations");
        // The last stored explanation carries q1, the ID of the first question, the one whose
        // group was expanded.
        assertEquals("q1", sent.get(sent.size() - 1).getString("ques_id"));
        assertEquals("Static members live with the class.", sent.get(sent.size() - 1).getString("expl"));
        // dialogWith returns null unless a showing dialog holds the thank-you text.
        assertNotNull(GameRun.dialogWith("Thanks, your explanation is saved"));
    }
}
