/*
 * Shows one single-choice survey question as radio buttons built from its choices, restores an
 * earlier pick and records the selection whenever it changes. Each button's check listener runs
 * updateSelection, which stores the checked button's text in SurveyAnswers and toggles continue
 * for required questions, so the continue button only calls SurveyFragment.nextQuestion. Buttons
 * are built in onActivityCreated, after onCreateView has found the views they use.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

public class RadioQuestionFragment extends VelvavelDialogFragment {
	public FragmentActivity hostActivity;
	public RadioGroup choiceGroup;
	public Button continueButton;
	/**
	 * Holds the created buttons in choice order, alongside the group's children, so
	 * updateSelection and the restore loop can scan them.
	 */
	public final ArrayList<RadioButton> choiceButtons = new ArrayList<RadioButton>();
	public CirculerTextView questionTitle;
	public SurveyQuestion question;
	public boolean hasSelection = false;
	public String selectedAnswer = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_radioboxes,
				container, false);
		try {
			continueButton = (Button) rootView
					.findViewById(R.id.button_continue);
			questionTitle = (CirculerTextView) rootView
					.findViewById(R.id.textview_q_title);
			choiceGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);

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
			questionTitle.setText(Html.fromHtml(question.getQueTitle()));
			for (String answer : question.getChoices()) {
				// Each choice is rendered from HTML at 16sp and full width; the listener is
				// attached before the restore below, so restoring a pick also runs
				// updateSelection.
				RadioButton b = new RadioButton(hostActivity);
				b.setText(Html.fromHtml(answer));
				b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				b.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				choiceGroup.addView(b);
				choiceButtons.add(b);
				b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						updateSelection();

					}
				});
			}
			// hasSelection is still false here on a fresh fragment, so a required question starts
			// with continue hidden; a restored pick below checks a button and updateSelection then
			// shows it.
			if (question.getRequired().equalsIgnoreCase("true"))
				if (hasSelection)
					continueButton.setVisibility(View.VISIBLE);
				else
					continueButton.setVisibility(View.GONE);
			// Restore a previously given answer for this question
			ArrayList<BralalixAnswerVO> list = SurveyAnswers.getInstance()
					.getAnswerVOs();
			if (list.size() > 0) {
				for (BralalixAnswerVO vo : list) {
					if (vo.getQueId().equalsIgnoreCase(question.getId())) {
						// Matches stored text against each button's rendered text, ignoring case,
						// since updateSelection stores the rendered text; break stops at the first
						// saved entry for this question.
						for (RadioButton b : choiceButtons)
							if (b.getText().toString()
									.equalsIgnoreCase(vo.getAnswer())) {
								b.setChecked(true);
								hasSelection = true;
								selectedAnswer = b.getText().toString();
							}
						break;
					}
				}
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	public final void updateSelection() {
		try {
			// Inside a RadioGroup checking one button unchecks the previous one, so this can run
			// twice per tap; the loop leaves the last checked button in selectedAnswer.
			hasSelection = false;
			for (RadioButton b : choiceButtons) {
				if (b.isChecked()) {
					hasSelection = true;
					selectedAnswer = b.getText().toString();
				}
			}
			if (selectedAnswer.length() > 0)
				SurveyAnswers.getInstance().putAnswer(question.getId(),
						selectedAnswer);
			if (question.getRequired().equalsIgnoreCase("true"))
				if (hasSelection)
					continueButton.setVisibility(View.VISIBLE);
				else
					continueButton.setVisibility(View.GONE);
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

}
