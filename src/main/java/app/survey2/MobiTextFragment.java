/*
 * Shows one free-text survey question, restores any earlier answer for it and records the trimmed
 * answer when the user continues. Views are looked up in onCreateView, while the question is read
 * from the "data" argument in onActivityCreated, which runs later, so the click handler can rely
 * on question being set by the time it is tapped. Answers live in the shared SurveyAnswers
 * singleton, keyed by question id, and SurveyFragment.nextQuestion moves the survey on.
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
import android.widget.Button;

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

public class MobiTextFragment extends VelvavelDialogFragment {
	public MobiEditText answerInput;
	public Button continueButton;
	public SurveyQuestion question;
	public CirculerTextView questionTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false so the container adds the view itself; the try block
		// below logs any lookup or cast failure and still returns this view.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_text_simple,
				container, false);
		try {
			continueButton = (Button) rootView
					.findViewById(R.id.button_continue);
			questionTitle = (CirculerTextView) rootView
					.findViewById(R.id.textview_q_title);
			answerInput = (MobiEditText) rootView
					.findViewById(R.id.editText_answer);

			continueButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                    // Saving happens before nextQuestion so the next page, or a return to this
                    // one, sees the answer; surrounding spaces are dropped, so "  yes " is stored
                    // as "yes".
                    SurveyAnswers.getInstance().putAnswer(question.getId(),
                            answerInput.getText().toString().trim());
					SurveyFragment.nextQuestion();
				}
			});
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Keeps the attached context in the inherited appContext field.
		appContext = context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
            // Any failure from here on, such as a missing "data" argument or a null required flag,
            // is logged by the catch below and skips the rest of the setup.
            question = (SurveyQuestion) getArguments().getSerializable("data");
            // A required question needs more than three characters before it can be continued
            if (question.getRequired().equalsIgnoreCase("true")) {
                continueButton.setVisibility(View.GONE);

                // Length is checked on the trimmed text: "abcd" (4) shows continue, while "abc" (3)
                // keeps it hidden. The watcher is registered before the restore below, so a
                // restored answer longer than three characters shows the button.
                answerInput.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().trim().length() > 3)
                            continueButton.setVisibility(View.VISIBLE);
                        else
                            continueButton.setVisibility(View.GONE);
                    }
                });
            }

            questionTitle.setText(Html.fromHtml(question.getQueTitle()));
            // Scans the saved answers for this question id, ignoring case; break keeps the first
            // match, and when none matches the field stays empty.
            ArrayList<BralalixAnswerVO> list = SurveyAnswers.getInstance()
                    .getAnswerVOs();
            if (list.size() > 0) {
                for (BralalixAnswerVO vo : list) {
                    if (vo.getQueId().equalsIgnoreCase(question.getId())) {
                        answerInput.setText(vo.getAnswer());
                        break;
                    }
                }
            }
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

}
