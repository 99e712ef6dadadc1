/*
 * Appends profile goal cards to this horizontal LinearLayout, one per addGoal call. addGoal stores
 * the ProfileGoalListener in a shared field, then createGoalView inflates a card. The card shows
 * the skill name, a checked or unchecked colour state, the skill logo, and a level badge built
 * from the goal's level and sub-level. Tapping a card reports its skill id to whichever listener
 * the latest addGoal call stored.
 */
package com.cynolix.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.vo.GoalTempVO;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class BEHorizontalProfileGoalLayout extends LinearLayout {

    public transient Context context;

    public BEHorizontalProfileGoalLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public BEHorizontalProfileGoalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BEHorizontalProfileGoalLayout(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Adds the goals.
     *
     * @param goals  the goals
     * @param width  the width
     * @param height the height
     */
    public void addGoal(GoalTempVO goals, int width, int height, ProfileGoalListener goalActionListener) {
        LayoutParams layoutParams = new LayoutParams(width, height);
        // Cards sit edge to edge with no margin, at the caller's width and height.
        layoutParams.setMargins(0, 0, 0, 0);
        this.listener = goalActionListener;
        View view = createGoalView(goals);
        addView(view, layoutParams);

    }


    /**
     * Creates the goal view.
     *
     * @param goals the goal
     * @return the view
     */
    @SuppressLint("InflateParams")
    public View createGoalView(final GoalTempVO goals) {
        View view = null;
        try {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_profile_goal, null);
            ImageView iv_cat = view.findViewById(R.id.iv_skill_icon);
            ImageView iv_arrow = view.findViewById(R.id.arrow);
            CardView cardView = view.findViewById(R.id.card_view);
            RelativeLayout rlParent = view.findViewById(R.id.rl_skill);
            ((CirculerTextView) view.findViewById(R.id.tv_goal_name)).setText(goals.getSkillName());
            // A checked goal gets a purple card with the arrow shown. An unchecked goal gets a
            // grey card with the arrow removed from layout.
            if (goals.isCheck()) {
                cardView.setCardBackgroundColor(Color.parseColor("#5225B5"));
                iv_arrow.setVisibility(View.VISIBLE);
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#808080"));
                iv_arrow.setVisibility(View.GONE);
            }

            AppLog.logDebug("SkillBoard", "Image" + goals.getLogo());
            // Logos containing "https:" load through Picasso, with the launcher mipmap as
            // placeholder and error image. Anything else is looked up as a drawable name via
            // AppUtils.getResourceId.
            if (goals.getLogo().contains("https:")) {

                if (!"".equalsIgnoreCase(goals.getLogo()) && goals.getLogo().length() > 5) {

                    Picasso.with(context).
                            load(goals.getLogo())
                            .error(R.mipmap.ic_launcher)
                            .placeholder(R.mipmap.ic_launcher)
                            .into(iv_cat);

                } else {

                    Picasso.with(context)
                            .load(R.mipmap.ic_launcher)
                            .into(iv_cat);

                }

            } else {
                String drawableName = "drawable/" + goals.getLogo();
                iv_cat.setImageResource(AppUtils.getResourceId(context, drawableName));
            }

            ImageView ivClevelIcon = view.findViewById(R.id.iv_level_icon);
            int resourceId;
            // The badge name is the level, the sub-level and "_trans", lowercased with
            // Locale.ENGLISH so the device locale cannot alter letters. For example, level "Pro"
            // and sub-level "A" give "drawable/pro_a_trans". A null level or sub-level throws
            // NullPointerException.
            String drawableName = "drawable/" + goals.getClevel().toLowerCase(Locale.ENGLISH)
                    + "_" + goals.getcSublevel().toLowerCase(Locale.ENGLISH) + "_trans";
            // With a null type, getIdentifier takes the type from the "drawable/" prefix, and it
            // returns 0 when no such resource exists.
            resourceId = context.getResources().getIdentifier(drawableName, null, context.getPackageName());
            ivClevelIcon.setImageResource(resourceId);

            // The whole card is the tap target, and the listener must be set before the tap.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGoalClick(goals.getSkillId());
                }
            });
        } catch (final Resources.NotFoundException e) {
            AppLog.logException("SkillBoard", e);
        }
        return view;
    }

    public ProfileGoalListener listener;

    public interface ProfileGoalListener {
        void onGoalClick(String goals);

    }

}
