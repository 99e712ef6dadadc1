/*
 * Shows one poll in three panels inside the host activity: an intro, a question with one radio
 * button per choice, and an end message, and then posts the chosen answer. onCreateView binds the
 * views, reads "poll_id" from the arguments and calls loadPoll; its response callback stores
 * pollVo and calls showIntro. Continue builds the choices with showQuestions, and each check
 * change runs selectChoice, which sets answered and selectedChoice. Submit shows the end panel
 * only once answered is true, and Finish calls submitAnswer, which on status "201" replaces the
 * container with PollResultFragment. The back key, the header back image and failed responses all
 * lead to showDashboard.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.survey.VelvavelDialogFragment;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.util.ApiConstants;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiButton;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.PollQuestionVO;

import java.util.ArrayList;
import java.util.List;

public class PollQuestionFragment extends VelvavelDialogFragment {

  @BindView(R.id.radioGroup)
  public RadioGroup radioGroup;
  @BindView(R.id.button_continue)
  public MobiButton btnContinue;
  @BindView(R.id.tv_start)
  public CirculerTextView tvStart;
  @BindView(R.id.tv_end)
  public CirculerTextView tvEnd;

  @BindView(R.id.btn_submit)
  public MobiButton btnSubmit;

  @BindView(R.id.button_finish)
  public MobiButton btnFinish;

  @BindView(R.id.tv_question)
  public CirculerTextView tvQueTitle;
  @BindView(R.id.rl_start)
  public RelativeLayout rlStart;

  @BindView(R.id.rl_end)
  public RelativeLayout rlEnd;
  @BindView(R.id.ll_question)
  public LinearLayout llQuestion;


  public String pollId;
  public PollQuestionVO pollVo;
  /**
   * Filled by showQuestions and scanned by selectChoice. It is the only list of the choice buttons
   * this class keeps.
   */
  public final ArrayList<RadioButton> radioButtons = new ArrayList<>();
  public String selectedChoice;
  /**
   * True only while some choice button is checked. Submit is ignored while it is false.
   */
  public boolean answered = false;


  @Override
  public void onResume() {
    super.onResume();
    try {
      // Registers this fragment with the activity as the active one each time it resumes.
      activityRef.activeFragment = this;
      if (getView() != null) {

        // The root view must be focusable in touch mode and hold focus, or key events never reach
        // the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

              if (keyCode == KeyEvent.KEYCODE_BACK) {
                showDashboard();
              }

            }

            // Returns true for both the down and up events of the back key, so the activity's
            // default back handling never runs. Only the down event calls showDashboard, so one
            // press navigates once.
            return keyCode == KeyEvent.KEYCODE_BACK;
          }
        });
      }
    } catch (Exception e) {
      AppLog.logException("Velvavel", e);

    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {

    View mainView = null;
    try {
      // initialize Fragment's view
      mainView = inflater.inflate(R.layout.fragment_poll_question,
        container, false);

      ButterKnife.bind(this, mainView);
      // activityRef and httpClient are set here, before loadPoll and any click listener use them.
      activityRef = (VelvavelActivity) getActivity();
      httpClient = getActivity().getSupportFragmentManager();
      activityRef.imageViewback.setVisibility(View.VISIBLE);
      activityRef.rlHeader.setVisibility(View.VISIBLE);
      VelvavelActivity.currentFragment = this;
      activityRef.headerTxt.setText("Poll".toUpperCase());
      // Starts empty, so an answer posted with nothing checked is sent as "".
      selectedChoice = "";
      activityRef.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      boolean isConnected = checkConnection(activityRef);
      activityRef.imageViewback
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View arg0) {
            showDashboard();
          }
        });

      // With no poll_id argument no request is made and pollVo stays unset.
      if (getArguments() != null && getArguments().getString("poll_id") != null) {

        pollId = getArguments().getString("poll_id");
        loadPoll(pollId);

      }


      // Only the first question of the loaded poll is shown.
      btnContinue.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          rlStart.setVisibility(View.GONE);
          llQuestion.setVisibility(View.VISIBLE);
          showQuestions(pollVo.getPollQueData().getPollQuestion());


        }
      });

      // Does nothing until selectChoice has set answered. After that it swaps the question panel
      // for the end panel and renders the end message as HTML.
      btnSubmit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (answered) {
            llQuestion.setVisibility(View.GONE);
            rlEnd.setVisibility(View.VISIBLE);
            tvEnd.setText(Html.fromHtml(pollVo.getPollQueData().getProperties().getEndMsg()));
            AppLog.logDebug("Velvavel", "Choice-" + selectedChoice);
          }
        }
      });

      // Finish is the only step that posts the answer to the server.
      btnFinish.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          submitAnswer();
        }
      });
    } catch (Exception e) {
      AppLog.logException("Velvavel", e);

    }
    return mainView;
  }

  /**
   * Shows only the intro panel, with the intro rendered as HTML. tvEnd gets the raw end text here,
   * and Submit later replaces it with the HTML-rendered version.
   */
  public final void showIntro(PollQuestionVO.PollQueData pollQueData) {
    try {
      rlStart.setVisibility(View.VISIBLE);
      rlEnd.setVisibility(View.GONE);
      llQuestion.setVisibility(View.GONE);
      tvStart.setText(Html.fromHtml(pollQueData.getProperties().getIntroMsg()));
      tvEnd.setText(pollQueData.getProperties().getEndMsg());
    } catch (Exception e) {
      AppLog.logException("Velvavel", e);

    }

  }

  /**
   * Uses only element 0 of the array. Each choice becomes a full-width 16sp radio button, added to
   * radioGroup and to radioButtons. For example, choices ["Yes", "No"] give two buttons at list
   * indexes 0 and 1.
   */
  public final void showQuestions(PollQuestionVO.PollQueData.PollQuestion[] pollQuestion) {
    try {
      tvQueTitle.setText(Html.fromHtml(pollQuestion[0].getQueTitle()));
      List<String> choiceLst = pollQuestion[0].getChoices();
      for (int i = 0; i < choiceLst.size(); i++) {
        RadioButton button = new RadioButton(appContext);
        button.setText(Html.fromHtml(choiceLst.get(i)));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        radioGroup.addView(button);
        radioButtons.add(button);
        // Fires both for the button being checked and for the one being unchecked, so switching
        // choices runs selectChoice twice. Because it recomputes from scratch, both runs give the
        // same result.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            selectChoice();
          }
        });
      }


    } catch (Exception e) {
      AppLog.logException("Velvavel", e);

    }
  }

  /**
   * Resets answered and then scans every button. Since RadioGroup keeps at most one checked,
   * selectedChoice ends up as that button's displayed text. If nothing is checked, answered stays
   * false and selectedChoice keeps its previous value.
   */
  public final void selectChoice() {
    try {
      answered = false;
      for (int i = 0; i < radioButtons.size(); i++) {
        RadioButton radioButton = radioButtons.get(i);
        if (radioButton.isChecked()) {
          answered = true;
          selectedChoice = radioButton.getText().toString();
          // Turns Submit green once a choice is checked. Nothing here reverts the style.
          btnSubmit.setBackground(appContext.getResources().getDrawable(R.drawable.green_info));
          btnSubmit.setTextColor(appContext.getResources().getColor(R.color.green_color));
        }
      }

      AppLog.logDebug("Velvavel", "Choice" + selectedChoice);
    } catch (Exception e) {
      AppLog.logException("Velvavel", e);

    }

  }

  /**
   * Replaces the container with a new DashboardFragment. commit() throws if the activity has
   * already saved its state, and that exception is caught and logged here.
   */
  public void showDashboard() {
    try {
      final DashboardFragment fragment = new DashboardFragment();
      final FragmentTransaction transaction = httpClient.beginTransaction();
      transaction.replace(R.id.container, fragment);
      transaction.commit();
    } catch (Exception e) {
      AppLog.logException("Velvavel", e);

    }
  }

  /**
   * Does nothing when checkConnection reports no connection. Otherwise it posts poll_id, player_id
   * and the selected answer text to "addpollresult" on ApiConstants.sdkUrl.
   */
  public final void submitAnswer() {

    boolean isConnected = checkConnection(activityRef);
    if (isConnected) {
      try {
        final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl,
          "addpollresult");
        request.params.put("poll_id", pollId);
        request.params.put("player_id", activityRef.playerInfo.getPlayerId()
        );
        request.params.put("answer", selectedChoice);
        request.method = "Post";

        final Handler.Callback callback = new Handler.Callback() {
          @Override
          public boolean handleMessage(Message msg) {

            // The callback reads the response string from msg.obj. A null response or the literal
            // "Try again!" is treated as failure and sends the user to the dashboard.
            String response = (String) msg.obj;
            if (response != null && !response.equals("Try again!")) {
              CommonResVO res = activityRef.responseParser.parseCommonResponse(response, request);
              String status = res.getStatus();

              // The status is compared as the string "201". Any other value shows the server's
              // message in a dialog.
              if ("201".equalsIgnoreCase(status)) {

                Bundle bundle = new Bundle();
                bundle.putString("poll_id", pollId);
                final Fragment fragment = new PollResultFragment();
                final FragmentTransaction transaction = httpClient.beginTransaction();
                fragment.setArguments(bundle);
                transaction.replace(R.id.container, fragment);
                // commitAllowingStateLoss is used because this callback may arrive after the
                // activity has saved its state, when a plain commit would throw.
                transaction.commitAllowingStateLoss();

                return true;

              } else {
                // The ProgressDialog is used as a message box: its background is made transparent
                // and its content replaced by the message-with-OK layout. OK dismisses it and goes
                // to the dashboard.
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView tvError = dialog.findViewById(R.id.tv_loading);
                tvError.setText(res.getMsg());

                Button tvClose = dialog.findViewById(R.id.tv_ok);
                tvClose.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    dialog.dismiss();
                    showDashboard();
                  }
                });
                dialog.show();
                return true;
              }
            } else {
              showDashboard();
              return true;
            }

          }

        };

        new RequestTask(activityRef, new Handler(callback),
          1, "").execute(request);

      } catch (Exception e) {
        // If building or starting the request throws, a "Try again!" dialog is shown and the
        // exception is logged.
        showLoadingDialog("Try again!", activityRef);
        AppLog.logException("Velvavel", e);

      }
    }
  }


  /**
   * Follows the same request, callback and dialog pattern as submitAnswer, but calls "getpollque"
   * on ApiConstants.sdkUrlThird with only poll_id.
   */
  public final void loadPoll(String pollId) {
    boolean isConnected = checkConnection(activityRef);
    if (isConnected) {
      try {
        final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird,
          "getpollque");
        request.params.put("poll_id", pollId);
        request.method = "Post";

        final Handler.Callback callback = new Handler.Callback() {
          @Override
          public boolean handleMessage(Message msg) {

            String response = (String) msg.obj;
            if (response != null && !response.equals("Try again!")) {
              // pollVo is assigned before the status check, so it holds the parsed response even
              // when the status is not "201".
              pollVo = activityRef.responseParser.parsePollQuestion(response, request);
              String status = pollVo.getStatus();

              if ("201".equalsIgnoreCase(status)) {
                showIntro(pollVo.getPollQueData());
                return true;

              } else {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView tvError = dialog.findViewById(R.id.tv_loading);
                tvError.setText(pollVo.getMsg());

                Button tvClose = dialog.findViewById(R.id.tv_ok);
                tvClose.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    dialog.dismiss();
                    showDashboard();
                  }
                });
                dialog.show();
                return true;
              }
            } else {
              showDashboard();
              return true;
            }

          }

        };

        new RequestTask(activityRef, new Handler(callback),
          1, "").execute(request);

      } catch (Exception e) {
        showLoadingDialog("Try again!", activityRef);
        AppLog.logException("Velvavel", e);

      }
    }
  }


  /**
   * appContext is stored here. onAttach runs before onCreateView, so it is set before
   * showQuestions and selectChoice use it to create buttons and read resources.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    appContext = context;
  }

}
