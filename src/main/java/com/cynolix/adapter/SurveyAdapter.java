/*
 * Builds the rows of a survey list from an array of SurveyListVO.SurveyData and passes button taps
 * to a SurveyActionListener. getView reuses a row and its SurveyAdapter.ViewHolder through the
 * view tag when one is offered, and inflates a new row only otherwise. It fills in the name and
 * description, hides all three action buttons and then shows at most one of them, chosen by the
 * survey status and then the player status. Click handlers are set again on every call, so they
 * always carry the survey currently shown in the row.
 */
package com.cynolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.SurveyListVO;

public class SurveyAdapter extends ArrayAdapter<SurveyListVO.SurveyData> {
    public final transient Context context;
    public SurveyActionListener listener;

    /**
     * The resource id only reaches ArrayAdapter; getView always inflates list_row_item_survey.
     */
    public SurveyAdapter(Context context, int resource, SurveyListVO.SurveyData[] select, SurveyActionListener listener) {
        super(context, resource, select);
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Declared final so the click handlers below can capture this survey.
            final SurveyListVO.SurveyData survey = getItem(position);
            ViewHolder viewHolder;
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only a new row is inflated and bound; the holder is kept in the tag so a recycled
            // row skips the lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.list_row_item_survey, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            viewHolder.tvSurveyName.setText(survey.getName());
            viewHolder.tvSurveyDes.setText(survey.getDetail());

            // All three buttons are hidden first because a recycled row may still show the button
            // of an earlier survey.
            viewHolder.btnParticipate.setVisibility(View.GONE);
            viewHolder.btnCompleted.setVisibility(View.GONE);
            viewHolder.btnEnded.setVisibility(View.GONE);
            // The survey status wins over the player status: an ENDED survey shows only the Ended
            // button. A null status throws, and the catch below logs it.
            if (survey.getSurveyStatus().equalsIgnoreCase("ENDED")) {
                viewHolder.btnEnded.setVisibility(View.VISIBLE);
                // In the ENDED case the dates are shown without the start and end labels that the
                // other two branches put in front of them.
                viewHolder.tvDate.setText(AppUtils.reformatDateOnly(survey.getStartDate()));
                viewHolder.tvEndDate.setText(AppUtils.reformatDateOnly(survey.getEndDate()));
            } else {
                // A survey that has not ended shows Participate or Completed according to the
                // player status, ignoring case; any other value leaves every button hidden.
                if (survey.getPlrStatus().equalsIgnoreCase("PARTICIPATE")) {
                    viewHolder.tvDate.setText(context.getString(R.string.start_date_poll) + " " + AppUtils.reformatDateOnly(survey.getStartDate()));
                    viewHolder.tvEndDate.setText(context.getString(R.string.end_date_poll) + " " + AppUtils.reformatDateOnly(survey.getEndDate()));
                    viewHolder.btnParticipate.setVisibility(View.VISIBLE);
                } else if (survey.getPlrStatus().equalsIgnoreCase("COMPLETED")) {
                    viewHolder.tvDate.setText(context.getString(R.string.start_date_poll) + " " + AppUtils.reformatDateOnly(survey.getStartDate()));
                    viewHolder.tvEndDate.setText(context.getString(R.string.end_date_poll) + " " + AppUtils.reformatDateOnly(survey.getEndDate()));
                    viewHolder.btnCompleted.setVisibility(View.VISIBLE);
                }
            }

            // Assigned on every call so a reused row sends its current survey to the listener.
            viewHolder.btnParticipate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onParticipate(survey);
                }
            });

            viewHolder.btnCompleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCompleted(survey);
                }
            });

            viewHolder.btnEnded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEnded(survey);
                }
            });


        } catch (Exception ex) {
            // Errors while filling the row are logged and not rethrown, and the view is returned
            // as far as it was filled.
            AppLog.logException("Velvavel", ex);
        }
        return convertView;
    }

    /**
     * ButterKnife.bind finds SurveyAdapter$ViewHolder_ViewBinding by this class's name and fills
     * the annotated fields from the row view.
     */
    public static class ViewHolder {
        @BindView(R.id.rl_header)
        public transient RelativeLayout rlHeader;

        @BindView(R.id.tv_survey_name)
        public transient CirculerTextView tvSurveyName;

        @BindView(R.id.tv_date)
        public transient CirculerTextView tvDate;

        @BindView(R.id.tv_end_date)
        public transient CirculerTextView tvEndDate;

        @BindView(R.id.tv_survey_des)
        public transient CirculerTextView tvSurveyDes;

        @BindView(R.id.btn_participate)
        public transient Button btnParticipate;

        @BindView(R.id.btn_complelte)
        public transient Button btnCompleted;

        @BindView(R.id.btn_ended)
        public transient Button btnEnded;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface SurveyActionListener {
        void onParticipate(SurveyListVO.SurveyData surveyData);

        void onCompleted(SurveyListVO.SurveyData surveyData);

        void onEnded(SurveyListVO.SurveyData surveyData);

    }
}
