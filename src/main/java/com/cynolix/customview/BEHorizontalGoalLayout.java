/*
 * Builds one goal tile per call and appends it to this horizontal LinearLayout. addGoal stores the
 * caller's GoalActionListener in the shared listener field, then calls createGoalView. For a
 * sub-skill id of "0", createGoalView inflates an add-goal tile. For any other id it inflates a
 * full goal tile with the name, the id, formatted scores, a stack of four progress segments, a
 * logo, and play and action buttons. Click handlers read the listener field at tap time, so every
 * tile uses whichever listener the latest addGoal call stored.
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
import android.widget.ProgressBar;

import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.vo.Goal;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class BEHorizontalGoalLayout extends LinearLayout {

    /**
     * Set by every constructor; used to inflate tiles, to start Picasso loads and to resolve
     * drawables.
     */
    public transient Context context;

    public BEHorizontalGoalLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public BEHorizontalGoalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BEHorizontalGoalLayout(Context context) {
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
    public void addGoal(Goal goals, int width, int height, GoalActionListener goalActionListener) {
        // Each tile gets the caller's fixed size plus a 15-pixel right margin that separates it
        // from the next tile.
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.setMargins(0, 0, 15, 0);
        // Stored before createGoalView so the new tile's handlers dispatch to this listener, and
        // so do the handlers of all earlier tiles.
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
    public View createGoalView(final Goal goals) {
        View view = null;
        try {
            // A sub-skill id of "0" marks the add-goal tile. Its icon is wired only to onAddClick,
            // and it skips all score, progress and logo handling.
            if ("0".equalsIgnoreCase(goals.getSubSkillId())) {
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.item_addgoal, null);
                ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                iv_icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddClick();
                    }
                });
            } else {
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.item_goal, null);
                final ImageView iv_icon = view.findViewById(R.id.iv_icon);
                ((CirculerTextView) view.findViewById(R.id.tv_skill)).setText(goals.getSubSkill());
                ((CirculerTextView) view.findViewById(R.id.tvSkillId)).setText(goals.getSubSkillId());

                CirculerTextView tv_cscore = (CirculerTextView) view.findViewById(R.id.tv_cscore);
                // Java DecimalFormat uses the grouping size nearest the decimal point, so this
                // groups by three: 45000 becomes "45,000". Points and max points must be integer
                // strings. Otherwise parseInt throws NumberFormatException, which the
                // NotFoundException catch below does not handle.
                DecimalFormat myFormatter = new DecimalFormat("#,##,###");
                tv_cscore.setText(myFormatter.format(Integer.parseInt(goals.getPoints())));

                ((CirculerTextView) view.findViewById(R.id.tv_tscore)).setText(myFormatter.format(Integer.parseInt(goals.getMaxPoints())));
                ProgressBar progressBarNovice = (ProgressBar) view.findViewById(R.id.pb_novice);
                ProgressBar progressBarAmature = (ProgressBar) view.findViewById(R.id.pb_amature);
                ProgressBar progressBarPro = (ProgressBar) view.findViewById(R.id.pb_pro);
                ProgressBar progressBarChamp = (ProgressBar) view.findViewById(R.id.pb_champ);

                // The segments hold 20000, 20000, 20000 and 40000 points, so together they span 0
                // to 100000.
                progressBarNovice.setMax(20000);
                progressBarAmature.setMax(20000);
                progressBarPro.setMax(20000);
                progressBarChamp.setMax(40000);

                // Max points decide which segments beyond the first are made visible. 40000 adds
                // the second; 60000 adds the second and third; any other value up to 100000 adds
                // all three; above 100000 none are changed here.
                if (Integer.parseInt(goals.getMaxPoints()) == 40000) {
                    progressBarAmature.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(goals.getMaxPoints()) == 60000) {
                    progressBarAmature.setVisibility(View.VISIBLE);
                    progressBarPro.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(goals.getMaxPoints()) <= 100000) {
                    progressBarAmature.setVisibility(View.VISIBLE);
                    progressBarPro.setVisibility(View.VISIBLE);
                    progressBarChamp.setVisibility(View.VISIBLE);
                }

                // Points fill the segments in order, and each later segment takes only the
                // remainder past the earlier caps. For example, 45000 points sets 20000, 20000,
                // then 45000 - 40000 = 5000 on the third. 120000 falls to the final branch, which
                // fills every segment to its max.
                if (Integer.parseInt(goals.getPoints()) <= 20000) {
                    progressBarNovice.setProgress(Integer.parseInt(goals.getPoints()));
                } else if (Integer.parseInt(goals.getPoints()) > 20000 && Integer.parseInt(goals.getPoints()) <= 40000) {
                    progressBarNovice.setProgress(20000);
                    progressBarAmature.setProgress(Integer.parseInt(goals.getPoints()) - 20000);
                } else if (Integer.parseInt(goals.getPoints()) > 40000 && Integer.parseInt(goals.getPoints()) <= 60000) {
                    progressBarNovice.setProgress(20000);
                    progressBarAmature.setProgress(20000);
                    progressBarPro.setProgress(Integer.parseInt(goals.getPoints()) - 40000);
                } else if (Integer.parseInt(goals.getPoints()) > 60000 && Integer.parseInt(goals.getPoints()) <= 100000) {
                    progressBarNovice.setProgress(20000);
                    progressBarAmature.setProgress(20000);
                    progressBarPro.setProgress(20000);
                    progressBarChamp.setProgress(Integer.parseInt(goals.getPoints()) - 60000);
                } else {
                    progressBarNovice.setProgress(20000);
                    progressBarAmature.setProgress(20000);
                    progressBarPro.setProgress(20000);
                    progressBarChamp.setProgress(40000);
                }

                // A logo containing "https:" is fetched by Picasso, with the launcher icon as
                // placeholder and error image. Any other logo is taken as a drawable name, so
                // "chess" resolves as "drawable/chess" through AppUtils.getResourceId.
                if (goals.getSubskillLogo().contains("https:")) {

                    if (!"".equalsIgnoreCase(goals.getSubskillLogo()) && goals.getSubskillLogo().length() > 5) {
                        Picasso.with(context).
                                load(goals.getSubskillLogo())
                                .error(R.mipmap.ic_launcher)
                                .placeholder(R.drawable.ic_launcher)
                                .into(iv_icon);
                    } else {
                        Picasso.with(context)
                                .load(R.drawable.ic_launcher)
                                .into(iv_icon);
                    }

                } else {
                    String drawableName = "drawable/" + goals.getSubskillLogo();
                    iv_icon.setImageResource(AppUtils.getResourceId(context, drawableName));
                }


                // The goal colour tints the icon. Color.parseColor throws IllegalArgumentException
                // for a string it cannot parse, and that exception is not caught here.
                iv_icon.setColorFilter(Color.parseColor(goals.getColor()));

                ImageView btnplay = (ImageView) view.findViewById(R.id.btn_play);
                ImageView btnAction = (ImageView) view.findViewById(R.id.iv_action);

                // Both buttons report the sub-skill id. The listener must have been set through
                // addGoal before a tap, or the field is null.
                btnplay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPlayClick2(goals.getSubSkillId());
                    }
                });
                btnAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onActionClick(goals.getSubSkillId());
                    }
                });

            }
        } catch (final Resources.NotFoundException e) {
            // The exception is only logged. If inflation itself threw, null is returned; otherwise
            // the partly filled view is returned.
            AppLog.logException("SkillBoard", e);
        }
        return view;
    }

    /**
     * Shared by all tiles in this layout and replaced on each addGoal call.
     */
    public GoalActionListener listener;

    /**
     * Callbacks for the tile buttons. The two methods that take a string receive the sub-skill id,
     * not a Goal.
     */
    public interface GoalActionListener {
        void onPlayClick2(String goals);

        void onActionClick(String goals);

        void onAddClick();
    }

}
