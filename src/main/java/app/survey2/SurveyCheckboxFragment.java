/*
 * Shows a multiple-choice survey question as one checkbox per choice and stores the answer in the
 * SurveyAnswers singleton as the checked labels joined by ", ". onCreateView inflates the layout
 * and wires continue to SurveyFragment.nextQuestion. onActivityCreated reads the question from the
 * "data" argument, builds the boxes and restores any stored answer. Every check change calls
 * updateContinueButton, which rebuilds and stores the answer. For required questions, continue
 * shows only while at least one box is checked.
 */
package app.survey2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.survey.VelvavelDialogFragment;
import app.survey.SurveyFragment;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.BralalixAnswerVO;
import com.cynolix.vo.SurveyAnswers;
import com.cynolix.vo.SurveyQuestion;

import java.util.ArrayList;

public class SurveyCheckboxFragment extends VelvavelDialogFragment {

    public FragmentActivity hostContext;
    public SurveyQuestion surveyQuestion;
    /**
     * Holds the boxes in choice order, matching the children added to checkboxLayout.
     */
    public final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    public boolean hasSelection = false;
    public Button continueButton;
    public CirculerTextView titleView;
    public LinearLayout checkboxLayout;

    /**
     * Uses titleView, continueButton and checkboxLayout, so onCreateView() must have set them first. Any
     * exception stops setup and is only logged.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            hostContext = getActivity();
            surveyQuestion = (SurveyQuestion) getArguments().getSerializable("data");

            // The null guard covers only the title; a null question then throws at getRequired,
            // and the catch skips the rest of setup.
            titleView.setText(Html.fromHtml(surveyQuestion != null ? surveyQuestion.getQueTitle() : ""));

            // "true" is compared ignoring case; for any other value, continue keeps its layout
            // visibility.
            if (surveyQuestion.getRequired().equalsIgnoreCase("true")) {
                continueButton.setVisibility(View.GONE);
            }

            // Create a checkbox for each choice.
            for (String choice : surveyQuestion.getChoices()) {
                CheckBox thisCB = new CheckBox(hostContext);
                // Labels are rendered from HTML, and stored answers are matched against the
                // rendered text, so a choice "<b>Yes</b>" matches a stored "Yes".
                thisCB.setText(Html.fromHtml(choice));
                thisCB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                thisCB.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                checkboxLayout.addView(thisCB);
                checkBoxes.add(thisCB);

                // Set before restoring, so each setChecked(true) below that changes a box calls
                // updateContinueButton and stores the answer.
                thisCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        updateContinueButton();
                    }
                });
            }

            /******************** stored answer restoring *******************/
            ArrayList<BralalixAnswerVO> answerVOs = SurveyAnswers.getInstance().getAnswerVOs();
            if (answerVOs.size() > 0) {
                for (BralalixAnswerVO ansvo : answerVOs) {

                    if (ansvo.getQueId().equalsIgnoreCase(surveyQuestion.getId())) {
                        for (CheckBox cb : checkBoxes) {
                            // Example: a stored "Red, Blue" splits into "Red" and "Blue", and
                            // boxes labelled "red" or "Blue" are checked. A label that contains ",
                            // " is split apart and is never matched.
                            String[] stored_ans_arr = ansvo.getAnswer().split(", ");
                            for (int i = 0; i < stored_ans_arr.length; i++) {
                                if (cb.getText().toString().equalsIgnoreCase(stored_ans_arr[i])) {
                                    cb.setChecked(true);
                                }
                            }
                        }
                        // Only the first answer with a matching question id is restored.
                        break;
                    }
                }

                // Runs only when the store holds any answer at all. Example: checked "Red" and
                // "Blue" build "Red, Blue, ", which is trimmed to "Red, Blue".
                selectedAnswers = "";
                for (CheckBox cb : checkBoxes) {
                    if (cb.isChecked()) {
                        hasSelection = true;
                        selectedAnswers += cb.getText().toString() + ", ";
                    }
                }
                // More than two characters means at least one label plus its trailing ", " was
                // appended.
                if (selectedAnswers.length() > 2) {
                    selectedAnswers = selectedAnswers.substring(0, selectedAnswers.length() - 2);
                    //Store answer
                    SurveyAnswers.getInstance().putAnswer(surveyQuestion.getId(), selectedAnswers);
                }
            }
            /******************** stored answer restoring end *****************/
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public String selectedAnswers = "";
    /**
     * Rebuilds the answer from every box rather than only the changed one, so the order follows
     * the choices, not the click order: checking C and then A stores "A, C".
     */
    public final void updateContinueButton() {
        try {
            hasSelection = false;
            selectedAnswers = "";
            for (CheckBox cb : checkBoxes) {
                if (cb.isChecked()) {
                    hasSelection = true;
                    selectedAnswers += cb.getText().toString() + ", ";
                }
            }
            // With nothing ticked the string stays empty and an empty answer is stored, replacing
            // any previously stored answer.
            if (selectedAnswers.length() > 2) {
                selectedAnswers = selectedAnswers.substring(0, selectedAnswers.length() - 2);
                //Store answer
                SurveyAnswers.getInstance().putAnswer(surveyQuestion.getId(), selectedAnswers);
            } else {
                SurveyAnswers.getInstance().putAnswer(surveyQuestion.getId(), "");
            }

            // Only required questions toggle continue; a non-required question's button keeps its
            // state.
            if (surveyQuestion.getRequired().equalsIgnoreCase("true")) {
                if (hasSelection)
                    continueButton.setVisibility(View.VISIBLE);
                else
                    continueButton.setVisibility(View.GONE);
            }
        }
        catch(Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Public no-argument constructor, so the framework can recreate the fragment.
     */
    public SurveyCheckboxFragment() {}

    /**
     * Must run before onActivityCreated, which uses the three views found here. Continue only
     * advances, because each check change has already stored the answer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_checkboxes, container, false);

        try {
            continueButton = (Button) rootView.findViewById(R.id.button_continue);
            titleView = (CirculerTextView)rootView.findViewById(R.id.textview_q_title);
            checkboxLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_checkboxes);

            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SurveyFragment.nextQuestion();
                }
            });
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context cntxt) {
        super.onAttach(cntxt);
        // Kept for use by code that needs a context after attachment.
        appContext = cntxt;
    }
}
