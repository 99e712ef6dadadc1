/*
 * Appends square skill tiles to this horizontal LinearLayout, one per addSkill call. addSkill
 * stores the click listener and the selected skill id in fields, then createSkillView inflates a
 * tile. The tile's background marks selection, and its icon and name depend on whether the skill
 * is a two-player game outside the contest domain. A coming-soon label and a lock icon follow the
 * skill's flags. Tapping a tile hands the skill and its tile layout to the listener stored last.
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
import android.widget.TextView;

import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.vo.SkillDataVO;
import com.squareup.picasso.Picasso;

public class BEHorizontalSkillLayout extends LinearLayout {

    public transient Context context;
    /**
     * Id of the highlighted skill. Each tile's parsed id is compared against it when the tile is
     * built, so it must be set before createSkillView runs.
     */
    public transient int selectedId;

    public BEHorizontalSkillLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public BEHorizontalSkillLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BEHorizontalSkillLayout(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Adds the skills.
     *
     * @param skills the skills
     * @param width  the width
     * @param selectedId the selectedId
     */
    public void addSkill(SkillDataVO skills, int width, int selectedId, SkillClickListener skillClickListener) {
        // The width is used for both dimensions, giving a square tile.
        LayoutParams layoutParams = new LayoutParams(width, width);
        this.listener = skillClickListener;
        this.selectedId = selectedId;
        View view = createSkillView(skills, width);
        addView(view, layoutParams);

    }


    /**
     * Creates the skill view.
     *
     * @param skills the skill
     * @param width  the width
     * @return the view
     */
    @SuppressLint("InflateParams")
    public View createSkillView(final SkillDataVO skills, int width) {
        View view = null;
        try {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_skill, null);
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_skill);
            TextView tv_name = (CirculerTextView) view.findViewById(R.id.tv_skill);
            ImageView skillIcon = (ImageView) view.findViewById(R.id.iv_skill_icon);
            ImageView iv_contesticon = (ImageView) view.findViewById(R.id.iv_contest_icon);
            ImageView lockIcon = (ImageView) view.findViewById(R.id.iv_lock);
            TextView tvComingSoon = (CirculerTextView) view.findViewById(R.id.tv_comingsoon);
            // Skill ids must be integer strings. The matching tile gets an orange background and
            // the rest get white. A tile built before a later addSkill changes selectedId keeps
            // its old colour.
            if (selectedId == Integer.parseInt(skills.getId())) {
                rl.setBackgroundColor(Color.parseColor(AppUtils.escapeHash("#FF7327")));
            } else {
                rl.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            }
            // Only two-player skills outside the "Contest" domain show the name and an
            // orange-tinted skill icon; both checks ignore case. Every other skill hides the skill
            // icon, shows the contest icon instead and gets no name.
            if (!skills.getDomainName().equalsIgnoreCase("Contest") && skills.getGameType().equalsIgnoreCase("two_player")) {
                tv_name.setText(skills.getName());
                skillIcon.setColorFilter(Color.parseColor("#FF7327"));
                if (skills.getLogo().contains("https:")) {
                    if (!"".equalsIgnoreCase(skills.getLogo()) && skills.getLogo().length() > 5) {

                        Picasso.with(this.context).
                                load(skills.getLogo())
                                .error(R.mipmap.ic_launcher)
                                .placeholder(R.drawable.ic_launcher)
                                .into(skillIcon);

                    } else {

                        Picasso.with(this.context)
                                .load(R.drawable.ic_launcher)
                                .into(skillIcon);

                    }
                } else {
                    String drawableName = "drawable/" + skills.getLogo();
                    skillIcon.setImageResource(AppUtils.getResourceId(context, drawableName));
                }

            } else {
                iv_contesticon.setVisibility(VISIBLE);
                skillIcon.setVisibility(GONE);
                // The contest icon is loaded only for logos containing "https:", using the
                // placeholder drawable. Other logos leave the icon as the layout defines it.
                if (skills.getLogo().contains("https:")) {
                    if (!"".equalsIgnoreCase(skills.getLogo()) && skills.getLogo().length() > 5) {

                        Picasso.with(this.context).
                                load(skills.getLogo())
                                .error(R.drawable.velvavel_plaseholder)
                                .placeholder(R.drawable.velvavel_plaseholder)
                                .into(iv_contesticon);

                    } else {

                        Picasso.with(this.context)
                                .load(R.drawable.velvavel_plaseholder)
                                .into(iv_contesticon);

                    }

                }
            }


            // A question count of exactly "0" shows the coming-soon label. Any other count leaves
            // the label as inflated.
            if ("0".equalsIgnoreCase(skills.getQuestionCount())) {
                tvComingSoon.setVisibility(VISIBLE);
            }

            // The tile layout is passed along with the skill so the listener can restyle the
            // tapped tile.
            rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSkillClick(skills, rl);
                }
            });
            // Secured skills, marked "Y" in any case, show the lock icon. Other values leave the
            // lock as inflated.
            if ("Y".equalsIgnoreCase(skills.getIsSecured())) {
                lockIcon.setVisibility(VISIBLE);
                lockIcon.setImageResource(R.drawable.lock);
            }
        } catch (final Resources.NotFoundException e) {
            AppLog.logException("SkillBoard", e);
        }
        return view;
    }

    public SkillClickListener listener;

    public interface SkillClickListener {
        void onSkillClick(SkillDataVO skills, RelativeLayout rl);
    }
}
