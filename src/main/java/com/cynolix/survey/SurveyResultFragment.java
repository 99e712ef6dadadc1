/*
 * Shows the results of one survey as a list. onCreateView binds the views, stores the activity and
 * its fragment manager in VelvavelDialogFragment statics, and sets up the header and back button.
 * If the arguments carry "survey_id", it posts that id to "getsurveyresult" through RequestTask.
 * The Handler callback parses the reply and then either fills the list through showSummary or
 * shows an OK dialog that opens SurveyListFragment. The back key and the header back button both
 * replace the container with DashboardFragment. The static helpers read activityRef and
 * httpClient, so they depend on onCreateView having run first.
 */
package com.cynolix.survey;

import androidx.fragment.app.FragmentTransaction;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.survey.VelvavelDialogFragment;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.adapter.SurveySummaryAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.fragment.DashboardFragment;
import com.cynolix.fragment.SurveyListFragment;
import com.cynolix.vo.SurveySummaryVO;

public class SurveyResultFragment extends VelvavelDialogFragment {

	public static AppPaths loadingHelper;

	/**
	 * Bound by ButterKnife in onCreateView and filled by showSummary.
	 */
	@BindView(R.id.list_survey_summary)
	public transient ListView lvSurveySummary;

	@BindView(R.id.tv_no_data)
	public transient CirculerTextView tvNoData;

	/**
	 * Static route into showSummary, used by the request callback.
	 */
	public static void showSummaryFor(SurveyResultFragment surveyResultFragment,
									   SurveySummaryVO.SurveySummaryDataVO[] data) {
		surveyResultFragment.showSummary(data);
	}

	/**
	 * Passes the text to showLoadingDialog with the given activity.
	 */
	public static void showMessage(final String msg, VelvavelActivity activityRef) {
		showLoadingDialog(msg, activityRef);
	}

	public static AppPaths getLoadingHelper() {
		return loadingHelper;
	}

	/**
	 * Does nothing while the activity is finishing, because showing a window then would fail. The
	 * ProgressDialog serves only as a frame: its content is replaced by the OK-message layout on a
	 * transparent background. Any exception is logged and swallowed.
	 */
	public static void showDialog(final String message) {
		try {
			if (!activityRef.isFinishing()) {
				final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_message_with_ok);
				final CirculerTextView tvLoading = dialog.findViewById(R.id.tv_loading);
				tvLoading.setText(message);

				final Button tvOK = dialog.findViewById(R.id.tv_ok);
				tvOK.setText("Ok");
				tvOK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// After dismissing, OK replaces the container with a new
						// SurveyListFragment, using the fragment manager stored in onCreateView.
						dialog.dismiss();
						FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
						SurveyListFragment fragment = new SurveyListFragment();
						fragmentTransaction.replace(R.id.container, fragment);
						fragmentTransaction.commit();

					}
				});
				dialog.show();
			}
		} catch (Exception objEx) {
			AppLog.logException("Velvavel", objEx);
		}

	}

	/**
	 * Registers this fragment as the activity's active one and routes hardware keys through its
	 * root view.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			VelvavelDialogFragment.activityRef.activeFragment = this;
			final View view = getView();
			if (view != null) {
				// The view must be focusable and focused, or its key listener receives no events.
				view.setFocusableInTouchMode(true);
				view.requestFocus();
				view.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
						if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
							openDashboard();
						}
						if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
							// The listener returns true for every key, consuming even keys it does
							// not handle. The volume keys are therefore applied here by hand
							// through the activity's AudioManager.
							VelvavelDialogFragment.activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
									AudioManager.FLAG_PLAY_SOUND);
						}
						if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
							VelvavelDialogFragment.activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
									AudioManager.FLAG_PLAY_SOUND);
						}
						return true;
					}
				});
			}
		} catch (Exception ex) {
			AppLog.logException("Velvavel", ex);
		}
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// Kept in a static shared through VelvavelDialogFragment.
		VelvavelDialogFragment.appContext = context;
	}

	/**
	 * Returns null if inflating throws, because the catch only logs.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = null;
		try {
			view = inflater.inflate(R.layout.fragment_survey_result, container, false);
			ButterKnife.bind(this, view);
			// Must be set before the header calls below and before loadResult, which all read
			// activityRef.
			VelvavelDialogFragment.activityRef = (VelvavelActivity) getActivity();
			// Used by openDashboard and by the OK button in showDialog.
			VelvavelDialogFragment.httpClient = getActivity().getSupportFragmentManager();

			VelvavelDialogFragment.activityRef.headerTxt.setText("Result".toUpperCase());
			VelvavelDialogFragment.activityRef.imageViewback.setVisibility(View.VISIBLE);
			VelvavelDialogFragment.activityRef.rlHeader.setVisibility(View.VISIBLE);
			VelvavelDialogFragment.activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
			VelvavelActivity.currentFragment = this;
			VelvavelDialogFragment.activityRef.setDrawerLocked(true);

			VelvavelDialogFragment.activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDashboard();
				}
			});

			// The result is fetched only when a survey_id argument is present.
			if ((getArguments() != null) && (getArguments().getString("survey_id") != null)) {
				loadResult(getArguments().getString("survey_id"));

			}

			if ((getArguments() != null) && (getArguments().getString("survey_name") != null)) {
				VelvavelDialogFragment.activityRef.headerTxt.setText("Result".toUpperCase());
			}


		} catch (Exception ex) {
			AppLog.logException("Velvavel", ex);
		}

		return view;
	}

	/**
	 * Builds a new SurveySummaryAdapter over the given array on each call. Any failure is only
	 * logged.
	 */
	public final void showSummary(SurveySummaryVO.SurveySummaryDataVO[] data) {
		try {
			lvSurveySummary.setVisibility(View.VISIBLE);

			final ArrayAdapter<SurveySummaryVO.SurveySummaryDataVO> adapter = new SurveySummaryAdapter(
					VelvavelDialogFragment.activityRef, R.layout.fragment_velvavel_survey, data);
			adapter.notifyDataSetChanged();
			lvSurveySummary.setAdapter(adapter);

		} catch (Exception objex) {
			AppLog.logException("Velvavel", objex);
		}
	}

	/**
	 * Sends nothing when checkConnection fails. The callback runs on the looper of the thread that
	 * calls this method.
	 */
	public final void loadResult(String surveyId) {
		if (checkConnection(VelvavelDialogFragment.activityRef)) {
			try {

				final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "getsurveyresult");
				request.params.put("survey_id", surveyId);
				request.method = "Post";

				final Handler.Callback callback = new Handler.Callback() {
					@Override
					public boolean handleMessage(final Message responseObj) {
						final String response = (String) responseObj.obj;

						// A null reply and the text "Try again!" both count as failure and show
						// that message.
						if ((response == null) || "Try again!".equalsIgnoreCase(response)) {
							showMessage("Try again!", VelvavelDialogFragment.activityRef);
						} else {
							final SurveySummaryVO summeryResponse = VelvavelDialogFragment.activityRef.responseParser
									.parseSurveySummary(response, request);
							ApiConstants prefs = VelvavelDialogFragment.prefs;
							// Only status "201" fills the list. Any other status shows the reply's
							// msg in the OK dialog.
							if ("201".equalsIgnoreCase(summeryResponse.getStatus())) {
								showSummaryFor(SurveyResultFragment.this, summeryResponse.getData());
							} else {
								showDialog(summeryResponse.getMsg());
							}
						}
						return true;
					}
				};


				final Handler handler = new Handler(callback);
				new RequestTask(VelvavelDialogFragment.activityRef, handler, 1, "Processing").execute(request);
			} catch (Exception objex) {
				AppLog.logException("Velvavel", objex);
			}
		}
	}

	/**
	 * Replaces the container with a new DashboardFragment, using the fragment manager stored in
	 * onCreateView.
	 */
	public void openDashboard() {
		try {
			FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
			DashboardFragment fragment = new DashboardFragment();
			fragmentTransaction.replace(R.id.container, fragment);
			fragmentTransaction.commit();
		} catch (Exception objEx) {
			AppLog.logException("Velvavel", objEx);
		}


	}

}
