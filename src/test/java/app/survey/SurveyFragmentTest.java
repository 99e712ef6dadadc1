/*
 * Walks the survey feature from the side menu. The row helper finds a survey's entry in the list.
 * The page helper returns the question pager's current page, and tap, type and canContinue act on
 * that page; tap also draws frames so the slide to the next page finishes. The first test answers
 * five kinds of question, checks the JSON array sent to surveyanswers, then compares the result
 * screen's counts with tallies taken over every stored submission. The second test opens an ended
 * survey's results inside the list and backs out twice to the dashboard.
 */
package app.survey;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.fragment.SurveyListFragment;
import com.cynolix.survey.SurveyResultFragment;
import com.cynolix.vo.SurveySummaryVO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Side menu > Surveys: a survey's pages, its answers sent with addsurveyresult, and the counted results. */
@RunWith(RobolectricTestRunner.class)
public class SurveyFragmentTest {

    /** The survey list's row for the named survey, after opening the list from the side menu. */
    private static View row(Activity home, String name) throws Exception {
        // Row 2 of the side menu opens the survey list.
        Drawer.open(home, 2);
        assertTrue(VelvavelActivity.currentFragment instanceof SurveyListFragment);
        return Drawer.row(home.findViewById(R.id.list_survey), name);
    }

    /** The question pager's current page. */
    private static View page() {
        ViewPager pager = SurveyFragment.questionPager;
        // The adapter's item at the current index is the fragment whose view holds that page's
        // inputs.
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static boolean canContinue() {
        // The continue button is hidden, not disabled, while a required answer is missing, so its
        // visibility shows whether the page can be left.
        return page().findViewById(R.id.button_continue).getVisibility() == View.VISIBLE;
    }

    private static void tap(View view) throws Exception {
        AppRun.tap(view);
        // The next page slides in.
        AppRun.settle(view.getRootView());
    }

    /**
     * Sets the text directly, which still fires the field's text watchers, so the answer is
     * checked as it would be during typing.
     */
    private static void type(String text) throws Exception {
        ((TextView) page().findViewById(R.id.editText_answer)).setText(text);
    }

    /**
     * Each row of the summary list is backed by a SurveySummaryDataVO. The question argument is
     * the row index, and the result is that question's answer counts.
     */
    private static SurveySummaryVO.SurveySummaryDataVO.Detail[] shownCounts(Activity home, int question) {
        ListView summary = home.findViewById(R.id.list_survey_summary);
        return ((SurveySummaryVO.SurveySummaryDataVO) summary.getAdapter().getItem(question)).getDetail();
    }

    @Test
    public void aSurveyIsAnsweredThroughEveryKindOfQuestionAndItsCountsShow() throws Exception {
        Activity home = AppRun.home();
        tap(row(home, "Learning habits").findViewById(R.id.btn_participate));
        assertTrue(Drawer.text(home.findViewById(R.id.vp_start)).contains("Five short questions."));
        AppRun.click(home, R.id.button_continue);

        // Radio, required: no way on until a choice is made.
        assertTrue(Drawer.text(page()).contains("How often do you practise?"));
        assertTrue(!canContinue());
        // Child 1 of the radio group is the second option, which appears in the sent answers as
        // "Weekly".
        tap(((ViewGroup) page().findViewById(R.id.radioGroup)).getChildAt(1));
        assertTrue(canContinue());
        tap(page().findViewById(R.id.button_continue));
        // Checkboxes, required.
        assertTrue(!canContinue());
        ViewGroup boxes = page().findViewById(R.id.linearLayout_checkboxes);
        // Ticking the first two boxes gives the joined answer "Video, Quiz".
        tap(boxes.getChildAt(0));
        tap(boxes.getChildAt(1));
        tap(page().findViewById(R.id.button_continue));
        // Several lines of text, optional.
        assertTrue(Drawer.text(page()).contains("Any suggestion?"));
        assertTrue(canContinue());
        type("More video please");
        tap(page().findViewById(R.id.button_continue));
        // One line of text (MobiText), required: more than three characters.
        type("abc");
        assertTrue(!canContinue());
        type("  a   ");
        assertTrue(!canContinue());
        type("Tigers");
        assertTrue(canContinue());
        tap(page().findViewById(R.id.button_continue));
        // A number, optional.
        type("4");
        tap(page().findViewById(R.id.button_continue));
        assertTrue(Drawer.text(page()).contains("Thank you!"));
        tap(page().findViewById(R.id.button_finish));

        // The last stored submission is the one this test made.
        List<JSONObject> stored = ApiServer.stored("surveyanswers");
        JSONArray res = stored.get(stored.size() - 1).getJSONArray("res");
        assertEquals("[{\"que_id\":\"s1q1\",\"answer\":\"Weekly\"},{\"que_id\":\"s1q2\",\"answer\":\"Video, Quiz\"},"
                + "{\"que_id\":\"s1q3\",\"answer\":\"More video please\"},{\"que_id\":\"s1q4\",\"answer\":\"Tigers\"},"
                + "{\"que_id\":\"s1q5\",\"answer\":\"4\"}]", res.toString());
        assertTrue(VelvavelActivity.currentFragment instanceof SurveyResultFragment);
        assertTrue(Drawer.text(home.findViewById(R.id.list_survey_summary)).contains("How often do you practise?"));
        // The tallies cover every stored submission, earlier ones included, because the result
        // screen must show totals over all of them.
        int weekly = 0, quiz = 0;
        for (JSONObject answer : stored) {
            weekly += answer.getJSONArray("res").getJSONObject(0).getString("answer").equals("Weekly") ? 1 : 0;
            quiz += answer.getJSONArray("res").getJSONObject(1).getString("answer").contains("Quiz") ? 1 : 0;
        }
        // Index 1 of a question's details is its second option, and its count must equal the
        // tally.
        assertEquals("Weekly", shownCounts(home, 0)[1].getKey());
        assertEquals(String.valueOf(weekly), shownCounts(home, 0)[1].getCount());
        assertEquals("Quiz", shownCounts(home, 1)[1].getKey());
        assertEquals(String.valueOf(quiz), shownCounts(home, 1)[1].getCount());
        // Both tallies include this test's own answers, so neither can be zero.
        assertTrue(quiz > 0 && weekly > 0);
    }

    @Test
    public void anEndedSurveyShowsItsResultInTheListUntilBack() throws Exception {
        Activity home = AppRun.home();
        View ended = row(home, "Office quiz day");
        // Before any tap the summary list is hidden, and an ended survey's row has no participate
        // button.
        assertEquals(View.GONE, home.findViewById(R.id.list_survey_summary).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.btn_participate).getVisibility());
        tap(ended.findViewById(R.id.btn_ended));
        String shown = Drawer.text(home.findViewById(R.id.list_survey_summary));
        assertTrue(shown, shown.contains("Best day for the quiz?") && shown.contains("Monday") && shown.contains("Friday"));
        // The first option of the ended survey's first question shows a count of 0.
        assertEquals("0", shownCounts(home, 0)[0].getCount());
        // The first back closes the summary and shows the list again; the second leaves the
        // surveys for the dashboard.
        AppRun.click(home, R.id.imageViewback);
        assertEquals(View.VISIBLE, home.findViewById(R.id.list_survey).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.list_survey_summary).getVisibility());
        AppRun.click(home, R.id.imageViewback);
        assertTrue(VelvavelActivity.currentFragment instanceof com.cynolix.fragment.DashboardFragment);
    }
}
