/*
 * Looks up the no-data text and the two lists of a SurveyListFragment by id and assigns them into
 * its fields. unbind clears them and can run only once.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class SurveyListFragment_ViewBinding implements Unbinder {
  public SurveyListFragment target;

  public SurveyListFragment_ViewBinding(SurveyListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of the three fails at bind time.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", CirculerTextView.class);
    target.lvSurvey = Utils.findRequiredViewAsType(source, R.id.list_survey, "field 'lvSurvey'", ListView.class);
    target.lvSurveySummary = Utils.findRequiredViewAsType(source, R.id.list_survey_summary, "field 'lvSurveySummary'", ListView.class);
  }

  @Override
  public void unbind() {
    SurveyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.lvSurvey = null;
    target.lvSurveySummary = null;
  }
}
