/*
 * Shows the closing screen of a goal flow and submits its result. onCreateView inflates the
 * layout, binds views with ButterKnife, and fills the WebView and image from the IntroData passed
 * under "intro_data". The continue button calls submitBralalixResult, which posts the current goal
 * id through RequestTask. The response handler clears the stored answers and, on status "201",
 * swaps in BralalixResultFragment. The static currentGoal is set in onCreateView and appContext is
 * set in onAttach, and the handler reads both, so both must run before a response comes back.
 */
package com.cynolix.bralalix;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.survey.VelvavelDialogFragment;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.base.BaseActivity;
import app.util.ApiConstants;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.fragment.BralalixResultFragment;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.Goal;
import com.cynolix.vo.IntroData;
import com.cynolix.vo.BralalixAnswers;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * A simple Fragment subclass.
 */
public class BralalixEndFragment extends VelvavelDialogFragment {

    /**
     * Static, so it is shared by every instance and overwritten by each onCreateView; the response
     * handler reads it to know whose answers to clear.
     */
    public static Goal currentGoal;
    @BindView(R.id.iv_logo)
    public transient ImageView ivLogo;

    @BindView(R.id.web_start_text)
    public transient WebView tvStartTxt;

    @BindView(R.id.button_continue)
    public transient Button btnContinue;

    public BralalixEndFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view= (ViewGroup) inflater.inflate(R.layout.fragment_bralalix_end, container, false);
        // The host must be a VelvavelActivity; this cast sits outside the try, so any other host
        // throws here instead of being logged.
        activityRef = (VelvavelActivity) getActivity();
        currentGoal = BaseActivity.application.getGoal();
        // Fills ivLogo, tvStartTxt and btnContinue and wires the click listener through
        // BralalixEndFragment_ViewBinding; it must run before the try block uses those fields.
        ButterKnife.bind(this, view);
        try{

            // Missing arguments or a missing "intro_data" entry throws inside the try, so the view
            // is still returned, just without message or image.
            final IntroData goalsData = (IntroData) getArguments().getSerializable("intro_data");
            // The end message is wrapped in a div with black text; the empty base and history URLs
            // mean relative links in the message have nothing to resolve against.
            tvStartTxt.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" +
                    goalsData.getEndMsg() + " </div>", "text/html", "utf-8", "");
            // skipMemoryCache makes Picasso skip its memory cache and fetch the image again each
            // time; the callback only logs the outcome.
            Picasso.with(appContext).load(goalsData.getEndImg()).skipMemoryCache().into(ivLogo, new Callback() {
                @Override
                public void onSuccess() {
                    AppLog.logDebug("Velvavel", "Success");
                }
                @Override
                public void onError() {
                    AppLog.logDebug("Velvavel", "Error");
                }
            });

        }catch(Exception ex){
            AppLog.logException("Velvavel", ex);
        }
        return view;
    }
    public final void  submitBralalixResult() {
        // With no connection nothing is sent and the user stays on this screen without any
        // message.
        if( VelvavelDialogFragment.checkConnection(VelvavelDialogFragment.activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "addpsychomresult");
                // The goal id is read fresh from the application here, while the handler later
                // clears answers by currentGoal, so the two match only if the goal has not changed
                // in between.
                request.params.put("goal_id", BaseActivity.application.getGoal().getGoalId() );
                request.method = "Post";
                Handler.Callback callback = new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        final String response = (String) msg.obj;
                        // A null reply or "Try again!" (any case) is ignored, leaving the screen
                        // and stored answers as they were.
                        if (response != null && !"Try again!".equalsIgnoreCase(response)) {
                            CommonResVO commonRes = activityRef.responseParser.parseCommonResponse(response, request);
                            // Answers are cleared for every parsed reply before the status is
                            // checked, so a non-201 status still discards them.
                            BralalixAnswers.getInstance().clear(appContext, currentGoal.getGoalId());
                            // Only "201" moves on; for example "200" clears the answers but leaves
                            // this screen showing.
                            if ("201".equalsIgnoreCase(commonRes.getStatus())) {
                                Bundle args = new Bundle();
                                VelvavelActivity activity = activityRef ;
                                // The result fragment gets the sub-skill id under the key
                                // "goalIndex", not the goal id.
                                args.putString("goalIndex", BaseActivity.application.getGoal().getSubSkillId());
                                FragmentTransaction transaction = httpClient.beginTransaction();
                                Fragment fragment = new BralalixResultFragment();
                                fragment. setArguments(args);
                                transaction.replace(R.id.container, fragment);
                                // Allowing state loss lets the swap run even if the reply arrives
                                // after the activity saved its state, at the cost of the swap not
                                // surviving a restore.
                                transaction.commitAllowingStateLoss();

                            }

                        }
                        return true;
                    }
                };
                // The Handler attaches to the calling thread's looper, so the callback runs on the
                // thread that pressed the button.
                RequestTask task = new RequestTask(activityRef, new Handler(callback), 3, "Processing");
                task.execute(request);
            }catch(Exception ex) {
                AppLog.logException("Velvavel", ex);
            }

        }
    }

    @OnClick({R.id.button_continue} )
    public void onClick(View view) {
       try {
           // A switch on the view id leaves room for more buttons; only button_continue is
           // registered in @OnClick.
           switch (view.getId()) {
               case R.id.button_continue:
                   submitBralalixResult();
                   break;
           }
       }catch(Exception ex) {
           AppLog.logException("Velvavel", ex);
       }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved here, before onCreateView, because Picasso and the answer clearing both need a
        // Context.
        appContext = context;

    }
}
