/*
 * Fills one ListView row per Goal: it inflates listitem_goal, caches the row's views in a
 * ViewHolder kept as the view's tag, and writes the skill name, id, formatted points and an icon
 * tinted with the goal's colour. Points are spread across four stacked progress bars (novice,
 * amateur, pro, champion). How many of those bars are visible depends on the goal's maximum
 * points. Taps on the menu and play icons are forwarded to the OnItemActionListener given at
 * construction, keyed by the goal's sub-skill id.
 */
package com.cynolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.Goal;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class GoalAdapter extends ArrayAdapter<Goal> {

    public transient Context context;
    public OnItemActionListener listener;

    /**
     * context is kept for the layout inflater and Picasso. listener is a public field, and the
     * click handlers read it through getListener at click time, so a listener swapped later still
     * receives clicks from rows already bound.
     */
    public GoalAdapter(Context context, int resource, Goal[] objects, OnItemActionListener listener) {
        super(context, resource, objects);
        try {
            this.context = context;
            this.listener = listener;
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    // Static accessor for the listener, used by the click handlers
    public static OnItemActionListener getListener(GoalAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Only Resources.NotFoundException is caught and logged; in that case the row is returned as
     * far as it was filled. Other exceptions, such as those thrown when parsing the points or the
     * colour, propagate to the list.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Get the data item for this position
            final Goal goal = getItem(position);

            // view lookup cache stored in tag
            final ViewHolder viewHolder;
            final LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new row is inflated with parent for layout params but not attached, then its
            // holder is stored in the tag so later recycles skip the view lookups.
            if (convertView == null) {


                convertView = inflater.inflate(R.layout.listitem_goal,
                        parent, false);

                // Lookup view for data population
                viewHolder = new ViewHolder(convertView);
                // Cache the viewHolder object inside the fresh view

                convertView.setTag(viewHolder);

            } else {
                // View is being recycled, retrieve the viewHolder object from tag
                viewHolder = (ViewHolder) convertView.getTag();
                // A recycled row may still show a previous goal's bars. Progress is zeroed and the
                // three upper bars are hidden, so the branches below only ever need to switch bars
                // on. The novice bar is never hidden here.
                viewHolder.pbNovice.setProgress(0);
                viewHolder.pbAmatore.setProgress(0);
                viewHolder.pbPro.setProgress(0);
                viewHolder.pbChamp.setProgress(0);
                viewHolder.pbAmatore.setVisibility(View.GONE);
                viewHolder.pbPro.setVisibility(View.GONE);
                viewHolder.pbChamp.setVisibility(View.GONE);


            }

            viewHolder.tvSkill.setText(goal.getSubSkill());
            viewHolder.tvSkillName.setText(goal.getSubSkill());
            viewHolder.tvSkillId.setText(goal.getSubSkillId());
            // DecimalFormat uses the interval after the last grouping separator, so this pattern
            // groups by three: 45000 becomes "45,000", with the separator taken from the default
            // locale.
            DecimalFormat myFormatter = new DecimalFormat("#,##,###");
            viewHolder.tvScore.setText(myFormatter.format(Integer.parseInt(goal.getPoints())));
            viewHolder.tvTargetScore.setText(myFormatter.format(Integer.parseInt(goal.getMaxPoints())));

            // A logo containing "https:" is fetched by Picasso, with the launcher icon as
            // placeholder and error image. Any other value is treated as a drawable name and
            // resolved as "drawable/<logo>" through AppUtils.getResourceId.
            if (goal.getSubskillLogo().contains("https:")) {
                if (!"".equalsIgnoreCase(goal.getSubskillLogo()) && goal.getSubskillLogo().length() > 5) {
                    Picasso.with(context).load(String.valueOf(goal.getSubskillLogo())).error(R.mipmap.ic_launcher).placeholder(R.drawable.ic_launcher).into(viewHolder.ivIcon);
                } else {
                    Picasso.with(context).load(R.drawable.ic_launcher).into(viewHolder.ivIcon);
                }
            } else {
                @SuppressWarnings("ResourceType") String temp = "drawable/" + goal.getSubskillLogo();
                int resourceId = AppUtils.getResourceId(context, temp);
                viewHolder.ivIcon.setImageResource(resourceId);

            }

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else.
            viewHolder.ivIcon.setColorFilter(Color.parseColor(goal.getColor()));

            // The four bars cover consecutive point ranges: 0–20000, 20000–40000, 40000–60000 and
            // 60000–100000. The cumulative total is 100000.
            viewHolder.pbNovice.setMax(20000);
            viewHolder.pbAmatore.setMax(20000);
            viewHolder.pbPro.setMax(20000);
            viewHolder.pbChamp.setMax(40000);

            // The maximum points pick the visible bars. Exactly 40000 shows amateur, and exactly
            // 60000 adds pro. Any other value up to 100000, including 20000 or 80000, shows all
            // three upper bars. Above 100000, the upper bars stay hidden.
            if (Integer.parseInt(goal.getMaxPoints()) == 40000) {

                viewHolder.pbAmatore.setVisibility(View.VISIBLE);

            } else if (Integer.parseInt(goal.getMaxPoints()) == 60000) {
                viewHolder.pbAmatore.setVisibility(View.VISIBLE);
                viewHolder.pbPro.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(goal.getMaxPoints()) <= 100000) {
                viewHolder.pbAmatore.setVisibility(View.VISIBLE);
                viewHolder.pbPro.setVisibility(View.VISIBLE);
                viewHolder.pbChamp.setVisibility(View.VISIBLE);
            }

            // Points fill the bars in order, each capped at its own max. For example, 52000 gives
            // novice 20000, amateur 20000 and pro 12000. Anything over 100000 fills every bar
            // completely.
            if (Integer.parseInt(goal.getPoints()) <= 20000) {
                viewHolder.pbNovice.setProgress(Integer.parseInt(goal.getPoints()));

            } else if (Integer.parseInt(goal.getPoints()) > 20000 && Integer.parseInt(goal.getPoints()) <= 40000) {
                viewHolder.pbNovice.setProgress(20000);
                viewHolder.pbAmatore.setProgress(Integer.parseInt(goal.getPoints()) - 20000);

            } else if (Integer.parseInt(goal.getPoints()) > 40000 && Integer.parseInt(goal.getPoints()) <= 60000) {
                viewHolder.pbNovice.setProgress(20000);
                viewHolder.pbAmatore.setProgress(20000);
                viewHolder.pbPro.setProgress(Integer.parseInt(goal.getPoints()) - 40000);

            } else if (Integer.parseInt(goal.getPoints()) > 60000 && Integer.parseInt(goal.getPoints()) <= 100000) {
                viewHolder.pbNovice.setProgress(20000);
                viewHolder.pbAmatore.setProgress(20000);
                viewHolder.pbPro.setProgress(20000);
                viewHolder.pbChamp.setProgress(Integer.parseInt(goal.getPoints()) - 60000);
            } else {
                viewHolder.pbNovice.setProgress(20000);
                viewHolder.pbAmatore.setProgress(20000);
                viewHolder.pbPro.setProgress(20000);
                viewHolder.pbChamp.setProgress(40000);
            }

            // The handler captures this bind's goal and holder. Rebinding a recycled row replaces
            // the handler, so a click always reports the goal currently shown.
            viewHolder.ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   getListener(GoalAdapter.this).onMenuClick(goal.getSubSkillId(), viewHolder);
                }
            });

            viewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   getListener(GoalAdapter.this).onPlayClick(goal.getSubSkillId());
                }
            });

        } catch (Resources.NotFoundException e) {
            AppLog.logException("Velvavel", e);
        }

        return convertView;
    }

    /**
     * The id is just the position, so ids change whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callbacks for the two row icons. The menu callback also receives the row's holder so the
     * callee can reach that row's views.
     */
    public interface OnItemActionListener {

        void onMenuClick(String skillId, ViewHolder holder);

        void onPlayClick(String skillId);
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row view. Each id has to exist in the
     * inflated layout, or binding throws.
     */
    public static class ViewHolder {
        @BindView(R.id.iv_icon)
        public transient ImageView ivIcon;

        @BindView(R.id.tvSkillId)
        public transient CirculerTextView tvSkillId;

        @BindView(R.id.tv_skill)
        public transient CirculerTextView tvSkill;

        @BindView(R.id.tv_skillname)
        public transient CirculerTextView tvSkillName;

        @BindView(R.id.tvScore)
        public transient CirculerTextView tvScore;

        @BindView(R.id.tvTargetScore)
        public transient CirculerTextView tvTargetScore;

        @BindView(R.id.pb_amature)
        public transient ProgressBar pbAmatore;

        @BindView(R.id.pb_pro)
        public transient ProgressBar pbPro;

        @BindView(R.id.pb_champ)
        public transient ProgressBar pbChamp;

        @BindView(R.id.pb_novice)
        public transient ProgressBar pbNovice;

        @BindView(R.id.iv_action)
        public transient ImageView ivMenu;

        @BindView(R.id.btn_playlist)
        public transient ImageView ivPlay;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
