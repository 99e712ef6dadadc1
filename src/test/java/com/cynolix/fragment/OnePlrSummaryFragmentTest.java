/*
 * Plays the one-player goal with options 2, 2 and 3 through
 * OnePlrOfflineGameFragmentTest.playAlone, then checks the summary screen that follows. It reads
 * the texts it showed, the game id matched against ApiServer's last "locations" record, and the
 * expandable list of questions. Last comes the explanation dialog, whose text is required before
 * it is stored under "explanations".
 */
package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.cynolix.AppRun;
import com.cynolix.R;

import app.base.BaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnePlrSummaryFragmentTest extends GoalPlay {

    /** The summary shows the score and each question with its answer, a wrong pick and the explanation; an explanation can be sent. */
    @Test
    public void summaryAndExplanation() throws Exception {
        Activity home = AppRun.signIn(PHONE, PASSWORD);
        List<String> seen = OnePlrOfflineGameFragmentTest.playAlone(home, R.id.btn_option_2, R.id.btn_option_2, R.id.btn_option_3);
        OnePlrSummaryFragment summary = (OnePlrSummaryFragment) shown(home);
        String texts = seen.get(3);
        assertTrue(texts, texts.contains("you got 2 correct and 1 incorrect"));
        // The summary's gameId must equal the game_id of the last stored location record.
        assertEquals(String.valueOf(summary.gameId), lastStored("locations").getString("game_id"));

        ExpandableListView list = summary.evSummary;
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // Each group shows the number, the question and its options, the options joined by a plain
        // line break, so Q1's two options read as one text "Ctrl+C\nCtrl+V".
        assertTrue(texts, texts.contains("Q1\n  Which key combination copies?\n  Ctrl+C\nCtrl+V\n  Q2\n  Which app makes slides?\n  Presentation"));
        list.expandGroup(0);
        // Idling after the expand lays out the child row, where the explanation text is read.
        AppRun.idle();
        assertTrue(text(list).contains("Ctrl+C copies the selection."));

        // Only buttons left visible are tapped; the dialog read next is the latest one opened.
        for (int i = 0; i < list.getChildCount(); i++) {
            View contribute = list.getChildAt(i).findViewById(R.id.btn_explanation);
            if (contribute.getVisibility() == View.VISIBLE) {
                tap(contribute);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText explanation = dialog.findViewById(R.id.mobiEditExp);
        tap(dialog.findViewById(R.id.btn_submit));
        // An empty explanation is refused with the REQUIRE error on the field before any text is
        // sent.
        assertEquals(BaseActivity.messages.getString("REQUIRE"), String.valueOf(explanation.getError()));
        explanation.setText("Ctrl+C puts the selection on the clipboard.");
        tap(dialog.findViewById(R.id.btn_submit));
        AppRun.idle();
        JSONObject last = lastStored("explanations");
        // The stored explanation carries the first question's id, "q13".
        assertEquals("q13", last.getString("ques_id"));
        assertEquals("Ctrl+C puts the selection on the clipboard.", last.getString("expl"));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Thanks, your explanation is saved"));
    }
}
