package app.velvavel.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynolix.R;
import com.cynolix.adapter.GameExplanationAdapter$ViewHolder;
import com.cynolix.vo.UserOption;
import com.cynolix.vo.UserQuestionVO;

import app.util.AppLog;

import java.util.HashMap;
import java.util.List;

/**
 * Game summary list: one group per question (number, question, correct answer and a wrong pick) with its
 * explanation as the only child. The child row's info icon and contribute button call back to the
 * listener. Rows use GameExplanationAdapter$ViewHolder, whose binding fills all eight views of
 * item_game_explanation; a group row hides the explanation part and a child row the question part.
 */
public class ExplanationAdapter extends GroupedListAdapter<UserQuestionVO, String> {
    public final ExplanationListener listener;

    public ExplanationAdapter(Context context, List<UserQuestionVO> questions,
                              HashMap<UserQuestionVO, List<String>> explanations, ExplanationListener listener) {
        super(context, questions, explanations);
        this.listener = listener;
    }

    public final View newRow(ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_game_explanation, parent, false);
        GameExplanationAdapter$ViewHolder holder = new GameExplanationAdapter$ViewHolder();
        ButterKnife.bind(holder, row);
        row.setTag(holder);
        return row;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : newRow(parent);
        try {
            GameExplanationAdapter$ViewHolder holder = (GameExplanationAdapter$ViewHolder) row.getTag();
            UserQuestionVO question = getGroup(groupPosition);
            holder.txtExp.setVisibility(View.GONE);
            holder.ivInfo.setVisibility(View.GONE);
            holder.btnExp.setVisibility(View.GONE);
            holder.txtQuestionNo.setVisibility(View.VISIBLE);
            holder.txtQuestionNo.setText(context.getString(R.string.q) + question.getQuestionNo());
            showText(question.getQuestion(), holder.txtQuestion, holder.webQue);
            // The player's own pick follows the correct answer when it was wrong.
            String picked = flagged(question, "User Answer");
            showText(correctAnswer(question) + (picked.isEmpty() ? "" : "<br><font color='#EE3042'>" + picked + "</font>"),
                    holder.txtAnswer, holder.webAns);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View row = convertView != null ? convertView : newRow(parent);
        try {
            GameExplanationAdapter$ViewHolder holder = (GameExplanationAdapter$ViewHolder) row.getTag();
            final UserQuestionVO question = getGroup(groupPosition);
            holder.txtQuestionNo.setVisibility(View.GONE);
            holder.txtQuestion.setVisibility(View.GONE);
            holder.webQue.setVisibility(View.GONE);
            holder.txtAnswer.setVisibility(View.GONE);
            holder.webAns.setVisibility(View.GONE);
            holder.txtExp.setVisibility(View.VISIBLE);
            holder.ivInfo.setVisibility(View.VISIBLE);
            holder.btnExp.setVisibility(View.VISIBLE);
            String explanation = getChild(groupPosition, childPosition);
            holder.txtExp.setText(explanation == null ? "" : Html.fromHtml(explanation));
            holder.ivInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showLoadingDialog(question);
                }
            });
            holder.btnExp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showExplanationDialog(question);
                }
            });
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return row;
    }

    /**
     * The value of the option flagged "Correct Answer", or "" when no option carries that flag.
     */
    public static String correctAnswer(UserQuestionVO question) {
        return flagged(question, "Correct Answer");
    }

    /** The value of the option carrying the flag, or "". */
    public static String flagged(UserQuestionVO question, String flag) {
        if (question.getOptions() != null) {
            for (UserOption option : question.getOptions()) {
                if (flag.equalsIgnoreCase(option.getFlag())) {
                    return option.getValue();
                }
            }
        }
        return "";
    }

    /**
     * Same rule as the game screens: text holding "< html>" goes to the WebView with "< " turned
     * back into "<", anything else to the text view as HTML.
     */
    public static void showText(String value, TextView textView, WebView webView) {
        if (value == null) {
            value = "";
        }
        if (value.contains("< html>")) {
            textView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + value.replace("< ", "<")
                    + " </div>", "text/html", "utf-8", "");
        } else {
            webView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(value));
        }
    }

    public interface ExplanationListener {
        void showLoadingDialog(UserQuestionVO question);

        void showExplanationDialog(UserQuestionVO question);
    }
}
