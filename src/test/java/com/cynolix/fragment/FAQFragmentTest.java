/*
 * Tests of the FAQ screen opened from the home screen's side menu. Each test opens it through
 * Drawer, taps a category button in the list_faq RecyclerView and checks what the ev_question
 * ExpandableListView then shows. topics() must run before openTopic(), because openTopic reads the
 * buttons that the FAQ fragment has laid out. The second test checks that back first returns from
 * the questions to the category buttons, and a second back leaves FAQ for the dashboard.
 */
package com.cynolix.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Side menu > FAQ: the stand-in's questions, one button per category, each opening its questions. */
@RunWith(RobolectricTestRunner.class)
public class FAQFragmentTest {

    private static Activity topics() throws Exception {
        Activity home = AppRun.home();
        // Drawer item 7 is the one that opens FAQFragment, so the assertion below fails if the
        // menu order changes.
        Drawer.open(home, 7);
        assertTrue(VelvavelActivity.currentFragment instanceof FAQFragment);
        return home;
    }

    private static void openTopic(Activity home, String name) throws Exception {
        RecyclerView buttons = home.findViewById(R.id.list_faq);
        // Exactly two category buttons are expected from ApiServer's data, and any other count
        // fails before a tap.
        assertEquals(2, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i).findViewById(R.id.btn_faq_category);
            // The match uses contains, so a name that is part of two category labels taps both
            // buttons.
            if (Drawer.text(button).contains(name)) {
                AppRun.tap(button);
            }
        }
        // Lets the tap's posted work run, so the question list is filled before the caller reads
        // it.
        AppRun.idle();
    }

    @Test
    public void questionsShowByCategoryAndAnAnswerOpens() throws Exception {
        Activity home = topics();
        openTopic(home, "Games");
        ExpandableListView questions = home.findViewById(R.id.ev_question);
        String shown = Drawer.text(questions);
        assertTrue(shown, shown.contains("How are points scored?") && shown.contains("What is a goal?"));
        // Neither a question from another category nor any answer text shows before a group is
        // clicked.
        assertFalse(shown.contains("How do I earn coins?"));
        assertFalse(shown.contains("speed bonus"));
        // Clicking position 0 expands the first question, and idle then lets its answer row be
        // laid out.
        questions.performItemClick(questions.getChildAt(0), 0, 0);
        AppRun.idle();
        assertTrue(Drawer.text(questions).contains("Correct answers score points; faster answers earn a speed bonus."));
    }

    @Test
    public void backLeavesTheQuestionsForTheTopicsAndThenTheScreen() throws Exception {
        Activity home = topics();
        openTopic(home, "Rewards");
        assertTrue(Drawer.text(home.findViewById(R.id.ev_question)).contains("How do I earn coins?"));
        AppRun.click(home, R.id.imageViewback);
        // The first back stays in the same fragment: the topic buttons return and the question
        // panel is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlFaq).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rlquestion).getVisibility());
        AppRun.click(home, R.id.imageViewback);
        assertTrue(VelvavelActivity.currentFragment instanceof DashboardFragment);
    }
}
