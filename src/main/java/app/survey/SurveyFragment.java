/*
 * Runs one survey inside the activity's container. onCreateView binds the layout's pagers and
 * header into static fields, onActivityCreated reads the "survey" argument and calls
 * loadQuestions, and a reply with status "201" is stored in surveyData and handed to showIntro.
 * showIntro either shows a single intro page or, when the intro is skipped, calls
 * buildQuestionPages, which turns each question into a typed fragment page followed by an end
 * page. State lives in static fields, so every instance and any caller of the static methods
 * shares the same pagers, survey data and flags. goBack walks pages backwards and leaves for
 * DashboardFragment from the first page.
 */
package app.survey;

import androidx.fragment.app.FragmentTransaction;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.gson.JsonSyntaxException;

import app.velvavel.adapter.FragmentListAdapter;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey2.MobiTextFragment;
import app.survey2.RadioQuestionFragment;
import app.survey2.SurveyCheckboxFragment;
import app.survey2.SurveyEndFragment;
import app.survey2.SurveyStartFragment;
import app.survey2.SurveyTextFragment;
import app.survey2.TextAnswerFragment;
import app.util.ApiConstants;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.fragment.DashboardFragment;
import com.cynolix.vo.SurveyAnswers;
import com.cynolix.vo.SurveyDataVO;
import com.cynolix.vo.SurveyListVO;
import com.cynolix.vo.SurveyQuestion;
import com.cynolix.vo.SurveyVO;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SurveyFragment extends VelvavelDialogFragment {
    /**
     * Static view and data fields are shared by every instance; onCreateView overwrites the view
     * references each time a view is built, and the static methods below rely on them being set.
     */
    public static ViewPager startPager;
    public static RelativeLayout questionLayout;
    public static ViewPager questionPager;
    /**
     * Counts every question in surveyData, including any whose type matches none of the five
     * handled in buildQuestionPages and so gets no page.
     */
    public static int questionCount;
    public static SurveyDataVO surveyData;
    public static SurveyListVO.SurveyData selectedSurvey;
    public static CirculerTextView skillText;

    /**
     * True while the intro pager is showing after showIntro; buildQuestionPages and goBack set it
     * back to false. goBack uses it to choose between leaving directly and asking first.
     */
    public static AtomicBoolean surveyStarted = new AtomicBoolean(false);
    /**
     * Set to true when back leaves question page 1, and reset to false whenever the view is
     * created.
     */
    public static AtomicBoolean returningToIntro = new AtomicBoolean();

    /**
     * Static bridge so the request callback can reach the instance method showIntro.
     */
    public static void displaySurvey(SurveyFragment parent, SurveyDataVO survey){
        parent.showIntro(survey);
    }

    public static void nextQuestion(){
        try{

            activityRef.hideKeyboard(appContext);
            // Advances one page; ViewPager clamps the index, so a call on the last page leaves it
            // there.
            questionPager.setCurrentItem(questionPager.getCurrentItem()+1);
        }
        catch(Exception ex){
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Builds one page per question in surveyData, in list order, plus a final end page, and shows
     * them in questionPager while hiding the intro; selectedSurvey and surveyData must already be
     * set.
     */
    public static void buildQuestionPages(){
        try{
            activityRef.setDrawerLocked(false);
            // Clears answers left by any earlier run so this run starts empty.
            SurveyAnswers.getInstance().clear();
            surveyStarted.set(false);
            activityRef.rlHeader.setVisibility(View.GONE);
            startPager.setVisibility(View.GONE);
            questionLayout.setVisibility(View.VISIBLE);
            skillText.setText(selectedSurvey.getName());

            ArrayList<Fragment> questionfragments = new ArrayList<>();
            questionCount = surveyData.getSurveyQuestions().size();
            for(SurveyQuestion question : surveyData.getSurveyQuestions()){
                // Each type string picks one fragment, and every page gets the question as "data"
                // and the type "survey". A type matching none of the five adds no page, and a null
                // type throws, is logged below, and leaves the pager without an adapter.
                if(question.getQueType().equals("string")){
                    Fragment questionFragment = new MobiTextFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("data", question);
                    args.putString("type","survey");
                    questionFragment.setArguments(args);
                    questionfragments.add(questionFragment);
                }

                if(question.getQueType().equals("multi_choice")){
                    Fragment questionFragment = new SurveyCheckboxFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("data", question);
                    args.putString("type","survey");
                    questionFragment.setArguments(args);
                    questionfragments.add(questionFragment);
                }

                if(question.getQueType().equals("single_choice")){
                    Fragment questionFragment = new RadioQuestionFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("data", question);
                    args.putString("type","survey");
                    questionFragment.setArguments(args);
                    questionfragments.add(questionFragment);
                }

                if(question.getQueType().equals("number")){
                    Fragment questionFragment = new TextAnswerFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("data", question);
                    args.putString("type","survey");
                    questionFragment.setArguments(args);
                    questionfragments.add(questionFragment);
                }

                if(question.getQueType().equals("string_multiline")){
                    Fragment questionFragment = new SurveyTextFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("data", question);
                    args.putString("type","survey");
                    questionFragment.setArguments(args);
                    questionfragments.add(questionFragment);
                }
            }

            // The end page always comes last: with three questions of known types the pages are 0
            // to 3, and page 3 is the end page.
            Fragment finalfragment = new SurveyEndFragment();
            Bundle args = new Bundle();
            args.putSerializable("survey_prop", surveyData.getSurveyIntroVO());
            finalfragment.setArguments(args);
            questionfragments.add(finalfragment);

            // httpClient holds the activity's support FragmentManager, set in onCreateView.
            FragmentListAdapter questionPagerAdapter = new FragmentListAdapter(httpClient, questionfragments);
            questionPager.setAdapter(questionPagerAdapter);
        }
        catch(Exception ex){
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Makes this the active fragment and sends hardware back presses on getView()'s view to goBack.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            activityRef.activeFragment = this;
            if(getView() != null) {
                // The root view must be focusable in touch mode and hold focus to receive key
                // events, so the listener below only sees the back key while it keeps focus.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                            if(i == KeyEvent.KEYCODE_BACK){
                                goBack();
                            }
                        }
                        // Only back key events are consumed; other keys pass through.
                        return i == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
        }
        catch(Exception ex){
            AppLog.logException("Velvavel", ex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            appContext = getActivity();
            // The "survey" argument is required; missing arguments throw, are logged, and no
            // questions are loaded.
            selectedSurvey = (SurveyListVO.SurveyData) getArguments().getSerializable("survey");
            activityRef.headerTxt.setText(selectedSurvey.getName());
            loadQuestions(selectedSurvey.getId());
        }
        catch(Exception ex){
            AppLog.logException("Velvavel", ex);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
    }

    /**
     * Handles both the hardware back key and the header back arrow, checked in order: an open
     * drawer is closed first; otherwise the state of the intro pager and the question pager
     * decides what back does.
     */
    public void goBack(){
        try {
            activityRef.hideKeyboard(appContext);
            if(activityRef.drawer.isDrawerOpen(Gravity.START)){
                activityRef.drawer.closeDrawer(Gravity.START);
            }
            else {
                // Back while the intro pager is visible and surveyStarted is false shows the
                // question layout again at its last question page.
                if(startPager.getVisibility() == View.VISIBLE && !surveyStarted.get()){
                    surveyStarted.set(false);
                    activityRef.rlHeader.setVisibility(View.GONE);
                    startPager.setVisibility(View.GONE);
                    questionLayout.setVisibility(View.VISIBLE);
                    // With n question pages plus the end page, index questionCount - 1 is the last
                    // question: for three questions it is page 2, not the end page 3.
                    questionPager.setCurrentItem(questionCount - 1);
                }
                else {
                    // On the first question page, back leaves for DashboardFragment directly when
                    // surveyStarted is true, and asks through showExitDialog otherwise.
                    if (questionPager.getCurrentItem() == 0) {
                        if (surveyStarted.get()) {
                            FragmentTransaction ft = httpClient.beginTransaction();
                            ft.replace(R.id.container, new DashboardFragment());
                            ft.commit();
                        }
                        else {
                            showExitDialog();
                        }
                    }
                    else {
                        if(questionPager.getCurrentItem() == 1){
                            // Moving from page 1 to page 0 is flagged in returningToIntro before
                            // the page changes.
                            returningToIntro.set(true);
                        }
                        questionPager.setCurrentItem(questionPager.getCurrentItem() - 1);
                    }
                }
            }
        }
        catch(Exception ex){
            AppLog.logException("Velvavel", ex);;
        }
    }

    /**
     * Yes dismisses the dialog and replaces the container with DashboardFragment; No only
     * dismisses, leaving the survey where it was. Nothing is shown if the activity is finishing.
     */
    public void showExitDialog() {
        try {
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView msgText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                msgText.setText(getResources().getString(R.string.are_you_sure));
                Button yesBut = (Button) dialog.findViewById(R.id.tv_yes);
                yesBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        FragmentTransaction ft = httpClient.beginTransaction();
                        ft.replace(R.id.container, new DashboardFragment());
                        ft.commit();
                    }
                });

                Button noBut = (Button) dialog.findViewById(R.id.tv_no);
                noBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
        catch(Exception ex){
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Only runs when checkConnection passes; the reply arrives on the handler after the
     * RequestTask finishes.
     */
    public final void loadQuestions(final String surveyId) {
        if (checkConnection(activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "getsurveyque");
                request.params.put("survey_id", surveyId);
                request.params.put("player_name", activityRef.playerInfo.getPlayerName());
                request.method = "Post";
                final Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String serverResponse = (String) msg.obj;
                        // A null reply or "Try again!" in any case is dropped with no dialog, and
                        // nothing further happens.
                        if (serverResponse != null) {
                            if (!"Try again!".equalsIgnoreCase(serverResponse)) {
                                SurveyVO surveyVO = activityRef.responseParser.parseSurvey(serverResponse, request);
                                // Status "201" means the survey loaded: surveyData is stored
                                // before showIntro, and buildQuestionPages reads it later. Any
                                // other status shows the server's message, whose OK leaves for
                                // DashboardFragment.
                                if ("201".equalsIgnoreCase(surveyVO.getStatus())) {
                                    surveyData = surveyVO.getData();
                                    displaySurvey(SurveyFragment.this, surveyData);
                                }
                                else {
                                    showMessage(SurveyFragment.this, surveyVO.getMsg());
                                }
                            }
                        }
                        return true;
                    }
                });
                RequestTask rt = new RequestTask(activityRef, handler, 1, "Processing");
                rt.execute(request);
            }
            catch(Exception ex){
                AppLog.logException("Velvavel", ex);
            }
        }
    }

    /**
     * Shows the message with a single OK button; OK dismisses the dialog and replaces the
     * container with DashboardFragment, so this dialog always ends the survey.
     */
    public final void showMessageDialog(String message){
        try {
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView msgText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                msgText.setText(message);

                Button okBut = (Button) dialog.findViewById(R.id.tv_ok);
                okBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        FragmentTransaction ft = httpClient.beginTransaction();
                        ft.replace(R.id.container, new DashboardFragment());
                        ft.commit();
                    }
                });
                dialog.show();
            }
        }
        catch(Exception ex){
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Static bridge so the request callback can call showMessageDialog on a given instance.
     */
    public static void showMessage(SurveyFragment surveyFragment, String message){
        surveyFragment.showMessageDialog(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try{
            view = inflater.inflate(R.layout.fragment_survey, container, false);
            ButterKnife.bind(this, view);
            // activityRef and httpClient are set here, before the other lifecycle methods and the
            // back handling use them.
            activityRef = (VelvavelActivity) getActivity();
            httpClient = getActivity().getSupportFragmentManager();
            VelvavelActivity.currentFragment = this;
            // The drawer stays locked during the intro and is unlocked only when
            // buildQuestionPages runs.
            activityRef.setDrawerLocked(true);
            activityRef.imageViewback.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
            activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            startPager = (ViewPager) view.findViewById(R.id.vp_start);
            questionLayout = (RelativeLayout) view.findViewById(R.id.rl_question);
            questionPager = (ViewPager) view.findViewById(R.id.vp_question);
            skillText = (CirculerTextView) view.findViewById(R.id.tv_skill);

            returningToIntro.set(false);
        }
        catch(Exception ex){
            AppLog.logException("Velvavel", ex);;
        }

        return view;
    }

    /**
     * Shows the intro pager and hides the question layout, then either gives the intro pager a
     * single SurveyStartFragment page or goes straight to the questions.
     */
    public final void showIntro(SurveyDataVO surveyData) {
        try{
            startPager.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.GONE);
            // Marks the intro as showing; when the intro is skipped, buildQuestionPages resets
            // this to false at once.
            surveyStarted.set(true);
            ArrayList<Fragment> introfragments = new ArrayList<>();

            // When skipIntro is true no intro adapter is set and the question pages are built
            // straight away.
            if(!surveyData.getSurveyIntroVO().getSkipIntro()){
                Fragment introFragment = new SurveyStartFragment();
                Bundle args = new Bundle();
                args.putSerializable("survey_prop", surveyData.getSurveyIntroVO());
                introFragment.setArguments(args);
                introfragments.add(introFragment);

                FragmentListAdapter introPagerAdapter = new FragmentListAdapter(httpClient, introfragments);
                startPager.setAdapter(introPagerAdapter);
            }
            else {
                buildQuestionPages();
            }
        }
        catch(JsonSyntaxException ae){
            AppLog.logException("Velvavel", ae);;
        }
    }
}
