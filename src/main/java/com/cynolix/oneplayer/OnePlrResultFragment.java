/*
 * Declares a result screen's two views, a no-data text view and a survey summary list, which
 * OnePlrResultFragment_ViewBinding fills when bound.
 */
package com.cynolix.oneplayer;

import android.widget.ListView;

import butterknife.BindView;

import app.survey.VelvavelDialogFragment;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class OnePlrResultFragment extends VelvavelDialogFragment {

    @BindView(R.id.tv_no_data)
    public transient CirculerTextView tvNoData;
    @BindView(R.id.list_survey_summary)
    public transient ListView lvSurveySummary;


}
