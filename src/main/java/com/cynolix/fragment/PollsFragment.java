/*
 * Lists the polls for the current player and routes each choice to the next screen. onCreateView
 * sets up the activity header, checks the session and calls loadPolls, whose Handler callback
 * passes the parsed list to showPolls or falls back to a no-data message. PollAdapter reports taps
 * through the PollActionListener methods: ended and completed polls open PollResultFragment, and
 * participating opens PollQuestionFragment, each with the poll id under "poll_id". Back, from the
 * header image or the hardware key, replaces the screen with DashboardFragment.
 */
package com.cynolix.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.survey.VelvavelDialogFragment;
import app.network.RequestTask;
import app.network.ApiRequest;
import app.util.ApiConstants;
import app.util.AppLog;
import app.game.SessionChecker;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.adapter.PollAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.PollsListVO;

public class PollsFragment extends VelvavelDialogFragment implements PollAdapter.PollActionListener {

    @BindView(R.id.lv_polllist)
    public ListView lvPolls;
    @BindView(R.id.tv_nodata)
    public CirculerTextView tvNoData;
    /**
     * Created only when the list is non-empty; it stays null otherwise.
     */
    public PollAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_polls, container, false);
            // loadPolls' callback writes tvNoData and lvPolls, so it must run after this bind, as
            // it does at the end of this block.
            ButterKnife.bind(this, rootView);
            activityRef = (VelvavelActivity) getActivity();
            fragmentManager = getActivity().getSupportFragmentManager();
            activityRef.imageViewback.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            // Locks the activity's drawer while this screen is set up; nothing in this class
            // unlocks it.
            activityRef.setDrawerLocked(true);
            activityRef.currentFragment = this;
            activityRef.headerTxt.setText("Poll".toUpperCase());
            activityRef.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            checkConnection(activityRef);
            activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToDashboard();
                }
            });
            // The session check runs before loadPolls, and an exception from either is caught and
            // logged below.
            SessionChecker.checkSession(activityRef);
            loadPolls();
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        return rootView;
    }

    public final void loadPolls() {
        if (checkConnection(activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "pollslist");
                // The player id comes from activityRef.playerInfo; a null playerInfo throws here,
                // and the catch below shows "Try again!".
                request.params.put("player_id", activityRef.playerInfo.getPlayerId());
                request.params.put("client_name", "acme");
                request.method = "Post";
                Handler.Callback callback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String response = (String) msg.obj;
                        // A null message object or the literal "Try again!" counts as a failed
                        // request and swaps the list for the no-data text; no retry is made.
                        if (response != null &&
                                !response.equals("Try again!")) {
                            final PollsListVO responseVO = activityRef.responseParser
                                    .parsePollsList(response, request);
                            // Only status "201", in any case, shows the list. Any other status
                            // shows the server's message, and closing that dialog also switches to
                            // the no-data text.
                            if ("201".equalsIgnoreCase(responseVO.getStatus())) {
                                showPolls(responseVO.getData());
                            } else {
                                // The same ProgressDialog-as-message-box set-up as the result
                                // screen: empty texts, a transparent background and the OK layout
                                // as content.
                                final ProgressDialog errorDialog = ProgressDialog.show(activityRef,
                                        "", "", true);
                                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                        Color.TRANSPARENT));
                                errorDialog.setContentView(R.layout.dialog_message_with_ok);
                                final CirculerTextView errorMsg = (CirculerTextView) errorDialog
                                        .findViewById(R.id.tv_loading);
                                errorMsg.setText(responseVO.getMsg());
                                Button button = (Button) errorDialog
                                        .findViewById(R.id.tv_ok);
                                button.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        errorDialog.dismiss();
                                        tvNoData.setVisibility(View.VISIBLE);
                                        lvPolls.setVisibility(View.GONE);
                                    }
                                });
                                errorDialog.show();
                            }
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                            lvPolls.setVisibility(View.GONE);
                        }
                        return true;
                    }
                };
                // The Handler is created on the thread calling loadPolls, the main thread from
                // onCreateView, so the callback can update the list views.
                RequestTask requestTask = new RequestTask(activityRef, new Handler(callback),
                        1, "Processing");
                requestTask.execute(new ApiRequest[]{request});
            } catch (Exception e) {
                String defaultMsg = "Try again!";
                showLoadingDialog(defaultMsg, activityRef);
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * A non-empty array gets a new PollAdapter with this fragment as its listener; an empty one
     * shows the no-data text and hides the list. A null array throws on data.length, and the catch
     * logs it, leaving the views unchanged.
     */
    public final void showPolls(PollsListVO.PollsData[] data) {
        try {
            if (data.length > 0) {
                adapter = new PollAdapter(activityRef, data, this);
                lvPolls.setAdapter(adapter);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                lvPolls.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Ended and completed polls are handled the same way: both open PollResultFragment with the
     * poll id under "poll_id", the key that PollResultFragment reads before loading.
     */
    @Override
    public void onEnded(PollsListVO.PollsData data) {
        try {
            Fragment fragment = null;
            FragmentTransaction ft = null;
            Bundle bundle = new Bundle();
            bundle.putString("poll_id", data.getId());
            fragment = new PollResultFragment();
            ft = fragmentManager.beginTransaction();
            // Arguments are set before the commit, so they are in place when the new fragment's
            // onCreateView reads them.
            fragment.setArguments(bundle);
            ft.replace(R.id.container, fragment);
            // The replace is not added to the back stack; the way back here is
            // PollResultFragment's returnToPolls.
            ft.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onCompleted(PollsListVO.PollsData data) {
        try {
            Fragment fragment = null;
            FragmentTransaction ft = null;
            Bundle bundle = new Bundle();
            bundle.putString("poll_id", data.getId());
            fragment = new PollResultFragment();
            ft = fragmentManager.beginTransaction();
            fragment.setArguments(bundle);
            ft.replace(R.id.container, fragment);
            ft.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Opens PollQuestionFragment instead of the result screen, passing the id under the same
     * "poll_id" key.
     */
    @Override
    public void onParticipate(PollsListVO.PollsData data) {
        try {
            Fragment fragment = null;
            FragmentTransaction ft = null;
            Bundle bundle = new Bundle();
            bundle.putString("poll_id", data.getId());
            fragment = new PollQuestionFragment();
            ft = fragmentManager.beginTransaction();
            fragment.setArguments(bundle);
            ft.replace(R.id.container, fragment);
            ft.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            activityRef.activeFragment = this;
            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Acting only on ACTION_DOWN opens the dashboard once per press. Returning
                        // true for both the down and up events of the back key keeps the activity
                        // from handling them too.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // handle back button
                            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                                goToDashboard();
                            }

                        }
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Clears the activity's slider selection first, then replaces the container with a
     * DashboardFragment that gets an empty argument bundle. Like the other transactions here, it
     * is not added to the back stack.
     */
    public void goToDashboard() {
        try {
            activityRef.sliderAdapter.clearSelection();
            Fragment fr = null;
            FragmentTransaction ft = null;
            Bundle bundle = new Bundle();
            fr = new DashboardFragment();
            ft = fragmentManager.beginTransaction();
            fr.setArguments(bundle);
            ft.replace(R.id.container, fr);
            ft.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }
}
