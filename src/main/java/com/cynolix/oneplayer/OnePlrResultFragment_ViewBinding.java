/*
 * Fills OnePlrResultFragment's two view fields from an inflated layout and clears them in unbind.
 * The required lookups throw if either id is missing or has the wrong type.
 */
package com.cynolix.oneplayer;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class OnePlrResultFragment_ViewBinding implements Unbinder {
    public OnePlrResultFragment target;

    public OnePlrResultFragment_ViewBinding(OnePlrResultFragment target, View source) {
        this.target = target;

        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", CirculerTextView.class);
        target.lvSurveySummary = Utils.findRequiredViewAsType(source, R.id.list_survey_summary, "field 'lvSurveySummary'", ListView.class);
    }

    @Override
    public void unbind() {
        OnePlrResultFragment target = this.target;
        // unbind works once; calling it again throws because target is already null, and nothing
        // is left to release since no listeners were set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNoData = null;
        target.lvSurveySummary = null;
    }
}
