/*
 * Binds SurveyResultFragment's two views by id: the constructor looks up the list and text view in
 * the source view and assigns them to the target's fields.
 */
package com.cynolix.survey;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class SurveyResultFragment_ViewBinding implements Unbinder {
	public SurveyResultFragment target;

	public SurveyResultFragment_ViewBinding(SurveyResultFragment target, View source) {
		this.target = target;

		target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", CirculerTextView.class);
		target.lvSurveySummary = Utils.findRequiredViewAsType(source, R.id.list_survey_summary, "field 'lvSurveySummary'", ListView.class);
	}

	@Override
	public void unbind() {
		SurveyResultFragment target = this.target;
		// A second unbind call throws, because the first call clears target; the first call also
		// nulls both view fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvNoData = null;
		target.lvSurveySummary = null;
	}
}
