/*
 * Runs a paged questionnaire for the current goal's sub-skill. onCreateView binds the views and
 * requests the questions, and the network callback passes the parsed data to handleData, which
 * shows the intro page and offers a restart dialog if answers for this goal are already stored.
 * startTest splits the questions into pages and fills the question pager. The next, previous and
 * back handlers move through the pages, and reaching the trailing page calls showEndPage. The
 * static flags introActive and answeredIndex are shared by these steps and decide where back, next
 * and previous lead.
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
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import app.velvavel.adapter.FragmentListAdapter;
import app.survey.VelvavelDialogFragment;
import app.base.BaseActivity;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.util.ApiConstants;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.bralalix.BralalixEndFragment;
import com.cynolix.bralalix.BralalixMultiBolQueFragment;
import com.cynolix.bralalix.BralalixMultiStrQueFragment;
import com.cynolix.bralalix.BralalixStartFragment;
import com.cynolix.vo.Goal;
import com.cynolix.vo.BralalixAnswers;
import com.cynolix.vo.BralalixData;
import com.cynolix.vo.BralalixQuestion;
import com.cynolix.vo.BralalixVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hosts the bralalix test with two pagers: one for the intro and end pages, one for the
 * questions. Views and test state are static so the static startTest and showEndPage can reach
 * them, and each view creation overwrites them, so only the latest instance's views are live.
 */
public class BralalixGameFragment extends VelvavelDialogFragment {


    public static ViewPager startPager,questionPager;
    public static RelativeLayout introLayout;
    public static RelativeLayout questionLayout;
    public static Goal goal;

    public transient static Chronometer timer;
    public static BralalixVO bralalixResponse;
    public static ProgressBar progressBar;
    public static BralalixData bralalixData ;
    /**
     * Question groups built by paginate in startTest; its size drives the progress maximum, the
     * last-page checks and where back returns from the end page.
     */
    public static List<List<BralalixQuestion>> questionPages;
    /**
     * True from handleData until startTest; handleBack and the previous button use it to tell the
     * intro page (leave to the dashboard) from a running test (ask before exiting).
     */
    public static AtomicBoolean introActive = new AtomicBoolean(false);
    /**
     * startTest sets this to -1; the next button only advances while it is at least the current
     * page index, so page 0 cannot be left until the value is raised to 0 or more.
     */
    public static AtomicInteger answeredIndex = new AtomicInteger();

    @BindView(R.id.tv_header)
    public transient CirculerTextView tvHeader;
    @BindView(R.id.tv_skill)
    public transient CirculerTextView tvSkill;
    @BindView(R.id.iv_back)
    public transient ImageView ivBack;

    @Override
    public void onResume() {
        super.onResume();
        try {


            // Registering as the activity's active fragment lets the activity reach this instance
            // while it is resumed.
            activityRef.activeFragment = this;
            if (getView() != null) {
                // The root view must be focusable and hold focus, or the key listener below never
                // receives back or volume keys.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only key-down events act, so one press does not run handleBack twice.
                        if (event.getAction() == MotionEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

                            handleBack();

                        } else if (event.getAction() == MotionEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        } else if (event.getAction() == MotionEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }
                        // Returning true consumes every key event that reaches this view,
                        // including ones not handled above, so none fall through to the default
                        // handling.
                        return true;
                    }
                });
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public void handleBack(){
        try {

            activityRef.hideKeyboard(appContext);

            // An open drawer is closed first, so back never leaves the test while the drawer
            // covers it.
            if (activityRef.drawer.isDrawerOpen(Gravity.START)) {
                activityRef.drawer.closeDrawer(Gravity.START);
            } else if(introLayout.getVisibility() == View.VISIBLE && !introActive.get()){

                introActive.set(false);
                activityRef.rlHeader.setVisibility(View.GONE);
                introLayout.setVisibility(View.GONE);
                questionLayout.setVisibility(View.VISIBLE);
                questionPager.setCurrentItem(questionPages.size() - 1);


            }else if (questionPager.getCurrentItem() == 0) {

                // On the first question page, back leaves at once during the intro but asks for
                // confirmation during a running test.
                if(introActive.get()){

                    FragmentTransaction mainFragmentTransaction = fragmentManager.beginTransaction();
                    mainFragmentTransaction.replace(R.id.container, new DashboardFragment());
                    mainFragmentTransaction.commit();

                }else {
                    showExitDialog();
                }
            } else{
                questionPager.setCurrentItem(questionPager.getCurrentItem() - 1);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Shown by handleData when answers for this goal are already stored. Both buttons start the
     * test; only restart clears the stored answers first.
     */
    public final void showRestartDialog() {
        try {
            if (activityRef.isFinishing()) {
                return;
            }
            final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The blank indeterminate progress dialog serves as a modal container; its content is
            // replaced by the restart layout.
            dialog.setContentView(R.layout.dialog_message_restart);
            CirculerTextView tvLoading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
            tvLoading.setText(getResources().getString(R.string.retest_personilty));

            Button btnOk = (Button) dialog.findViewById(R.id.tv_yes);
            btnOk.setText(getResources().getString(R.string.restart));
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Clearing must happen before startTest so the new run begins with no stored
                    // answers for this goal.
                    BralalixAnswers.getInstance().clear(appContext, goal.getGoalId());
                    startTest();

                }
            });
            Button btnCancel = (Button) dialog
                    .findViewById(R.id.tv_no);
            btnCancel.setText(getResources().getString(R.string.continues));
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    startTest();
                }
            });

            dialog.show();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Confirming clears the stored answers for this goal and returns to the dashboard; cancelling
     * only closes the dialog.
     */
    public void showExitDialog() {
        try {
            if (activityRef.isFinishing()) {
                return;
            }
            final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_message_restart);
            CirculerTextView tvLoading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
            tvLoading.setText(getResources().getString(R.string.are_you_sure_you_to_wish));


            Button btnOk = (Button) dialog.findViewById(R.id.tv_yes);
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    dialog.dismiss();
                    BralalixAnswers.getInstance().clear(appContext, goal.getGoalId());

                    FragmentTransaction mainFragmentTransaction = fragmentManager.beginTransaction();
                    mainFragmentTransaction.replace(R.id.container, new DashboardFragment());
                    mainFragmentTransaction.commit();

                }
            });
            Button btnCancel = (Button) dialog
                    .findViewById(R.id.tv_no);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }


    public final void fetchQuestions(String subSkillId) {
        // With no connection nothing is requested and the screen stays without questions.
        if (checkConnection(activityRef)) {

            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "bralalix_ques");
                request.params.put("skill_id", subSkillId);
                request.method = "Post";
                Handler.Callback responseHandler = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String resultObj = (String) msg.obj;
                        // A null result or the "Try again!" string is ignored, so the intro never
                        // appears for a failed request.
                        if (resultObj != null && !"Try again!".equalsIgnoreCase(resultObj)) {
                            bralalixResponse = activityRef.responseParser.parseBralalix(resultObj, request);
                            // Only a response whose status is "201" is treated as success and
                            // reaches handleData; any other status is silently dropped.
                            if ("201".equalsIgnoreCase(bralalixResponse.getStatus())) {
                                bralalixData = bralalixResponse.getData();
                                handleData(bralalixData);
                            }
                        }
                        return true;
                    }
                };
                new RequestTask(activityRef, new Handler(responseHandler), 1, "Processing").execute(request);
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }


    @OnClick({R.id.iv_next, R.id.iv_previous, R.id.iv_back})
    public void onClick(View view) {
        try {
           switch (view.getId()) {

                case R.id.iv_next:

                    // Advancing is refused, with a toast, unless answeredIndex has reached the
                    // current page.
                    if(answeredIndex.get() >= questionPager.getCurrentItem()) {

                        int tps = progressBar.getProgress();
                        // Progress weighs the first size-8 pages at 3 units each and the last 8
                        // pages at 1 each, matching the maximum set in startTest. With 10 pages,
                        // size-8 is 2: leaving page 0 gives 3 and page 1 gives 6; page 2 falls in
                        // the else branch, 2*3 + (3-2) = 7, and leaving page 9 gives 6 + 8 = 14,
                        // the maximum.
                        if ((questionPages.size() - 8) >= questionPager.getCurrentItem() + 1) {

                            //pages before the last 8 count 3 each
                            if (tps > (questionPager.getCurrentItem() + 1) * 3) {


                                // The larger of the current and computed values is kept, so going
                                // back and forward again never lowers the bar.
                                progressBar.setProgress(tps);
                            } else {

                                progressBar.setProgress((questionPager.getCurrentItem() + 1) * 3);
                            }


                        } else {
                            //last 8 pages count 1 each
                            if (tps > ((questionPages.size() - 8) * 3) + (((questionPager.getCurrentItem() + 1) - (questionPages.size() - 8)) * 1)) {


                                progressBar.setProgress(tps);

                            } else {

                                progressBar.setProgress(((questionPages.size() - 8) * 3) + (((questionPager.getCurrentItem() + 1) - (questionPages.size() - 8)) * 1));
                            }


                        }
                        questionPager.setCurrentItem(questionPager.getCurrentItem() + 1);
                    }else{

                        Toast.makeText(appContext, getResources().getString(R.string.please_select_a_response), Toast.LENGTH_SHORT).show();
                    }
                    // Page indices run from 0 to size-1 with one extra trailing page at index
                    // size; landing on that trailing page switches to the end page.
                    if (questionPager.getCurrentItem() == questionPages.size()) {
                        showEndPage();
                    }


                    break;

               case R.id.iv_previous:
                   // Same rules as handleBack on the first page: leave directly during the intro,
                   // otherwise confirm.
                   if (questionPager.getCurrentItem() == 0) {

                       if(introActive.get()){

                           FragmentTransaction mainFragmentTransaction = fragmentManager.beginTransaction();
                           mainFragmentTransaction.replace(R.id.container, new DashboardFragment());
                           mainFragmentTransaction.commit();

                       }else {
                           showExitDialog();
                       }
                   } else{
                       questionPager.setCurrentItem(questionPager.getCurrentItem() - 1);

                   }



                   break;



                case R.id.iv_back:
                    handleBack();
                    break;

            }

        }catch (Exception e){
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_bralalix_game, container, false);
            ButterKnife.bind(this, view);
            // activityRef and fragmentManager must be set before fetchQuestions, whose callback
            // and the later handlers use them.
            activityRef = (VelvavelActivity) getActivity();
            fragmentManager = getActivity().getSupportFragmentManager();
            VelvavelActivity.currentFragment = this;
            // The drawer stays locked until startTest unlocks it.
            activityRef.setDrawerLocked(true);
            activityRef.rlHeader.setVisibility(View.GONE);
            activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBack();
                }
            });


            // These assignments overwrite the static view references, so static callers always
            // reach the views of the most recently created instance.
            startPager = (ViewPager) view.findViewById(R.id.vp_start);
            introLayout = (RelativeLayout)view.findViewById(R.id.rl_intro);
            questionLayout = (RelativeLayout)view.findViewById(R.id.rl_question);
            questionPager = (ViewPager) view.findViewById(R.id.vp_question);
            timer = (Chronometer) view.findViewById(R.id.tv_time);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_bralalix);

            // The goal must be read before fetchQuestions, which sends its sub-skill id, and
            // before handleData, which keys stored answers by its goal id.
            goal = BaseActivity.application.getGoal();
            fetchQuestions(goal.getSubSkillId());
            tvHeader.setText(goal.getSubSkill().toUpperCase());

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // appContext is used for toasts, the keyboard and the stored-answer calls, so it has to be
        // set before onCreateView runs.
        appContext = context;
    }

    public final void handleData(BralalixData data){

        // Only exceptions of type JsonSyntaxException are caught here; any other propagates out of handleData.
        try {
            introLayout.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.GONE);
            // Marks the intro phase so back and previous leave to the dashboard without a dialog.
            introActive.set(true);

            tvSkill.setText(data.getIntroData().getTitle().toUpperCase());

            ArrayList<Fragment> fragments = new ArrayList<Fragment>();

            // With skipIntro set, the start pager gets no adapter, so the intro area has no page.
            if(!data.getIntroData().getSkipIntro()) {

                Fragment frag = new BralalixStartFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("intro_data", data.getIntroData());
                frag.setArguments(arguments);
                fragments.add(frag);

                FragmentListAdapter adapter = new FragmentListAdapter(fragmentManager, fragments);
                startPager.setAdapter(adapter);
            }


            // Stored answers for this goal mean an earlier run was not finished, so the user
            // chooses to restart or continue instead of starting directly.
            if(BralalixAnswers.getInstance().getAnswerVOs(appContext, goal.getGoalId()).size() > 0) {

                showRestartDialog();
            }

        } catch (JsonSyntaxException e) {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * Splits a list into consecutive chunks of at most length items, each a subList view of the
     * input. With 10 items and length 3 the parts cover indices 0–3, 3–6, 6–9 and 9–10; an empty
     * list gives no parts.
     */
    public static <T> List<List<T>> paginate(List<T> list, int length) {
        List<List<T>> parts = new ArrayList<List<T>>();
       try{
        final int N = list.size();
        for (int i = 0; i < N; i += length) {
            parts.add(list.subList(i, Math.min(N, i + length)));
        }
    }catch (Exception e){
           AppLog.logException("Velvavel", e);
       }
        return parts;
    }

    public static void startTest(){
        try{

         // Resetting to -1 blocks the next button on page 0 until the value is raised to 0 or
         // more.
         answeredIndex.set(-1);
        activityRef.setDrawerLocked(false);
        // The chronometer counts from zero at each start, including restarts.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        introActive.set(false);
            activityRef.rlHeader.setVisibility(View.GONE);
            introLayout.setVisibility(View.GONE);
        questionLayout.setVisibility(View.VISIBLE);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        // "Range" questions go three to a page with the string-answer page, "Boolean" four to a
        // page with the yes/no page; any other type leaves the question pager without a new
        // adapter.
        if (bralalixResponse.getType().equalsIgnoreCase("Range")) {
            questionPages = paginate(bralalixData.getQuestions(), 3);
            // Maximum = (pages-8)*3 + 8, so with 10 pages it is 2*3 + 8 = 14, equal to the value
            // the next button reaches on leaving the last page.
            progressBar.setMax(((questionPages.size()) - 8) * 3 + 8);
            // Each page fragment receives only its index under "_index"; the pages themselves are
            // stored in the application.
            BaseActivity.application.setQuestionGroups(questionPages);
            for (int i = 0; i < questionPages.size(); i++) {
                Fragment frag = new BralalixMultiStrQueFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("_index", i);
                frag.setArguments(arguments);
                fragments.add(frag);
            }

            // trailing page lets the pager move past the last question page
            Fragment frag = new BralalixMultiStrQueFragment();
            Bundle arguments = new Bundle();
            // The trailing page reuses the last group's index; the next button reacts to reaching
            // it by calling showEndPage.
            arguments.putInt("_index", questionPages.size() - 1);
            frag.setArguments(arguments);
            fragments.add(frag);

            FragmentListAdapter adapter = new FragmentListAdapter(fragmentManager, fragments);
            questionPager.setAdapter(adapter);


        }else if(bralalixResponse.getType().equalsIgnoreCase("Boolean")){

            questionPages = paginate(bralalixData.getQuestions(), 4);
            // Same progress maximum as for range questions, so the next button's arithmetic
            // applies unchanged.
            progressBar.setMax(((questionPages.size()) - 8) * 3 + 8);
            BaseActivity.application.setQuestionGroups(questionPages);
            for (int i = 0; i < questionPages.size(); i++) {
                Fragment frag = new BralalixMultiBolQueFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("_index", i);
                frag.setArguments(arguments);
                fragments.add(frag);
            }

            // trailing page lets the pager move past the last question page
            Fragment frag = new BralalixMultiBolQueFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("_index", questionPages.size() - 1);
            frag.setArguments(arguments);
            fragments.add(frag);

            FragmentListAdapter adapter = new FragmentListAdapter(fragmentManager, fragments);
            questionPager.setAdapter(adapter);

        }
            }catch (Exception e){
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Reuses the intro area for the end page and leaves introActive false, which lets handleBack
     * recognise this state and return to the last question page.
     */
    public static void showEndPage() {
        try {
            introLayout.setVisibility(View.VISIBLE);
            BralalixGameFragment.startPager.setVisibility(View.VISIBLE);
            BralalixGameFragment.questionLayout.setVisibility(View.GONE);


        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
            BralalixEndFragment frag = new BralalixEndFragment();
            Bundle arguments = new Bundle();
            // The end page receives the same intro data that the start page received in
            // handleData.
            arguments.putSerializable("intro_data", bralalixData.getIntroData());
            frag.setArguments(arguments);
            fragments.add(frag);

        FragmentListAdapter adapter = new FragmentListAdapter(fragmentManager, fragments);
        // Replacing the start pager's adapter discards the intro page, so only the end page can be
        // shown here.
        startPager.setAdapter(adapter);

    } catch (Exception e) {
        AppLog.logException("Velvavel", e);
    }
}

}
