/*
 * Shows the player's survey list and, for each survey, either opens it or shows its results on the
 * same screen. onCreateView binds the views, sets up the activity header and starts
 * loadSurveyList. Each request is sent through RequestTask, and the reply arrives in a Handler
 * callback that parses it. On status "201" the callback fills lvSurvey through SurveyAdapter or
 * lvSurveySummary through SurveySummaryAdapter. This fragment is handed to SurveyAdapter as its
 * listener, so taps come back into onParticipate, onEnded and onCompleted. The two lists share one
 * area and only one is visible at a time; goBack steps from summary to list, then to the
 * dashboard.
 */
package com.cynolix.fragment;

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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.BaseActivity;
import app.game.SessionChecker;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.survey.SurveyFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.adapter.SurveyAdapter;
import com.cynolix.adapter.SurveySummaryAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.SurveyListVO;
import com.cynolix.vo.SurveySummaryVO;

public class SurveyListFragment extends VelvavelDialogFragment implements SurveyAdapter.SurveyActionListener
{

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that, so every method that
     * touches these views runs only after the view exists.
     */
    @BindView(R.id.list_survey)
    public transient ListView lvSurvey;
    @BindView(R.id.list_survey_summary)
    public transient ListView lvSurveySummary;
    @BindView(R.id.tv_no_data)
    public transient CirculerTextView tvNoData;

    public static AppPaths loader;
    /**
     * Last parsed survey list reply. It is a field so the Handler callback in loadSurveyList can
     * store it.
     */
    public transient SurveyListVO surveyList;

    /**
     * Static forwarder used from the Handler callback; it shows the retry dialog on the given
     * fragment.
     */
    public static void showMessage(SurveyListFragment fragment, String msg)
    {
        fragment.showRetryDialog(msg);
    }

    /**
     * Method to get the loader
     */
    public static AppPaths getLoader()
    {
        return loader;
    }

    /**
     * Registers this fragment with the activity and handles back and volume keys
     */
    @Override
    public void onResume()
    {
        super.onResume();
        try {
            // Registers as the activity's active fragment on every resume, so coming back after
            // another screen takes the slot again.
            activityRef.activeFragment = this;
            // The root view must be focusable and hold focus to receive the key events below. If
            // there is no view, no listener is installed.
            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Each key acts only on ACTION_DOWN, so the matching ACTION_UP does not
                        // run goBack a second time.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            goBack();
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            // Volume is changed by hand because this listener consumes every key,
                            // so the default volume handling would never run. FLAG_PLAY_SOUND
                            // plays the feedback tone.
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_PLAY_SOUND);
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_PLAY_SOUND);
                        }
                        // Returning true consumes all keys, including ones not handled above.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Method to open the survey picked in the survey adapter
     */
    @Override
    public void onParticipate(SurveyListVO.SurveyData data) {
        try {
            // The picked survey is stored as a Serializable under "survey"; the receiving fragment
            // must read that same key.
            Bundle bundle = new Bundle();
            Fragment fragment = new SurveyFragment();
            FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
            bundle.putSerializable("survey", data);
            fragment.setArguments(bundle);
            // replace swaps this fragment out of R.id.container. No back-stack entry is added, so
            // the fragment manager's back handling does not return here.
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }


    /**
     * Method to load the result of the selected survey
     */
    @Override
    public void onEnded(final SurveyListVO.SurveyData data)
    {
        // When checkConnection returns false, no request is sent.
        if (checkConnection(activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird,
                        "getsurveyresult");
                request.params.put("survey_id", data.getId());
                request.method = "Post";
                // new Handler(callback) binds to the calling thread's Looper, so the reply is
                // handled on the thread that called onEnded, where the views can be updated.
                Handler.Callback handlerCallback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg)
                    {
                        // A null reply or the text "Try again!" (case ignored) falls through to
                        // the dialog at the end; any other text is parsed.
                        String receivedData = (String) msg.obj;
                        if (receivedData != null) {
                            if (!"Try again!".equalsIgnoreCase(receivedData)) {
                                final SurveySummaryVO response = activityRef.responseParser.parseSurveySummary(
                                        receivedData, request);
                                ApiConstants prefs = VelvavelDialogFragment.prefs;
                                // Only status "201" counts as success. For example, "201" passes
                                // the result rows and the survey name to showSummary, while "400"
                                // shows the server's msg in a dialog.
                                if ("201".equalsIgnoreCase(response.getStatus())) {
                                    showSummary(SurveyListFragment.this, response.getData(), data.getName());
                                } else {
                                    showMessageDialog(response.getMsg(), "", activityRef);
                                }
                                // Returning true marks the message as handled.
                                return true;
                            }
                        }
                        showLoadingDialog("Try again!", activityRef);
                        return true;
                    }
                };
                RequestTask apiRequest = new RequestTask(activityRef, new Handler(handlerCallback), 1, "Processing");
                apiRequest.execute(new ApiRequest[]{request});
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    @Override
    public void onCompleted(final SurveyListVO.SurveyData data)
    {
        // Sends the same result request as onEnded with the same reply handling, so a completed
        // survey also opens its result summary.
        if (checkConnection(activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird,
                        "getsurveyresult");
                request.params.put("survey_id", data.getId());
                request.method = "Post";
                Handler.Callback handlerCallback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg)
                    {
                        String receivedData = (String) msg.obj;
                        if (receivedData != null) {
                            if (!"Try again!".equalsIgnoreCase(receivedData)) {
                                final SurveySummaryVO response = activityRef.responseParser.parseSurveySummary(receivedData, request);
                                ApiConstants prefs = VelvavelDialogFragment.prefs;
                                if ("201".equalsIgnoreCase(response.getStatus())) {
                                    showSummary(SurveyListFragment.this, response.getData(), data.getName());
                                } else {
                                    showMessageDialog(response.getMsg(), "", activityRef);
                                }
                                return true;
                            }
                        }
                        showLoadingDialog("Try again!", activityRef);
                        return true;
                    }
                };
                RequestTask apiRequest = new RequestTask(activityRef, new Handler(handlerCallback), 1, "Processing");
                apiRequest.execute(new ApiRequest[]{request});
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * Method to load survey list from the api
     */
    public final void loadSurveyList() {
        // activityRef and its playerInfo must already be set; onCreateView sets activityRef before
        // calling this.
        if (checkConnection(activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird,
                        "surveylist");
                request.params.put("player_id", activityRef.playerInfo.playerId);
                request.params.put("client_name", "sampleclient");
                request.method = "Post";
                Handler.Callback handlerCallback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg)
                    {
                        String receivedData = (String) msg.obj;
                        if (receivedData != null) {
                            if (!"Try again!".equalsIgnoreCase(receivedData)) {
                                // The reply is stored in surveyList before its status is checked,
                                // so even a failed load replaces the earlier list.
                                surveyList = activityRef.responseParser.parseSurveyList(receivedData, request);
                                ApiConstants prefs = VelvavelDialogFragment.prefs;
                                if ("201".equalsIgnoreCase(surveyList.getStatus())) {
                                    showSurveys(SurveyListFragment.this, surveyList.getData());
                                } else {
                                    // A status other than "201" hides the list, shows the no-data
                                    // text and then a dialog with the NO_HISTORY_AVAILABLE
                                    // message.
                                    lvSurvey.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                    VelvavelActivity activity = activityRef;
                                    showLoadingDialog(BaseActivity.messages.getString("NO_HISTORY_AVAILABLE"), activityRef);
                                }
                                return true;
                            }
                        }
                        // A failed request here offers the retry dialog, whose yes button calls
                        // loadSurveyList again.
                        showMessage(SurveyListFragment.this, "Try again!");
                        return true;
                    }
                };
                RequestTask apiRequest = new RequestTask(activityRef, new Handler(handlerCallback), 1, "Processing");
                apiRequest.execute(new ApiRequest[]{request});
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * Method to handle back navigation
     */
    public void goBack( ) {
        try {
            // Back steps in order: an open drawer is closed first; otherwise a visible summary
            // returns to the list; only then does the dashboard replace this fragment.
            if (activityRef.drawer.isDrawerOpen(8388611)) {
                activityRef.drawer.closeDrawer(8388611);
            } else if (lvSurveySummary.getVisibility() == View.VISIBLE) {
                // The header is reset because populateSummary changed it to RESULT.
                activityRef.headerTxt.setText(BaseActivity.messages.getString("VELVAVEL_SURVEY").toUpperCase());
                lvSurveySummary.setVisibility(View.GONE);
                lvSurvey.setVisibility(View.VISIBLE);
            } else {
                FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
                fragmentTransaction.replace(R.id.container, new DashboardFragment());
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Method to show message dialog
     */
    public final void showRetryDialog(String msg)
    {
        try {
            // No dialog is built for a finishing activity, since a window can no longer be
            // attached to it.
            if (!(activityRef).isFinishing()) {
                // ProgressDialog serves only as a modal shell. Its content is replaced by the
                // restart layout and its background made transparent, so only that layout shows.
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                ((CirculerTextView) dialog.findViewById(R.id.tv_loading)).setText(msg);
                // tv_yes dismisses the dialog and reloads the list; tv_no only dismisses it.
                Button cancelDialog = (Button) dialog.findViewById(R.id.tv_yes);
                cancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SurveyListFragment.reloadSurveyList(SurveyListFragment.this);
                    }
                });
                ((Button) dialog.findViewById(R.id.tv_no)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Static forwarders used from the Handler callbacks; each calls the matching instance method
     * on the given fragment.
     */
    public static void showSurveys(SurveyListFragment fragment, SurveyListVO.SurveyData[] data)
    {
        fragment.populateSurveys(data);
    }

    public static void reloadSurveyList(SurveyListFragment fragment)
    {
        fragment.loadSurveyList();
    }

    public static void showSummary(SurveyListFragment fragment, SurveySummaryVO.SurveySummaryDataVO[] data,
            String summary)
    {
        fragment.populateSummary(data, summary);
    }

    /**
     * Method to show list of surveys
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedData)
    {
        // Stays null if inflation fails. Any later exception is logged, and whatever was built so
        // far is returned.
        View convertView = null;
        try {
            convertView = inflater.inflate(R.layout.fragment_velvavel_survey, parent, false);
            ButterKnife.bind(this, convertView);
            // activityRef and httpClient must be set before loadSurveyList and the click handlers,
            // since all of them read these fields.
            activityRef = (VelvavelActivity) getActivity();
            // httpClient holds the activity's support FragmentManager, which every fragment
            // transaction in this class uses.
            httpClient = getActivity().getSupportFragmentManager();
            activityRef.headerTxt.setText(BaseActivity.messages.getString("VELVAVEL_SURVEY").toUpperCase());
            activityRef.imageViewback.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
            // Publishes this screen as the current fragment and locks the drawer while it is
            // shown.
            VelvavelActivity.currentFragment = this;
            VelvavelActivity activity = activityRef;
            activity.setDrawerLocked(true);
            // The list loads asynchronously; the screen stays empty until the Handler callback
            // fills it.
            loadSurveyList();
            activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SurveyListFragment.this.goBack();
                }
            });
            SessionChecker.checkSession(activityRef);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return convertView;
    }

    /**
     * Method to attach survey list to adapter
     */
    public final void populateSurveys(SurveyListVO.SurveyData[] data) {
        try {
            ArrayAdapter<SurveyListVO.SurveyData> adapter;
            // Shows the list and hides the no-data text, undoing what an earlier failed load set.
            lvSurvey.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // This fragment is passed as the SurveyActionListener that the adapter uses for row
            // actions.
            adapter = new SurveyAdapter(activityRef, R.layout.fragment_velvavel_survey, data, this);
            adapter.notifyDataSetChanged();
            lvSurvey.setAdapter(adapter);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Keeps the context this fragment is attached to
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        appContext = context;
    }
    /**
     * Switches the shared area from the survey list to the result list and sets the header to
     * RESULT; goBack reverses both changes.
     */
    public final void populateSummary(SurveySummaryVO.SurveySummaryDataVO[] data, String summary) {
        try {
            ArrayAdapter<SurveySummaryVO.SurveySummaryDataVO> adapter;
            lvSurvey.setVisibility(View.GONE);
            lvSurveySummary.setVisibility(View.VISIBLE);
            activityRef.headerTxt.setText("Result".toUpperCase());
            adapter = new SurveySummaryAdapter(activityRef, R.layout.fragment_velvavel_survey, data);
            adapter.notifyDataSetChanged();
            lvSurveySummary.setAdapter(adapter);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

}
