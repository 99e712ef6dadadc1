/*
 * Builds the rows of a poll list from an array of PollsListVO.PollsData and forwards button taps
 * to a PollActionListener. getView inflates a row only when no recycled row is offered; otherwise
 * it reuses the PollAdapter.ViewHolder stored in the row's tag. For each row it shows the title,
 * hides all three action buttons and then reveals at most one of them, chosen by the poll status
 * and then the user status. Each button's click handler is rebuilt on every call, so a recycled
 * row always reports the poll it currently shows.
 */
package com.cynolix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiButton;
import com.cynolix.vo.PollsListVO;

public class PollAdapter extends ArrayAdapter<PollsListVO.PollsData> {
    public final transient Context context;
    public PollActionListener listener;

    /**
     * The array goes to ArrayAdapter, which supplies getItem and the row count; the layout id
     * given here matches the one getView inflates.
     */
    public PollAdapter(Activity context, PollsListVO.PollsData[] select, PollActionListener listener) {
        super(context, R.layout.list_row_item_poll, select);
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // The poll is declared final because the click handlers created below capture it.
            final PollsListVO.PollsData poll = getItem(position);
            ViewHolder viewHolder;
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Only a new row is inflated and bound; the holder is kept in the view's tag so later
            // calls skip the id lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.list_row_item_poll, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            viewHolder.tvSurveyName.setText(poll.getQueTitle());

            // Recycled rows may still show a button from an earlier poll, so every button is
            // hidden before one is chosen.
            viewHolder.btnParticipate.setVisibility(View.GONE);
            viewHolder.btnCompleted.setVisibility(View.GONE);
            viewHolder.btnEnded.setVisibility(View.GONE);
            // The poll status is checked first: an ENDED poll shows the Ended button whatever its
            // user status is. For example, a poll with status "ended" and user status
            // "PARTICIPATE" still gets only the Ended button. The comparison ignores case, and a
            // null status throws, which the catch below logs.
            if (poll.getPollStatus().equalsIgnoreCase("ENDED")) {
                viewHolder.tvDate.setText(context.getString(R.string.start_date_poll) + " " + AppUtils.reformatDateOnly(poll.getStartDate()));
                viewHolder.tvEndDate.setText(context.getString(R.string.end_date_poll) + " " + AppUtils.reformatDateOnly(poll.getEndDate()));
                viewHolder.btnEnded.setVisibility(View.VISIBLE);
            } else {
                // For a poll that has not ended, the user status picks between Participate and
                // Completed; any other value leaves all three buttons hidden.
                if (poll.getUsrStatus().equalsIgnoreCase("PARTICIPATE")) {
                    viewHolder.tvDate.setText(context.getString(R.string.start_date_poll) + " " + AppUtils.reformatDateOnly(poll.getStartDate()));
                    viewHolder.tvEndDate.setText(context.getString(R.string.end_date_poll) + " " + AppUtils.reformatDateOnly(poll.getEndDate()));
                    viewHolder.btnParticipate.setVisibility(View.VISIBLE);
                } else if (poll.getUsrStatus().equalsIgnoreCase("COMPLETED")) {
                    viewHolder.tvDate.setText(context.getString(R.string.start_date_poll) + " " + AppUtils.reformatDateOnly(poll.getStartDate()));
                    viewHolder.tvEndDate.setText(context.getString(R.string.end_date_poll) + " " + AppUtils.reformatDateOnly(poll.getEndDate()));
                    viewHolder.btnCompleted.setVisibility(View.VISIBLE);
                }
            }

            // Listeners are assigned on every call, not only at inflation, so a reused row passes
            // its current poll to the callback.
            viewHolder.btnParticipate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onParticipate(poll);
                }
            });

            viewHolder.btnCompleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCompleted(poll);
                }
            });

            viewHolder.btnEnded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEnded(poll);
                }
            });


        } catch (Exception ex) {
            // Any failure while filling the row is logged and not rethrown, so the list keeps
            // drawing and the view is returned as far as it was filled.
            AppLog.logException("Velvavel", ex);
        }
        return convertView;
    }

    /**
     * ButterKnife.bind finds PollAdapter$ViewHolder_ViewBinding by this class's name and fills the
     * annotated fields from the row view.
     */
    public static class ViewHolder {
        @BindView(R.id.rl_header)
        public transient RelativeLayout rlHeader;

        @BindView(R.id.tv_poll_name)
        public transient CirculerTextView tvSurveyName;

        @BindView(R.id.tv_date)
        public transient CirculerTextView tvDate;

        @BindView(R.id.tv_end_date)
        public transient CirculerTextView tvEndDate;

        @BindView(R.id.tv_poll_des)
        public transient CirculerTextView tvSurveyDes;

        @BindView(R.id.btn_participate)
        public transient MobiButton btnParticipate;

        @BindView(R.id.btn_complelte)
        public transient MobiButton btnCompleted;

        @BindView(R.id.btn_ended)
        public transient MobiButton btnEnded;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each method receives the poll of the row whose matching button was tapped.
     */
    public interface PollActionListener {
        void onParticipate(PollsListVO.PollsData pollsData);

        void onCompleted(PollsListVO.PollsData pollsData);

        void onEnded(PollsListVO.PollsData pollsData);

    }
}
