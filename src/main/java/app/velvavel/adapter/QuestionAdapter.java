/*
 * Draws the two row kinds over the lookups of GroupedListAdapter. Group rows come from
 * item_faq_question and show the question string. Child rows come from item_faq_answer and show
 * the answer as HTML plus an optional link line. Both reuse convertView when the list offers one,
 * so every field set in one branch is reset in the other. An exception while filling a child row
 * is logged, and the row is returned as it stands.
 */
package app.velvavel.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynolix.R;
import com.cynolix.vo.FAQDataVO;

import app.util.AppLog;

import java.util.HashMap;
import java.util.List;

/**
 * FAQ questions of one category: each title is a group and its answers are the children. A child
 * with a non-empty link shows it, and a tap on the link goes to the listener.
 */
public class QuestionAdapter extends GroupedListAdapter<String, FAQDataVO> {
    public final LinkListener listener;

    public QuestionAdapter(Context context, List<String> questions, HashMap<String, List<FAQDataVO>> answers,
                           LinkListener listener) {
        super(context, questions, answers);
        this.listener = listener;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the parent supplies the layout params
            // and the list itself adds the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_faq_question, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_faq_question)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_faq_answer, parent, false);
        }
        // The whole fill is guarded. A failure, such as a null child, is logged, and the recycled
        // row is returned with whatever it held before.
        try {
            final FAQDataVO answer = getChild(groupPosition, childPosition);
            TextView answerText = (TextView) convertView.findViewById(R.id.tv_faq_answer);
            TextView linkText = (TextView) convertView.findViewById(R.id.tv_faq_link);
            // Parsed as HTML so markup in the answer shows as formatting; a null answer shows as
            // empty text.
            answerText.setText(answer.getAnswer() == null ? "" : Html.fromHtml(answer.getAnswer()));
            // A null or empty link hides the link line; comparing against "" ignoring case is the
            // same as an exact empty check.
            if (answer.getLink() == null || "".equalsIgnoreCase(answer.getLink())) {
                linkText.setVisibility(View.GONE);
                // The listener is cleared because this row may be recycled from one that had a
                // link.
                linkText.setOnClickListener(null);
            } else {
                linkText.setVisibility(View.VISIBLE);
                linkText.setText(answer.getLink());
                linkText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the whole FAQDataVO captured for this row, not just the link
                        // text.
                        listener.onLinkClick(answer);
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return convertView;
    }

    public interface LinkListener {
        void onLinkClick(FAQDataVO vo);
    }
}
