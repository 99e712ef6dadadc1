/*
 * Grid view that can be switched to measure all of its rows rather than fitting the height it is
 * given. Each measure pass reads the flag set through setExpanded. When the flag is on, the grid
 * measures with a very large height limit and writes the result back into its own layout height.
 */
package com.cynolix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * GridView that can expand to its full height.
 */
public class ExpandableHeightGridView extends GridView {

    public transient boolean expanded;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        expanded = false;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Writing the measured height into the layout params makes later layout passes keep
            // the full height. This needs the view to already have layout params from a parent.
            layoutParams.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
