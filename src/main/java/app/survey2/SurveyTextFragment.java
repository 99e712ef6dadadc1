/*
 * Free-text survey question. onCreateView inflates a multiline layout and wires continue to store
 * the trimmed text under the question id and then advance. onActivityCreated reads the question
 * from the "data" argument, ties continue's visibility to text length for required questions,
 * shows the title, focuses the field with the soft keyboard open, and restores any stored answer.
 * The answer reaches SurveyAnswers only when continue is pressed.
 */
package app.survey2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.survey.VelvavelDialogFragment;
import app.survey.SurveyFragment;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiEditText;
import com.cynolix.vo.BralalixAnswerVO;
import com.cynolix.vo.SurveyAnswers;
import com.cynolix.vo.SurveyQuestion;

import java.util.ArrayList;

public class SurveyTextFragment extends VelvavelDialogFragment {

    public FragmentActivity hostContext;

    public Button continueButton;
    public MobiEditText answerEdit;
    public SurveyQuestion surveyQuestion;
    public CirculerTextView titleView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {

            hostContext = getActivity();
            Bundle arguments = getArguments();

            surveyQuestion = (SurveyQuestion)arguments.getSerializable("data");

            // The watcher is added before the stored answer is restored, so the setText below runs
            // it and shows continue when the restored text is long enough.
            if (surveyQuestion.getRequired().equalsIgnoreCase("true")) {
                continueButton.setVisibility(View.GONE);

                answerEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts trimmed text: "abc" hides continue and "abcd" shows it; "  a "
                        // keeps it hidden.
                        if (s.toString().trim().length() > 3)
                            continueButton.setVisibility(View.VISIBLE);
                        else
                            continueButton.setVisibility(View.GONE);
                    }
                });
            }

            // The title is rendered as HTML.
            titleView.setText(Html.fromHtml(surveyQuestion.getQueTitle()));


            answerEdit.requestFocus();
            // The field takes focus first so that showSoftInput has a focused view to open the
            // keyboard for.
            InputMethodManager imm =  (InputMethodManager)hostContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(answerEdit, 0);


            ArrayList<BralalixAnswerVO> answerVOs = SurveyAnswers.getInstance().getAnswerVOs();
            if (answerVOs.size() > 0) {
                for (BralalixAnswerVO ansvo : answerVOs) {
                    // The first answer whose question id matches, ignoring case, fills the field.
                    if (ansvo.getQueId().equalsIgnoreCase(surveyQuestion.getId())) {
                        answerEdit.setText(ansvo.getAnswer());
                        break;
                    }
                }
            }
        }
        catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public SurveyTextFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_text_multiline, container, false);

        try {
            continueButton = (Button) rootView.findViewById(R.id.button_continue);
            titleView = (CirculerTextView)rootView.findViewById(R.id.textview_q_title);
            answerEdit = (MobiEditText) rootView.findViewById(R.id.editText_answer);

            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text is stored, so "  yes " is saved as "yes"; a non-required
                    // question can store an empty string.
                    SurveyAnswers.getInstance().putAnswer(surveyQuestion.getId(), answerEdit.getText().toString().trim());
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
        appContext = cntxt;
    }
}
