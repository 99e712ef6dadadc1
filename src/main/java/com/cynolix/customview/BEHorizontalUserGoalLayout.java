/*
 * Appends user goal cards to this horizontal LinearLayout, one per addGoal call. createGoalView
 * inflates a card that shows either a contest section or a skill section, depending on the goal
 * type. It colours the card by its checked state and loads the logo into whichever section is
 * visible. Tapping the card's parent layout passes the goal to the static
 * UserSummaryActivity.updateGoals, so no listener is stored.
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

import app.game.UserSummaryActivity;
import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.vo.GoalTempVO;
import com.squareup.picasso.Picasso;

public class BEHorizontalUserGoalLayout extends LinearLayout {

    public transient Context context;

    public BEHorizontalUserGoalLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public BEHorizontalUserGoalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BEHorizontalUserGoalLayout(Context context) {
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
    public void addGoal(GoalTempVO goals, int width, int height) {
        LayoutParams layoutParams = new LayoutParams(width, height);
        // There are no margins: cards sit edge to edge at the caller's size.
        layoutParams.setMargins(0, 0, 0, 0);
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
                    .inflate(R.layout.item_userprofile_goal, null);
            ImageView iv_cat = (ImageView) view.findViewById(R.id.iv_skill_icon);
            ImageView iv_cat_contest = (ImageView) view.findViewById(R.id.iv_icon_contest);
            ImageView iv_arrow = (ImageView) view.findViewById(R.id.arrow);
            CardView cardView = (CardView) view.findViewById(R.id.card_view);
            RelativeLayout rlParent = (RelativeLayout) view.findViewById(R.id.rl_skill);
            RelativeLayout rlcontest = (RelativeLayout) view.findViewById(R.id.rl_contest);
            ((CirculerTextView) view.findViewById(R.id.tv_goal_name)).setText(goals.getSkillName());


            // Type matching is case-sensitive and by substring, so "user_contest" picks the
            // contest section but "Contest" does not. Exactly one of the two sections is visible
            // afterward.
            if (goals.getType().contains("contest")) {
                rlcontest.setVisibility(View.VISIBLE);
                rlParent.setVisibility(View.GONE);
                // Checked goals get a purple card and a visible arrow; unchecked ones get grey
                // with the arrow gone. Both branches apply this same rule.
                if (goals.isCheck()) {
                    cardView.setCardBackgroundColor(Color.parseColor("#5225B5"));
                    iv_arrow.setVisibility(View.VISIBLE);
                } else {
                    cardView.setCardBackgroundColor(Color.parseColor("#808080"));
                    iv_arrow.setVisibility(View.GONE);
                }
                // Contest logos containing "https:" load through Picasso into the contest icon,
                // with the launcher mipmap as placeholder and error image. Other values resolve as
                // drawable names through AppUtils.getResourceId.
                if(goals.getLogo().contains("https:")) {
                    if (!"".equalsIgnoreCase(goals.getLogo()) && goals.getLogo().length() > 5) {
                        Picasso.with(this.context).
                                load(goals.getLogo())
                                .error(R.mipmap.ic_launcher)
                                .placeholder(R.mipmap.ic_launcher)
                                .into(iv_cat_contest);

                    } else {

                        Picasso.with(this.context)
                                .load(R.mipmap.ic_launcher)
                                .into(iv_cat_contest);

                    }
                }else{
                    String drawableName = "drawable/" + goals.getLogo();
                    iv_cat_contest.setImageResource(AppUtils.getResourceId(context, drawableName));
                }
            }else{
                rlcontest.setVisibility(View.GONE);
                rlParent.setVisibility(View.VISIBLE);
                if (goals.isCheck()) {
                    cardView.setCardBackgroundColor(Color.parseColor("#5225B5"));
                    iv_arrow.setVisibility(View.VISIBLE);
                } else {
                    cardView.setCardBackgroundColor(Color.parseColor("#808080"));
                    iv_arrow.setVisibility(View.GONE);
                }
                // Same loading rule as the contest branch, but the logo goes into the skill icon
                // of the visible skill section.
                if (goals.getLogo().contains("https:")) {

                    if (!"".equalsIgnoreCase(goals.getLogo()) && goals.getLogo().length() > 5) {

                        Picasso.with(this.context).
                                load(goals.getLogo())
                                .error(R.mipmap.ic_launcher)
                                .placeholder(R.mipmap.ic_launcher)
                                .into(iv_cat);

                    } else {

                        Picasso.with(this.context)
                                .load(R.mipmap.ic_launcher)
                                .into(iv_cat);

                    }

                } else {
                    String drawableName = "drawable/" + goals.getLogo();
                    iv_cat.setImageResource(AppUtils.getResourceId(context, drawableName));
                }
            }


            // The tap target is this inner parent layout, not the inflated root view.
            RelativeLayout ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);
            ll_parent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole GoalTempVO, not just its id.
                    UserSummaryActivity.updateGoals(goals);
                }
            });


        } catch (final Resources.NotFoundException e) {
            // The exception is only logged. If inflation itself threw, null is returned to
            // addGoal.
            AppLog.logException("SkillBoard", e);
        }
        return view;
    }


}
