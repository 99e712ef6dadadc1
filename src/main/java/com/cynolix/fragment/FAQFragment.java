/*
 * Shows a help screen that fetches FAQ entries from a remote endpoint, offers one button per
 * distinct category in a two-column grid, and on a button tap swaps to an expandable list of that
 * category's questions and answers. The parsed response is kept in faqResponse, so the category
 * buttons and the later question lists are built from the same data without a second request.
 * onCreateView binds views, sets up the shared activity header and starts loadFaq. The request
 * callback then calls loadCategories. A button tap runs loadQuestionTitles, which fills q and
 * faqListDetail before the QuestionAdapter is created. goBack unwinds one level per call: drawer,
 * then question panel, then the dashboard.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.velvavel.adapter.FaqButtonAdapter;
import app.velvavel.adapter.QuestionAdapter;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.game.SessionChecker;
import app.base.BaseActivity;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.FAQDataVO;
import com.cynolix.vo.FAQVO;
import com.cynolix.vo.FaqButtonVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FAQFragment extends VelvavelDialogFragment implements FaqButtonAdapter.ButtonClickListener, QuestionAdapter.LinkListener {

    @BindView(R.id.list_faq)
    public transient RecyclerView faqList;
    /**
     * Question titles of the selected category, in response order; rebuilt on every category tap
     * and used as the adapter's group list.
     */
    public transient List<String> q;
    /**
     * Maps each question title to a one-element list holding its answer and link, the children
     * shown under that group.
     */
    public transient HashMap<String, List<FAQDataVO>> faqListDetail;
    public FaqButtonAdapter buttonAdapter;
    /**
     * Category names keyed to themselves, so repeated categories in the response collapse to one
     * button.
     */
    public transient HashMap<String, String> buttonTxt;
    @BindView(R.id.tv_history)
    public transient CirculerTextView faqTopic;
    public transient QuestionAdapter answerListAdpter;
    @BindView(R.id.ev_question)
    public transient ExpandableListView evQuestion;
    @BindView(R.id.rlquestion)
    public transient RelativeLayout rlquestion;
    @BindView(R.id.rlFaq)
    public transient LinearLayout llFaq;
    /**
     * Last parsed FAQ response; the category buttons and every question list are read from it, so
     * it must be set before any button tap.
     */
    public FAQVO faqResponse;
    public static AppPaths appPaths;
    public FAQFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The key listener consumes every key event by returning true: back runs goBack, the
            // volume keys are applied through the activity's audio manager, and all other keys are
            // swallowed.
            activityRef.activeFragment = this;
            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            goBack();
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Only sends the request when checkConnection reports a connection; otherwise nothing loads
     * and the grid stays empty.
     */
    public final void loadFaq() {
        if (checkConnection(activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "getfaq");
                request.params.put("client_name", "democlient");
                request.method = "Post";
                Handler.Callback callback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // The handler receives the raw response string in message.obj; a null or
                        // "Try again!" reply leaves the screen unchanged.
                        String response = (String) message.obj;
                        if (response != null) {
                            if ("Try again!".equalsIgnoreCase(response))
                                return true;
                            faqResponse = activityRef.responseParser.parseFaq(response, request);
                            // Only status "201" counts as success here, and any other status is
                            // silently ignored.
                            if ("201".equalsIgnoreCase(faqResponse.getStatus())) {
                                loadCategories(faqResponse.getData());
                            }
                        }
                        return true;
                    }
                };
                new RequestTask(activityRef, new Handler(callback), 1, "Processing").execute(request);
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        ButterKnife.bind(this, view);
        activityRef = (VelvavelActivity) getActivity();
        // The fragment manager is stored in the shared httpClient field, which goBack later uses
        // to replace this fragment.
        httpClient = getActivity().getSupportFragmentManager();
        VelvavelActivity.currentFragment = this;
        activityRef.setDrawerLocked(true);
        activityRef.headerTxt.setText(BaseActivity.playerManager.toUpper(BaseActivity.messages.getString("NAV_FAQ")));
        activityRef.imageViewback.setVisibility(View.VISIBLE);
        activityRef.rlHeader.setVisibility(View.VISIBLE);
        activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
        activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        LinearLayoutManager lyMang = new LinearLayoutManager(appContext);
        faqTopic.setTypeface(null, Typeface.BOLD);
        faqTopic.setText("HELP TOPICS");
        // The session check runs before the FAQ request is sent.
        SessionChecker.checkSession(activityRef);
        loadFaq();
        return view;
    }

    /**
     * Buttons follow HashMap iteration order, not response order. For example, entries in
     * categories A, B, A give two buttons, A and B, in whatever order the map yields them.
     */
    public final void loadCategories(FAQDataVO[] data) {
        try {
            buttonTxt = new HashMap<String, String>();
            for (FAQDataVO challVo : data) {
                buttonTxt.put(challVo.getCategory(), challVo.getCategory());
            }
            List<FaqButtonVO> buttonvoList = new ArrayList<FaqButtonVO>();
            for (Map.Entry m : buttonTxt.entrySet()) {
                String category = (String) m.getKey();
                FaqButtonVO vo = new FaqButtonVO();
                vo.setId(category);
                vo.setTitle(category);
                buttonvoList.add(vo);
            }
            // Two columns per row, so five categories fill three rows with the last holding one
            // button.
            faqList.setLayoutManager(new GridLayoutManager(activityRef, 2));
            buttonAdapter = new FaqButtonAdapter(getContext(), R.layout.fragment_faq, buttonvoList, this);
            buttonAdapter.notifyDataSetChanged();
            faqList.setAdapter(buttonAdapter);
            AppLog.logDebug("Velvavel", "buttonTxt size-" + buttonTxt.size());
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        appContext = activity;
    }


    @Override
    public void onButtonClick(FaqButtonVO vo, FaqButtonAdapter.ViewHolder holder) {
        try {
            // Hides the category grid and shows the question panel; goBack reverses this swap.
            rlquestion.setVisibility(View.VISIBLE);
            llFaq.setVisibility(View.GONE);
            // Must run before the adapter is built, because it replaces q and faqListDetail, and
            // the adapter is given those fields.
            loadQuestionTitles(vo.getId());
            answerListAdpter = new QuestionAdapter(appContext, q, faqListDetail, this);
            evQuestion.setAdapter(answerListAdpter);
            evQuestion.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    QuestionAdapter question = (QuestionAdapter) evQuestion.getExpandableListAdapter();

                    if (question == null) {
                        return;
                    }

                    for (int i = 0; i < question.getGroupCount(); i++) {
                    }
                }
            });
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);

        }

    }

    /**
     * Titles are matched to the tapped category case-insensitively, so "Payment" and "payment"
     * entries land in the same list.
     */
    public final void loadQuestionTitles(String category) {
        q = new ArrayList<String>();
        try {
            FAQDataVO[] data = faqResponse.getData();
            for (FAQDataVO vo : data) {
                if (vo.getCategory().equalsIgnoreCase(category)) {
                    q.add(vo.getQueTitle());
                }
            }
            buildQuestionGroups(q, category);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Answers are collected in the same filtered order as the titles, so index i of q pairs with
     * index i of voList. For example, three matching entries give three titles and three
     * one-element answer lists.
     */
    public final void buildQuestionGroups(List<String> q, String category) {
        try {
            FAQDataVO childVo;
            List<FAQDataVO> voList = new ArrayList<FAQDataVO>();
            FAQDataVO[] data = faqResponse.getData();
            for (FAQDataVO vo : data) {
                if (vo.getCategory().equalsIgnoreCase(category)) {
                    childVo = new FAQDataVO();
                    childVo.setAnswer(vo.getAnswer());
                    childVo.setLink(vo.getLink());
                    voList.add(childVo);
                }
            }
            List<String> question = q;
            List<FAQDataVO> answers = voList;
            FAQDataVO vo;
            // Rebuilds this.q from the passed list rather than reusing it; when two questions
            // share a title, q keeps both but the map keeps only the later answer.
            this.q = new ArrayList<String>();
            faqListDetail = new HashMap<String, List<FAQDataVO>>();
            for (int i = 0; i < question.size(); i++) {
                this.q.add(question.get(i));
                List<FAQDataVO> aList = new ArrayList<FAQDataVO>();
                aList.clear();
                vo = new FAQDataVO();
                vo.setAnswer(answers.get(i).getAnswer());
                vo.setLink(answers.get(i).getLink());
                // The stored child is the copy from voList, which carries only the answer and the
                // link.
                aList.add(answers.get(i));
                faqListDetail.put(this.q.get(i), aList);
            }
            AppLog.logDebug("items-", faqListDetail.toString());
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Returns the static appPaths field, which is shared by every instance of this fragment.
     */
    public static AppPaths getProgressDialog() {
        return appPaths;
    }

    @Override
    public void onLinkClick(FAQDataVO vo) {
        try {
            // An entry with an empty link does nothing; otherwise the link is handed to any app
            // that can view it.
            if(!vo.getLink().equalsIgnoreCase("")) {
                Intent faq = new Intent(Intent.ACTION_VIEW, Uri.parse(vo.getLink()));
                startActivity(faq);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Each call unwinds one step: an open drawer is closed first, then an open question panel
     * returns to the category grid, and only from the grid does it leave the screen.
     */
    public void goBack() {
        try {
            if (VelvavelDialogFragment.activityRef.drawer.isDrawerOpen(GravityCompat.START)) {
                VelvavelDialogFragment.activityRef.drawer.closeDrawer(GravityCompat.START);
            } else {
                    if (rlquestion.getVisibility()==View.VISIBLE) {
                        rlquestion.setVisibility(View.GONE);
                        llFaq.setVisibility(View.VISIBLE);
                    }else {
                        // Leaving clears the menu highlight and replaces the container with a
                        // fresh dashboard, passing "AboutUs" as its title argument.
                        VelvavelActivity.sliderAdapter.clearSelection();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "AboutUs");
                        DashboardFragment destFragment = new DashboardFragment();
                        FragmentTransaction trnsction = VelvavelDialogFragment.httpClient.beginTransaction();
                        destFragment.setArguments(bundle);
                        trnsction.replace(R.id.container, destFragment);
                        trnsction.commit();
                    }
                }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }
}
