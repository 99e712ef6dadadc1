/*
 * Builds a horizontal strip of course tiles, one per addCourse call. Each tile has a tinted
 * course_tile image, the course name in dark text and a learn-more button. addCourse sizes the
 * tile with a 15 pixel right margin, stores the listener and appends the view from
 * createCourseView. The button handler reads the listener field at tap time, so every tile reports
 * to the listener given in the latest addCourse call.
 */
package com.cynolix.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.vo.CoursesTempVO;

public class BEHorizontalCourseLayout extends LinearLayout {

    public transient Context context;
    public CourseListener listener;

    public BEHorizontalCourseLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BEHorizontalCourseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BEHorizontalCourseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void addCourse(CoursesTempVO courseVO, int width, int height, CourseListener contestListener) {
        LayoutParams lp = new LayoutParams(width, height);
        lp.setMargins(0, 0, 15, 0);
        // This replaces the listener for every tile already in the strip, not just the one being
        // added.
        this.listener = contestListener;
        addView(createCourseView(courseVO), lp);
    }

    @SuppressLint("InflateParams")
    public View createCourseView(final CoursesTempVO courseVO) {
        View view = null;
        try {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item_job_course, null);

            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_downloadcontest);
            Button btnLearnMore = (Button) view.findViewById(R.id.btn_action);
            ivIcon.setImageResource(AppUtils.getResourceId(context, "drawable/course_tile"));
            // The course color must be a string Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB, and it tints the whole tile drawable.
            ivIcon.setColorFilter(Color.parseColor(courseVO.getColor()));
            CirculerTextView courseName = (CirculerTextView) view.findViewById(R.id.tv_text);
            courseName.setText(courseVO.getName());
            courseName.setTextColor(context.getResources().getColor(R.color.black_dark));
            btnLearnMore.setText(context.getResources().getString(R.string.lear_more));

            btnLearnMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the course's skill id rather than an id of the course itself.
                    listener.onLearnMoreClick(courseVO.getSkillId());
                }
            });
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught and logged. Other exceptions reach the caller of
            // createCourseView.
            AppLog.logException("Velvavel", e);
        }
        return view;
    }

    /**
     * Returns the listener most recently set by addCourse, or null before any course is added.
     */
    public static CourseListener getListener(BEHorizontalCourseLayout layout) {
        return layout.listener;
    }

    public interface CourseListener {
        void onLearnMoreClick(String id);
    }
}
