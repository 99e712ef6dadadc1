/*
 * Shows the survey's intro message and starts the question flow when continue is tapped. The intro
 * text comes from the "survey_prop" argument as HTML; tapping continue clears
 * SurveyFragment.surveyStarted and then asks SurveyFragment to build the question pages.
 */
package app.survey2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.survey.VelvavelDialogFragment;
import app.survey.SurveyFragment;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.SurveyIntroVO;

public class SurveyStartFragment extends VelvavelDialogFragment {
	public CirculerTextView startText;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_start,
				container, false);
		try {
			startText=(CirculerTextView)rootView.findViewById(R.id.textView_start);
			Button continueButton = (Button) rootView
					.findViewById(R.id.button_continue);
			continueButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The flag is cleared before buildQuestionPages is called, so that call
					// already sees the new value.
					SurveyFragment.surveyStarted.set(false);
					SurveyFragment.buildQuestionPages();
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
			// A missing argument or message is logged by the catch below and leaves the start text
			// as the layout defines it.
			SurveyIntroVO surveyIntroVO = (SurveyIntroVO) getArguments()
					.getSerializable("survey_prop");
			startText.setText(Html.fromHtml(surveyIntroVO.getIntroMessage()));
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

}
