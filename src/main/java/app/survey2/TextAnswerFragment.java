/*
 * Shows one survey question that takes a numeric answer, opens the keyboard on it, restores any
 * earlier answer and saves the trimmed text when continue is tapped. It reuses the free-text
 * layout but switches the field to decimal number input. As in the other question pages, views are
 * found in onCreateView and the question is read from the "data" argument in onActivityCreated,
 * with SurveyAnswers holding answers by question id.
 */
package app.survey2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.survey.VelvavelDialogFragment;
import app.survey.SurveyFragment;
import app.util.AppLog;
import androidx.fragment.app.FragmentActivity;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.BralalixAnswerVO;
import com.cynolix.vo.SurveyAnswers;
import com.cynolix.vo.SurveyQuestion;

import java.util.ArrayList;

public class TextAnswerFragment extends VelvavelDialogFragment {
	public FragmentActivity hostActivity;
	public EditText answerInput;
	public Button continueButton;
	public SurveyQuestion question;
	public CirculerTextView questionTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_text_simple,
				container, false);
		try {
			continueButton = (Button) rootView
					.findViewById(R.id.button_continue);
			questionTitle = (CirculerTextView) rootView
					.findViewById(R.id.textview_q_title);
			answerInput = (EditText) rootView
					.findViewById(R.id.editText_answer);
			// Number class with the decimal flag lets keyboards offer digits and a decimal point,
			// such as "3.5".
			answerInput.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);

			continueButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Save Answer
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
		appContext = context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			hostActivity = getActivity();
			question = (SurveyQuestion) getArguments().getSerializable("data");
			// A required question can only be continued once an answer is typed
			if (question.getRequired().equalsIgnoreCase("true")) {
				continueButton.setVisibility(View.GONE);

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
						// Length is untrimmed here, so a single space already shows continue; the
						// click handler still trims before saving.
						if (s.length() > 0)
							continueButton.setVisibility(View.VISIBLE);
						else
							continueButton.setVisibility(View.GONE);
					}
				});
			}

			questionTitle.setText(Html.fromHtml(question.getQueTitle()));
			// Focus must be on the field before showSoftInput, which opens the keyboard for the
			// focused view; the flags value 0 requests no special behavior.
			answerInput.requestFocus();
			InputMethodManager imm = (InputMethodManager) hostActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(answerInput, 0);
			// Runs after the watcher is registered, so restoring a non-empty saved answer makes
			// continue visible on a required question; the first saved entry with a matching id,
			// ignoring case, wins.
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
