/*
 * Final survey screen: it shows the end message from the "survey_prop" argument and submits the
 * result when finish is pressed. onCreateView wires finish to hide the keyboard and call
 * submitSurveyResult, which sends a POST through RequestTask. The Handler callback parses the
 * reply, and on status "201" it replaces the container with SurveyResultFragment, passing the
 * survey id and name.
 */
package app.survey2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.survey.SurveyFragment;
import app.util.ApiConstants;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.survey.SurveyResultFragment;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.SurveyIntroVO;

public class SurveyEndFragment extends VelvavelDialogFragment {

    /**
     * Found in onCreateView and filled in onActivityCreated.
     */
    public CirculerTextView messageView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {

            Bundle arguments = getArguments();
            SurveyIntroVO surveyProp = (SurveyIntroVO)arguments.getSerializable("survey_prop");

            // The end message is rendered as HTML; a missing argument throws here and is only
            // logged.
            messageView.setText(Html.fromHtml(surveyProp.getEndMessage()));

            activityRef.hideKeyboard(appContext);
        }
        catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Sends only when checkConnection(activityRef) returns true. The request carries just the
     * player id from the session and the id of SurveyFragment.selectedSurvey.
     */
    public final void submitSurveyResult() {

        try {
            if (checkConnection(activityRef)) {
                try {
                    final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "addsurveyresult");
                    request.params.put("player_id", activityRef.playerInfo.playerId);
                    request.params.put("survey_id", SurveyFragment.selectedSurvey.getId());
                    request.method = "Post";


                    Handler.Callback mHandlerr = new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {

                            String rspString = (String) msg.obj;

                            // A null body, "Try again!" or any status other than "201" leaves the
                            // user on this screen with no message.
                            if (rspString != null) {
                                if (!"Try again!"
                                        .equalsIgnoreCase(rspString)) {

                                    CommonResVO commonRes = activityRef.responseParser.parseCommonResponse(
                                            rspString, request);

                                    // Show the survey result after a successful submit.
                                    if ("201".equalsIgnoreCase(commonRes.getStatus())) {
                                        Bundle args = new Bundle();
                                        args.putString("survey_id", SurveyFragment.selectedSurvey.getId());
                                        args.putString("survey_name", SurveyFragment.selectedSurvey.getName());

                                        Fragment fragment = new SurveyResultFragment();
                                        // commitAllowingStateLoss lets the switch happen even if
                                        // the reply arrives after the activity saved its state, at
                                        // the cost that this change may be lost on restore.
                                        FragmentTransaction transaction = httpClient.beginTransaction();
                                        fragment.setArguments(args);
                                        transaction.replace(R.id.container, fragment);
                                        transaction.commitAllowingStateLoss();
                                    }
                                }
                            }

                            return true;
                        }

                    };


                    Handler handler_obj = new Handler(mHandlerr);

                    RequestTask aServiceConfig = new RequestTask(activityRef, handler_obj,
                            2,
                            "Processing");
                    aServiceConfig.execute(request);

                } catch (Exception e) {
                    AppLog.logException("Velvavel", e);
                }
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Public no-argument constructor, so the framework can recreate the fragment.
     */
    public SurveyEndFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_end, container, false);

        try {
            Button finishButton = (Button)rootView.findViewById(R.id.button_finish);
            messageView = (CirculerTextView)rootView.findViewById(R.id.textView_end);

            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before the request starts.
                    activityRef.hideKeyboard(appContext);

                    submitSurveyResult();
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
