/*
 * Shows one page of the bralalix game with up to three questions, each answered by picking one of
 * five options, and records the player's picks. onCreateView() inflates and binds the views and
 * reads the goal, and onAttach() keeps the context. onActivityCreated() then fills the static view
 * arrays, loads this page's question group by its "_index" argument, restores stored answers, and
 * may advance BralalixGameFragment.answeredIndex. After that, onClick() handles each option tap:
 * it clears the row, marks the tapped option, saves it through BralalixAnswers and runs the same
 * completion check. The row flags and the three question fields are shared between these steps, so
 * onActivityCreated() must run before taps can save anything.
 */
package com.cynolix.bralalix;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.survey.VelvavelDialogFragment;
import app.base.BaseActivity;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.fragment.BralalixGameFragment;
import com.cynolix.vo.Goal;
import com.cynolix.vo.BralalixAnswerVO;
import com.cynolix.vo.BralalixAnswers;
import com.cynolix.vo.BralalixQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Page of the bralalix game that shows up to three questions, one per card, each answered by
 * picking one of five circular options. A row counts as answered once any option in it has been
 * picked or a stored answer was found for it; when all three rows count as answered, this page's
 * index is published to BralalixGameFragment.answeredIndex.
 */
public class BralalixMultiStrQueFragment extends VelvavelDialogFragment {
  /**
   * These view arrays are static and are only filled in onActivityCreated(), so until then they are null. Each
   * call to onActivityCreated() replaces them, and the highlight methods read whatever set was stored last.
   */
  public static CirculerTextView[] firstRowOptions;
  public static CirculerTextView[] secondRowOptions;
  public static CirculerTextView[] thirdRowOptions;
  public static CirculerTextView[] startKeyViews;
  public static CirculerTextView[] endKeyViews;
  public static CirculerTextView[] questionTitleViews;
  public static CardView[] questionCards;
  /**
   * Static as well; it is replaced on every view creation with the goal held by the application.
   */
  public static Goal currentGoal;
  /**
   * Set in onActivityCreated() from positions 0, 1 and 2 of the question group, and read by
   * onClick() for the question id of each saved pick. A field stays null when the group has fewer
   * questions than its position.
   */
  public BralalixQuestion firstQuestion;
  public BralalixQuestion secondQuestion;
  public BralalixQuestion thirdQuestion;
  /**
   * A row's flag is set to true by its reset method, so a pick in that row and a restored answer
   * both mark it answered. onActivityCreated() also presets it to true for rows that get no question.
   */
  public AtomicBoolean firstRowAnswered = new AtomicBoolean(false);
  public AtomicBoolean secondRowAnswered = new AtomicBoolean(false);
  public AtomicBoolean thirdRowAnswered = new AtomicBoolean(false);
  /**
   * Read from the "_index" argument. It picks the question group from the application and is the
   * value written to BralalixGameFragment.answeredIndex when the page completes.
   */
  public int questionIndex;

  /**
   * First card: its title, the five options whose picks are saved against firstQuestion, and its
   * start and end key labels.
   */
  @BindView(R.id.tv_que1) public transient CirculerTextView tvQueTitle;
  @BindView(R.id.tv_opt1) public transient CirculerTextView tvOpt1;
  @BindView(R.id.tv_opt2) public transient CirculerTextView tvOpt2;
  @BindView(R.id.tv_opt3) public transient CirculerTextView tvOpt3;
  @BindView(R.id.tv_opt4) public transient CirculerTextView tvOpt4;
  @BindView(R.id.tv_opt5) public transient CirculerTextView tvOpt5;
  @BindView(R.id.tv_start) public transient CirculerTextView tvStart;
  @BindView(R.id.tv_end) public transient CirculerTextView tvEnd;

  /**
   * Second card, laid out like the first; its picks are saved against secondQuestion.
   */
  @BindView(R.id.tv_que2) public transient CirculerTextView tvQueTitle2;
  @BindView(R.id.tv_opt21) public transient CirculerTextView tvOpt21;
  @BindView(R.id.tv_opt22) public transient CirculerTextView tvOpt22;
  @BindView(R.id.tv_opt23) public transient CirculerTextView tvOpt23;
  @BindView(R.id.tv_opt24) public transient CirculerTextView tvOpt24;
  @BindView(R.id.tv_opt25) public transient CirculerTextView tvOpt25;
  @BindView(R.id.tv_start2) public transient CirculerTextView tvStart2;
  @BindView(R.id.tv_end2) public transient CirculerTextView tvEnd2;

  /**
   * Third card, laid out like the first; its picks are saved against thirdQuestion.
   */
  @BindView(R.id.tv_que3) public transient CirculerTextView tvQueTitle3;
  @BindView(R.id.tv_opt31) public transient CirculerTextView tvOpt31;
  @BindView(R.id.tv_opt32) public transient CirculerTextView tvOpt32;
  @BindView(R.id.tv_opt33) public transient CirculerTextView tvOpt33;
  @BindView(R.id.tv_opt34) public transient CirculerTextView tvOpt34;
  @BindView(R.id.tv_opt35) public transient CirculerTextView tvOpt35;
  @BindView(R.id.tv_start3) public transient CirculerTextView tvStart3;
  @BindView(R.id.tv_end3) public transient CirculerTextView tvEnd3;

  /**
   * Card containers for the three rows; onActivityCreated() makes one visible for each question in
   * the group.
   */
  @BindView(R.id.ll_first) public transient CardView llFirst;
  @BindView(R.id.ll_second) public transient CardView llSecond;
  @BindView(R.id.ll_third) public transient CardView llThird;

  /**
   * The views must be bound here before onActivityCreated() copies them into the static arrays. The goal is read
   * here because both answer lookup and answer saving need its id.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The inflated view is not attached to the container here, because the fragment returns it and
    // the fragment manager adds it.
    ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.fragment_bralalix_multistrque,
        container, false);
    ButterKnife.bind(this, vg);
    activityRef = (VelvavelActivity) getActivity();
    currentGoal = BaseActivity.application.getGoal();
    return vg;
  }

  /**
   * Handles all fifteen option views. Each case resets its row to white, which also flags the row
   * answered. It then paints the tapped option orange and stores the option's text as the answer
   * to that row's question under the current goal id. A later tap in the same row moves the
   * highlight to the new option and stores the new text.
   */
  @OnClick({ R.id.tv_opt2, R.id.tv_opt3, R.id.tv_opt5, R.id.tv_opt4, R.id.tv_opt1, R.id.tv_opt21,
      R.id.tv_opt22, R.id.tv_opt23, R.id.tv_opt24, R.id.tv_opt25, R.id.tv_opt31, R.id.tv_opt32,
      R.id.tv_opt33, R.id.tv_opt34, R.id.tv_opt35 }) public void onClick(View view) {
    try {
      switch (view.getId()) {
        // The reset must come before the highlight, because it paints every option of the row
        // white, the tapped one included.
        case R.id.tv_opt1:
          resetFirstRowOptions();
          tvOpt1.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(firstQuestion.getQueId(), tvOpt1.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt2:
          resetFirstRowOptions();
          tvOpt2.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(firstQuestion.getQueId(), tvOpt2.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt3:
          resetFirstRowOptions();
          tvOpt3.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(firstQuestion.getQueId(), tvOpt3.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt4:
          resetFirstRowOptions();
          tvOpt4.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(firstQuestion.getQueId(), tvOpt4.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt5:
          resetFirstRowOptions();
          tvOpt5.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(firstQuestion.getQueId(), tvOpt5.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        // Second-row cases follow the first-row pattern, but use resetSecondRowOptions() and
        // secondQuestion's id.
        case R.id.tv_opt21:
          resetSecondRowOptions();
          tvOpt21.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(secondQuestion.getQueId(), tvOpt21.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt22:
          resetSecondRowOptions();
          tvOpt22.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(secondQuestion.getQueId(), tvOpt22.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt23:
          resetSecondRowOptions();
          tvOpt23.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(secondQuestion.getQueId(), tvOpt23.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt24:
          resetSecondRowOptions();
          tvOpt24.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(secondQuestion.getQueId(), tvOpt24.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt25:
          resetSecondRowOptions();
          tvOpt25.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(secondQuestion.getQueId(), tvOpt25.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;

        // Third-row cases follow the same pattern with resetThirdRowOptions() and thirdQuestion's
        // id.
        case R.id.tv_opt31:
          resetThirdRowOptions();
          tvOpt31.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(thirdQuestion.getQueId(), tvOpt31.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt32:
          resetThirdRowOptions();
          tvOpt32.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(thirdQuestion.getQueId(), tvOpt32.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt33:
          resetThirdRowOptions();
          tvOpt33.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(thirdQuestion.getQueId(), tvOpt33.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt34:
          resetThirdRowOptions();
          tvOpt34.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(thirdQuestion.getQueId(), tvOpt34.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
        case R.id.tv_opt35:
          resetThirdRowOptions();
          tvOpt35.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          BralalixAnswers.getInstance()
              .putAnswer(thirdQuestion.getQueId(), tvOpt35.getText().toString(), currentGoal.getGoalId(),
                  appContext);
          break;
      }

      // Rows with no question were preset to answered in onActivityCreated(), so a page with one or two questions
      // can still pass this check.
      if (firstRowAnswered.get() && secondRowAnswered.get() && thirdRowAnswered.get()
          && questionIndex > BralalixGameFragment.answeredIndex.get()) {
        // Worked case: on page 3 with answeredIndex at 2, the last needed pick sets it to 3. If
        // answeredIndex is already 5, it stays 5, so answering an earlier page never lowers it.
        BralalixGameFragment.answeredIndex.set(questionIndex);
      }
    } catch (Exception e) {
      // Any exception thrown inside a case, for example by the answer store, is logged here and
      // skips the completion check for that tap.
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Paints orange every first-row option whose text equals the stored answer, ignoring case; a
   * null answer does nothing. It never clears the other options, so onActivityCreated() calls
   * resetFirstRowOptions() first. If no option text matches, the row shows no highlight, even
   * though its flag already says answered.
   */
  public final void highlightFirstRowAnswer(BralalixAnswerVO answerVO) {
    try {
      if (answerVO != null) {
        CirculerTextView[] rowAnswerView = firstRowOptions;
        for (CirculerTextView circulerTextView : rowAnswerView) {
          if (circulerTextView.getText().toString().equalsIgnoreCase(answerVO.getAnswer())) {
            circulerTextView.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          }
        }
      }
    } catch (Exception e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Same as highlightFirstRowAnswer(), but it walks the static secondRowOptions array, so it
   * paints the views stored by the most recent onActivityCreated().
   */
  public final void highlightSecondRowAnswer(BralalixAnswerVO answerVO) {
    try {
      if (answerVO != null) {
        CirculerTextView[] rowAnswerView = secondRowOptions;
        for (CirculerTextView circulerTextView : rowAnswerView) {
          if (circulerTextView.getText().toString().equalsIgnoreCase(answerVO.getAnswer())) {
            circulerTextView.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          }
        }
      }
    } catch (Exception e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Same as highlightFirstRowAnswer(), but it walks the static thirdRowOptions array.
   */
  public final void highlightThirdRowAnswer(BralalixAnswerVO answerVO) {
    try {
      if (answerVO != null) {
        CirculerTextView[] rowAnswerView = thirdRowOptions;
        for (CirculerTextView circulerTextView : rowAnswerView) {
          if (circulerTextView.getText().toString().equalsIgnoreCase(answerVO.getAnswer())) {
            circulerTextView.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
          }
        }
      }
    } catch (Exception e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Paints the five first-row options white and then flags the row answered. The flag is set last,
   * so a missing drawable stops the method before the flag changes. Only
   * Resources.NotFoundException is caught here. Other exceptions, such as the
   * IllegalStateException from getResources() on a detached fragment, reach the caller's catch
   * instead.
   */
  public final void resetFirstRowOptions() {
    try {
      tvOpt1.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt2.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt3.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt4.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt5.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      firstRowAnswered.set(true);
    } catch (Resources.NotFoundException e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Second-row counterpart of resetFirstRowOptions(); it sets secondRowAnswered only after all
   * five backgrounds are white.
   */
  public final void resetSecondRowOptions() {
    try {
      tvOpt21.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt22.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt23.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt24.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt25.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      secondRowAnswered.set(true);
    } catch (Resources.NotFoundException e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Third-row counterpart of resetFirstRowOptions(); it sets thirdRowAnswered only after all five
   * backgrounds are white.
   */
  public final void resetThirdRowOptions() {
    try {
      tvOpt31.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt32.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt33.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt34.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      tvOpt35.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
      thirdRowAnswered.set(true);
    } catch (Resources.NotFoundException e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Keeps the context that onClick() and onActivityCreated() pass to BralalixAnswers when saving
   * and loading answers.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    appContext = context;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    try {

      // The arrays are built before the question loop, because index i picks a card's views from
      // them and the highlight methods read the option arrays.
      questionTitleViews = new CirculerTextView[] { tvQueTitle, tvQueTitle2, tvQueTitle3 };
      startKeyViews = new CirculerTextView[] { tvStart, tvStart2, tvStart3 };
      endKeyViews = new CirculerTextView[] { tvEnd, tvEnd2, tvEnd3 };
      firstRowOptions = new CirculerTextView[] { tvOpt1, tvOpt2, tvOpt3, tvOpt4, tvOpt5 };
      secondRowOptions = new CirculerTextView[] { tvOpt21, tvOpt22, tvOpt23, tvOpt24, tvOpt25 };
      thirdRowOptions = new CirculerTextView[] { tvOpt31, tvOpt32, tvOpt33, tvOpt34, tvOpt35 };
      questionCards = new CardView[] { llFirst, llSecond, llThird };

      Bundle args = getArguments();
      // questionIndex selects which of the application's question groups this page shows, and is
      // later compared with answeredIndex.
      questionIndex = args.getInt("_index");
      List<BralalixQuestion> questionList =
          (List) BaseActivity.application.getQuestionGroups().get(questionIndex);

      // Rows without a question count as answered
      firstRowAnswered.set(true);
      secondRowAnswered.set(true);
      thirdRowAnswered.set(true);

      // Stored answers for the current goal are loaded once here and then scanned for each
      // question.
      ArrayList<BralalixAnswerVO> answerVOList = BralalixAnswers.getInstance()
          .getAnswerVOs(appContext, currentGoal.getGoalId());
      // Index i runs over the group's questions and matches them to the three cards in order. Each
      // branch sets that row's question, clears the row's preset flag, and sets it again only if a
      // stored answer matches. Example: with two questions and a stored answer only for the first,
      // rows one and three end true and row two false, so the page completes only after a pick in
      // row two.
      for (int i = 0; i < questionList.size(); i++) {
        BralalixQuestion question = questionList.get(i);

        // Only cards that have a question are made visible here; the others keep the visibility
        // they had from the layout.
        questionCards[i].setVisibility(View.VISIBLE);
        startKeyViews[i].setText(question.getStartKey());
        endKeyViews[i].setText(question.getEndKey());
        questionTitleViews[i].setText(question.getQuestion());

        if (i == 0) {
          firstQuestion = question;
          firstRowAnswered.set(false);
          if (answerVOList.size() > 0) {
            for (BralalixAnswerVO answerVO : answerVOList) {
              // Question ids are compared ignoring case, and the break means the first matching
              // stored answer is the one shown.
              if (answerVO.getQueId().equalsIgnoreCase(question.getQueId())) {
                firstRowAnswered.set(true);
                // Resetting first leaves only the stored option orange in this row.
                resetFirstRowOptions();
                AppLog.logDebug("Velvavel", "Opt1" + answerVO.getAnswer());
                highlightFirstRowAnswer(answerVO);
                break;
              }
            }
          }
        } else if (i == 1) {
          secondQuestion = question;
          secondRowAnswered.set(false);
          if (answerVOList.size() > 0) {
            for (BralalixAnswerVO answerVO : answerVOList) {
              if (answerVO.getQueId().equalsIgnoreCase(question.getQueId())) {
                secondRowAnswered.set(true);
                resetSecondRowOptions();
                AppLog.logDebug("Velvavel", "Opt2" + answerVO.getAnswer());
                highlightSecondRowAnswer(answerVO);
                break;
              }
            }
          }
        } else {
          // Handles the third card, with the same lookup as the first two branches.
          thirdQuestion = question;
          thirdRowAnswered.set(false);
          if (answerVOList.size() > 0) {
            for (BralalixAnswerVO answerVO : answerVOList) {
              if (answerVO.getQueId().equalsIgnoreCase(question.getQueId())) {
                thirdRowAnswered.set(true);
                resetThirdRowOptions();
                AppLog.logDebug("Velvavel", "Opt3" + answerVO.getAnswer());
                highlightThirdRowAnswer(answerVO);
                break;
              }
            }
          }
        }
      }
      // A page whose rows all have stored answers counts as answered, as a pick would; the index
      // only moves forward here.
      if (firstRowAnswered.get() && secondRowAnswered.get() && thirdRowAnswered.get()
          && questionIndex > BralalixGameFragment.answeredIndex.get()) {
        BralalixGameFragment.answeredIndex.set(questionIndex);
      }
    } catch (Exception e) {
      // A failure anywhere in setup is logged. Flags and fields set before the failure keep their
      // values, and the completion check above is skipped.
      AppLog.logException("Velvavel", e);
    }
  }
}
