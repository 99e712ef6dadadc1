/*
 * Appends course cards to this horizontal LinearLayout, one per addCourse call. createCourseView
 * inflates a card with the course logo, name and vendor, plus a learning or assigned tag. It also
 * adds a file-type icon chosen from the last characters of the course link. Taps go directly to
 * the static UserSummaryActivity.openCoursesFragment with the course, so this layout keeps no
 * listener.
 */
package com.cynolix.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.UserSummaryActivity;
import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.vo.LearningAssignVO;
import com.squareup.picasso.Picasso;

public class BEHorizontalUserCourseLayout extends LinearLayout {

    public transient Context context;

    public BEHorizontalUserCourseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public BEHorizontalUserCourseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BEHorizontalUserCourseLayout(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Adds the course.
     *
     * @param courses  the course
     * @param width  the width
     * @param height the height
     */
    public void addCourse(LearningAssignVO courses, int width, int height) {
        LayoutParams layoutParams = new LayoutParams(width, height);
        // A 25-pixel right margin separates each card from the next.
        layoutParams.setMargins(0, 0, 25, 0);
        View view = createCourseView(courses);
        addView(view, layoutParams);

    }


    /**
     * Creates the course view.
     *
     * @param courses the course
     * @return the view
     */
    @SuppressLint("InflateParams")
    public View createCourseView(final LearningAssignVO courses) {
        View view = null;
        try {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_user_course, null);

            ImageView iv_download = (ImageView) view.findViewById(R.id.iv_downloadcontest);
            // Logos containing "https:" load through Picasso, with the placeholder drawable shown
            // while loading and on error. Other logos resolve as drawable names, so "math" becomes
            // "drawable/math".
            if(courses.getLogo().contains("https:")){
                if (!"".equalsIgnoreCase(courses.getLogo()) && courses.getLogo().length() > 5) {

                    Picasso.with(this.context).
                            load(courses.getLogo())
                            .error(R.drawable.velvavel_plaseholder)
                            .placeholder(R.drawable.velvavel_plaseholder)
                            .into(iv_download);

                } else {

                    Picasso.with(this.context)
                            .load(R.drawable.velvavel_plaseholder)
                            .into(iv_download);

                }

            }else {

                String drawableName = "drawable/" + courses.getLogo();
                iv_download.setImageResource(AppUtils.getResourceId(context, drawableName));
            }
            TextView tv_text = (CirculerTextView) view.findViewById(R.id.tv_text);
            tv_text.setText(courses.getName());
            TextView tv_provider = (CirculerTextView) view.findViewById(R.id.tv_provider);
            // Only the title colour is set here; the vendor line keeps its layout colour.
            tv_text.setTextColor(this.context.getResources().getColor(R.color.black_dark));
            tv_provider.setText(courses.getVendor());

            TextView tv_learning = (CirculerTextView) view.findViewById(R.id.tv_learning);
            TextView tv_assigned = (CirculerTextView) view.findViewById(R.id.tv_assined);

            // Both tags are hidden first, so a course group other than "learning" or "assigned"
            // (compared ignoring case) shows neither.
            tv_learning.setVisibility(View.GONE);
            tv_assigned.setVisibility(View.GONE);

            if (courses.getCourseGroup().equalsIgnoreCase("learning")) {
                tv_learning.setVisibility(View.VISIBLE);
            } else if (courses.getCourseGroup().equalsIgnoreCase("assigned")) {
                tv_assigned.setVisibility(View.VISIBLE);
            }

            ImageView iv_tag = (ImageView) view.findViewById(R.id.iv_tag);
            iv_tag.setVisibility(View.VISIBLE);
            // Matching uses contains on the five-character tail, checked in order: PDF,
            // PowerPoint, MP3 audio, MP4/WAV/AVI video, then Word. For example, "notes.docx" ends
            // in ".docx", which contains ".doc", and "slides.pptx" ends in ".pptx", which contains
            // ".ppt". Links of ten characters or fewer give an empty tail, which hides the tag.
            String extension = getLinkExtension(courses.getLink());
            if (extension.contains(".pdf")) {
                iv_tag.setImageDrawable(this.context.getResources().getDrawable(R.drawable.pdf_icon));
            } else if (extension.contains(".ppt")) {
                iv_tag.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ppt_icon));
            } else if (extension.contains(".mp3")) {
                iv_tag.setImageDrawable(this.context.getResources().getDrawable(R.drawable.audio_icon));
            } else if (extension.contains(".mp4") || extension.contains(".wav") || extension.contains(".avi")) {
                iv_tag.setImageDrawable(this.context.getResources().getDrawable(R.drawable.video_icon));
            } else if (extension.contains(".doc") || extension.contains(".docx")) {
                iv_tag.setImageDrawable(this.context.getResources().getDrawable(R.drawable.doc_icon));
            } else {
                iv_tag.setVisibility(View.GONE);
            }

            // The whole card opens the course through a static activity method.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSummaryActivity.openCoursesFragment(courses);
                }
            });
        } catch (Resources.NotFoundException e) {
            AppLog.logException("SkillBoard", e);
        }
        return view;
    }


    // Returns the last five characters of links longer than ten characters, otherwise an empty string
    public final String getLinkExtension(String link) {
        if (link.length() > 10) {
            return link.substring(link.length() - 5);
        }
        return "";
    }
}
