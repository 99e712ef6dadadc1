/*
 * Shows a group of up to four two-choice questions, each on its own card with two circles, and
 * records the user's pick for the current goal. onCreateView binds the views and reads the goal.
 * onActivityCreated fills one card per question from the application's question group at the
 * "_index" argument and restores any saved answer. onClick saves each new pick through
 * BralalixAnswers. Four answered flags, one per slot, track which slots are settled, and slots
 * with no question are left marked as answered; once the whole group counts as answered, the
 * static answeredIndex in BralalixGameFragment is moved to this group's index.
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

import app.base.BaseActivity;
import app.survey.VelvavelDialogFragment;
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

public class BralalixMultiBolQueFragment extends VelvavelDialogFragment {
    private static final String TAG = "Velvavel";

    /**
     * Views bound by ButterKnife in onCreateView. The digits name the question slot: tvOpt1 and
     * tvOpt2 are slot one's circles, tvOpt21 and tvOpt22 are slot two's, and so on.
     */
    @BindView(R.id.tv_que1)
    public transient CirculerTextView tvQueTitle;
    @BindView(R.id.tv_opt1)
    public transient CirculerTextView tvOpt1;
    @BindView(R.id.tv_opt2)
    public transient CirculerTextView tvOpt2;
    @BindView(R.id.tv_que2)
    public transient CirculerTextView tvQueTitle2;
    @BindView(R.id.tv_opt21)
    public transient CirculerTextView tvOpt21;
    @BindView(R.id.tv_opt22)
    public transient CirculerTextView tvOpt22;
    @BindView(R.id.tv_que3)
    public transient CirculerTextView tvQueTitle3;
    @BindView(R.id.tv_opt31)
    public transient CirculerTextView tvOpt31;
    @BindView(R.id.tv_opt32)
    public transient CirculerTextView tvOpt32;
    @BindView(R.id.tv_que4)
    public transient CirculerTextView tvQueTitle4;
    @BindView(R.id.tv_opt41)
    public transient CirculerTextView tvOpt41;
    @BindView(R.id.tv_opt42)
    public transient CirculerTextView tvOpt42;
    /**
     * Static arrays that index the bound views by slot 0 to 3. They are rebuilt in each instance's
     * onActivityCreated, so all instances of this fragment share them and the latest instance's
     * views win.
     */
    public static CirculerTextView[] questionTitles;
    public static CirculerTextView[] trueTexts;
    public static CirculerTextView[] falseTexts;
    public static CardView[] optionCards;
    /**
     * Static goal read from the application in onCreateView. Its id keys both the loading and the
     * saving of answers, and the most recently created instance sets it for all.
     */
    public static Goal goal;


    /**
     * Labels beside each slot's first and second circle. They receive the question's start key and
     * end key, and their text is the value saved when a circle or label is tapped.
     */
    @BindView(R.id.tv_true1)
    public transient CirculerTextView tvTrue1;
    @BindView(R.id.tv_true2)
    public transient CirculerTextView tvTrue2;
    @BindView(R.id.tv_true3)
    public transient CirculerTextView tvTrue3;
    @BindView(R.id.tv_true4)
    public transient CirculerTextView tvTrue4;

    @BindView(R.id.tv_false1)
    public transient CirculerTextView tvFalse1;
    @BindView(R.id.tv_false2)
    public transient CirculerTextView tvFalse2;
    @BindView(R.id.tv_false3)
    public transient CirculerTextView tvFalse3;
    @BindView(R.id.tv_false4)
    public transient CirculerTextView tvFalse4;

    /**
     * One card per question slot. Setup makes visible only as many cards as the group has
     * questions.
     */
    @BindView(R.id.ll_first)
    public transient CardView llFirst;
    @BindView(R.id.ll_second)
    public transient CardView llSecond;
    @BindView(R.id.ll_third)
    public transient CardView llThird;
    @BindView(R.id.ll_four)
    public transient CardView llFourth;

    /**
     * Set only for slots that have a question; a slot past the group's size keeps null.
     */
    public BralalixQuestion question1, question2, question3, question4;
    /**
     * True when a slot needs no more input: either it has no question, or its question has a saved
     * or freshly tapped answer.
     */
    public AtomicBoolean answered1 = new AtomicBoolean(false), answered2 = new AtomicBoolean(false),
            answered3 = new AtomicBoolean(false), answered4 = new AtomicBoolean(false);
    /**
     * Position of this group among the application's question groups, read from the "_index"
     * argument. It is also the value pushed into answeredIndex once the group is complete.
     */
    public int questionIndex;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_bralalix_multibolque, container, false);
        ButterKnife.bind(this, view);
        // Casts the host activity, so a host of another type throws ClassCastException here.
        activityRef = (VelvavelActivity) getActivity();
        goal = BaseActivity.application.getGoal();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The arrays are built here and not at declaration, because the bound views exist only
            // after ButterKnife.bind has run in onCreateView.
            questionTitles = new CirculerTextView[]{tvQueTitle, tvQueTitle2, tvQueTitle3, tvQueTitle4};
            trueTexts = new CirculerTextView[]{tvTrue1, tvTrue2, tvTrue3, tvTrue4};
            falseTexts = new CirculerTextView[]{tvFalse1, tvFalse2, tvFalse3, tvFalse4};
            optionCards = new CardView[]{llFirst, llSecond, llThird, llFourth};
            // With no arguments, getArguments() returns null, and the resulting exception is
            // logged by the catch below, leaving the cards unfilled.
            questionIndex = getArguments().getInt("_index");
            // The group is cast unchecked. A list longer than four makes optionCards[4] throw
            // ArrayIndexOutOfBoundsException, which the catch logs, stopping setup part way.
            List<BralalixQuestion> multiMultiQues = (List<BralalixQuestion>) BaseActivity.application.getQuestionGroups().get(questionIndex);
            //Default setup for the four multibol questions
            answered1.set(true);
            answered2.set(true);
            answered3.set(true);
            answered4.set(true);
            // Saved answers for the current goal are read once and searched for each question.
            // With none saved, every present question starts unanswered.
            ArrayList<BralalixAnswerVO> answerVoList = BralalixAnswers.getInstance().getAnswerVOs(appContext, goal.getGoalId());
            // Example: a group of two questions makes cards one and two visible. Cards three and
            // four keep whatever visibility the layout gives them, and answered3 and answered4
            // stay true.
            for (int i = 0; i < multiMultiQues.size(); i++) {
                optionCards[i].setVisibility(View.VISIBLE);
            }
            // The label lets a matched saved answer skip the rest of the search and go straight to
            // the next question.
            questionLoop:
            for (int i = 0; i < multiMultiQues.size(); i++) {
                BralalixQuestion question = multiMultiQues.get(i);
                optionCards[i].setVisibility(View.VISIBLE);
                questionTitles[i].setText(question.getQuestion());
                falseTexts[i].setText(question.getEndKey());
                trueTexts[i].setText(question.getStartKey());
                // Slot i maps to question1..4 and answered1..4 through this chain. The final else
                // is reached only for i equal to 3, because a larger i has already thrown at
                // optionCards[i].
                if (i == 0) {
                    question1 = question;
                    // A present question starts unanswered. Only a saved answer whose question id
                    // matches, ignoring case, marks it answered again.
                    answered1.set(false);
                    if (answerVoList.size() > 0) {
                        for (BralalixAnswerVO vo : answerVoList) {
                            if (vo.getQueId().equalsIgnoreCase(question.getQueId())) {
                                // Both circles are reset to white before the highlight, so only
                                // the saved choice shows orange. clearQuestion1Options already
                                // sets answered1, so the next line repeats it.
                                clearQuestion1Options();
                                answered1.set(true);
                                AppLog.logDebug(TAG, "Opt1" + vo.getAnswer());
                                // The showAnswer methods run while later slots still hold their
                                // default true flag. Their completion checks therefore see the
                                // final state of this slot and earlier slots only.
                                showAnswer1(vo);
                                continue questionLoop;
                            }
                        }
                    }
                } else if (i == 1) {
                    question2 = question;
                    answered2.set(false);
                    if (answerVoList.size() > 0) {
                        for (BralalixAnswerVO vo : answerVoList) {
                            if (vo.getQueId().equalsIgnoreCase(question.getQueId())) {
                                clearQuestion2Options();
                                answered2.set(true);
                                AppLog.logDebug(TAG, "Opt2" + vo.getAnswer());
                                showAnswer2(vo);
                                continue questionLoop;
                            }
                        }
                    }

                } else if (i == 2) {
                    question3 = question;
                    answered3.set(false);
                    if (answerVoList.size() > 0) {
                        for (BralalixAnswerVO vo : answerVoList) {
                            if (vo.getQueId().equalsIgnoreCase(question.getQueId())) {
                                // Flag and clear come in the opposite order from slots one and
                                // two, with the same result, since clearQuestion3Options also sets
                                // answered3.
                                answered3.set(true);
                                clearQuestion3Options();
                                AppLog.logDebug(TAG, "Opt3" + vo.getAnswer());
                                showAnswer3(vo);
                                continue questionLoop;
                            }
                        }
                    }
                } else {
                    question4 = question;
                    answered4.set(false);
                    if (answerVoList.size() > 0) {
                        for (BralalixAnswerVO vo : answerVoList) {
                            if (vo.getQueId().equalsIgnoreCase(question.getQueId())) {
                                answered4.set(true);
                                clearQuestion4Options();
                                AppLog.logDebug(TAG, "Opt4" + vo.getAnswer());
                                showAnswer4(vo);
                                continue questionLoop;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Highlights slot four's saved choice, then raises answeredIndex to this group's index if all
     * four slots count as answered; it never lowers it. Example: questionIndex 5 with
     * answeredIndex 3 gives 5, while answeredIndex 7 stays 7. A null vo skips the highlight but
     * still runs the check.
     */
    public final void showAnswer4(BralalixAnswerVO vo) {
        try {
            if (vo != null) {
                // The saved text is compared case-insensitively with the first option's label and
                // three string resources. Any other text, including an end key, highlights the
                // second option. A start key highlights the first option.
                if (vo.getAnswer().equalsIgnoreCase(tvTrue4.getText().toString())
                        || vo.getAnswer().equalsIgnoreCase(getResources().getString(R.string.true_txt))
                        || vo.getAnswer().equalsIgnoreCase(getResources().getString(R.string.yes_small)) ||
                        vo.getAnswer().equalsIgnoreCase(getResources().getString(R.string.yes))) {
                    tvOpt41.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                } else {
                    tvOpt42.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                }
            }
            if (answered1.get() && answered2.get() && answered3.get() && answered4.get()) {
                int previousQuestionIndex = BralalixGameFragment.answeredIndex.get();
                if (questionIndex > previousQuestionIndex)
                    BralalixGameFragment.answeredIndex.set(questionIndex);
            }
        } catch (Exception ex) {
            AppLog.logException(TAG, ex);
        }
    }

    /**
     * Uses the same highlight rule as showAnswer4, for slot one. Its completion step differs: it
     * needs the second card INVISIBLE and the first two flags set, then sets answeredIndex to
     * questionIndex without comparing it with the current value. Setup makes the cards of present
     * questions VISIBLE first, so this step can pass only for a group with a single question.
     */
    public final void showAnswer1(BralalixAnswerVO bralalixAnswerVO) {
        try {
            if (bralalixAnswerVO != null) {
                if (bralalixAnswerVO.getAnswer().equalsIgnoreCase(tvTrue1.getText().toString())
                        || bralalixAnswerVO.getAnswer().equalsIgnoreCase(getResources().getString(R.string.true_txt))
                        || bralalixAnswerVO.getAnswer().equalsIgnoreCase(getResources().getString(R.string.yes_small)) ||
                        bralalixAnswerVO.getAnswer().equalsIgnoreCase(getResources().getString(R.string.yes))) {
                    tvOpt1.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                } else {
                    tvOpt2.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                }
            }
            if (llSecond.getVisibility() == View.INVISIBLE && answered1.get() && answered2.get()) {
                BralalixGameFragment.answeredIndex.set(questionIndex);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Slot two version of showAnswer1. Its completion step checks that the third card is INVISIBLE
     * and, like slot one, tests only the first two flags before setting answeredIndex directly.
     */
    public final void showAnswer2(BralalixAnswerVO bralalixAnswerVO) {
        try {
            if (bralalixAnswerVO != null) {
                if (bralalixAnswerVO.getAnswer().equalsIgnoreCase(tvTrue2.getText().toString())
                        || bralalixAnswerVO.getAnswer().equalsIgnoreCase(getResources().getString(R.string.true_txt))
                        || bralalixAnswerVO.getAnswer().equalsIgnoreCase(getResources().getString(R.string.yes_small)) ||
                        bralalixAnswerVO.getAnswer().equalsIgnoreCase(getResources().getString(R.string.yes))) {
                    tvOpt21.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                } else {
                    tvOpt22.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                }
            }
            if (llThird.getVisibility() == View.INVISIBLE && answered1.get() && answered2.get()) {
                BralalixGameFragment.answeredIndex.set(questionIndex);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Slot three version. Completion needs the fourth card INVISIBLE and the first three flags
     * set, and then sets answeredIndex without comparing.
     */
    public final void showAnswer3(BralalixAnswerVO bralalixAnswerVO) {
        try {
            if (bralalixAnswerVO != null) {
                if (bralalixAnswerVO.getAnswer().equalsIgnoreCase(tvTrue3.getText().toString())
                        || bralalixAnswerVO.getAnswer().equalsIgnoreCase(getResources().getString(R.string.true_txt))
                        || bralalixAnswerVO.getAnswer().equalsIgnoreCase(getResources().getString(R.string.yes_small)) ||
                        bralalixAnswerVO.getAnswer().equalsIgnoreCase(getResources().getString(R.string.yes))) {
                    tvOpt31.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                } else {
                    tvOpt32.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                }
            }
            if (llFourth.getVisibility() == View.INVISIBLE && answered1.get() && answered2.get() && answered3.get()) {
                BralalixGameFragment.answeredIndex.set(questionIndex);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }


    /**
     * Resets slot one's circles to the unselected white drawable and marks the slot answered;
     * every caller then highlights one circle orange. Only Resources.NotFoundException is caught
     * here, so other exceptions reach the caller's own catch.
     */
    public final void clearQuestion1Options() {
        try {
            tvOpt1.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
            tvOpt2.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
            // Marking the slot answered here is what lets a tap in onClick count it toward the
            // group's completion.
            answered1.set(true);
        } catch (Resources.NotFoundException e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Slot two counterpart of clearQuestion1Options, with the same reset, flag and exception
     * handling.
     */
    public final void clearQuestion2Options() {
        try {
            tvOpt21.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
            tvOpt22.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
            answered2.set(true);
        } catch (Resources.NotFoundException e) {
            AppLog.logException(TAG, e);
        }

    }

    /**
     * Slot three counterpart of clearQuestion1Options.
     */
    public final void clearQuestion3Options() {
        try {
            tvOpt31.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
            tvOpt32.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
            answered3.set(true);
        } catch (Resources.NotFoundException e) {
            AppLog.logException(TAG, e);
        }

    }

    /**
     * Slot four counterpart of clearQuestion1Options.
     */
    public final void clearQuestion4Options() {
        try {
            tvOpt41.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
            tvOpt42.setBackground(getResources().getDrawable(R.drawable.circle_white_black_border));
            answered4.set(true);
        } catch (Resources.NotFoundException e) {
            AppLog.logException(TAG, e);
        }

    }

    /**
     * Each question has four tap targets: its two circles and the two labels beside them. A circle
     * and its label share a case, so tapping either one saves the same answer.
     */
    @OnClick({R.id.tv_opt1, R.id.tv_opt2, R.id.tv_opt21, R.id.tv_opt22,
            R.id.tv_opt31, R.id.tv_opt32, R.id.tv_opt41, R.id.tv_opt42,
            R.id.tv_true1, R.id.tv_true2, R.id.tv_true3, R.id.tv_true4,
            R.id.tv_false1, R.id.tv_false2, R.id.tv_false3, R.id.tv_false4})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_opt1:
                case R.id.tv_true1:
                    clearQuestion1Options();
                    tvOpt1.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                    // Saves the first label's text, the question's start key, which showAnswer1
                    // later matches against tvTrue1 to restore the same highlight. The
                    // second-choice cases save the end key, which falls to the other circle.
                    BralalixAnswers.getInstance().putAnswer(question1.getQueId(),
                            tvTrue1.getText().toString(), goal.getGoalId(), appContext);
                    break;
                case R.id.tv_opt2:
                case R.id.tv_false1:
                    clearQuestion1Options();
                    tvOpt2.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                    BralalixAnswers.getInstance().putAnswer(question1.getQueId(),
                            tvFalse1.getText().toString(), goal.getGoalId(), appContext);
                    break;
                case R.id.tv_opt21:
                case R.id.tv_true2:
                    clearQuestion2Options();
                    tvOpt21.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                    BralalixAnswers.getInstance().putAnswer(question2.getQueId(),
                            tvTrue2.getText().toString(), goal.getGoalId(), appContext);
                    break;
                case R.id.tv_opt22:
                case R.id.tv_false2:
                    clearQuestion2Options();
                    tvOpt22.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                    BralalixAnswers.getInstance().putAnswer(question2.getQueId(),
                            tvFalse2.getText().toString(), goal.getGoalId(), appContext);
                    break;
                case R.id.tv_opt31:
                case R.id.tv_true3:
                    clearQuestion3Options();
                    tvOpt31.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                    BralalixAnswers.getInstance().putAnswer(question3.getQueId(),
                            tvTrue3.getText().toString(), goal.getGoalId(), appContext);
                    break;
                case R.id.tv_opt32:
                case R.id.tv_false3:
                    clearQuestion3Options();
                    tvOpt32.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                    BralalixAnswers.getInstance().putAnswer(question3.getQueId(),
                            tvFalse3.getText().toString(), goal.getGoalId(), appContext);
                    break;
                case R.id.tv_opt41:
                case R.id.tv_true4:
                    clearQuestion4Options();
                    tvOpt41.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                    BralalixAnswers.getInstance().putAnswer(question4.getQueId(),
                            tvTrue4.getText().toString(), goal.getGoalId(), appContext);
                    break;
                case R.id.tv_opt42:
                case R.id.tv_false4:
                    clearQuestion4Options();
                    tvOpt42.setBackground(getResources().getDrawable(R.drawable.circle_orange_black_border));
                    BralalixAnswers.getInstance().putAnswer(question4.getQueId(),
                            tvFalse4.getText().toString(), goal.getGoalId(), appContext);
                    break;
            }
            // After any tap, a fully answered group moves the shared index forward only, so it is
            // never lowered.
            if (answered1.get() && answered2.get() && answered3.get() && answered4.get()
                    && questionIndex > BralalixGameFragment.answeredIndex.get())
                BralalixGameFragment.answeredIndex.set(questionIndex);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context that BralalixAnswers uses to read and write answers. onAttach runs
        // before onCreateView and onActivityCreated, so appContext is set before the saved answers
        // are loaded.
        appContext = context;
    }
}
