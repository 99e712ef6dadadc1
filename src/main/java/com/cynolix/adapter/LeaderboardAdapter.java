/*
 * Renders leaderboard rows from LeaderVO entries, showing rank, name, average score, a level
 * badge, and either the player's photo or their initials. Rows are recycled through a ViewHolder
 * stored in the view tag. A "Demo" entry is drawn as a blank coloured row that can't be clicked.
 * Every other entry is filled normally, highlighted when it matches the current player given at
 * construction, and forwards clicks to OnLeaderClickListener. Any exception during binding is
 * logged, and the row is returned as far as it got.
 */
package com.cynolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.game.CircleTransformation;
import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.LeaderVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class LeaderboardAdapter extends ArrayAdapter<LeaderVO> {


    /**
     * Together these identify the current player's row: the name is compared ignoring case, and
     * the id exactly.
     */
    public final transient Context context;
    public final transient String currentPlayerName;
    public final transient String currentPlayerId;

    public OnLeaderClickListener listener;


    public LeaderboardAdapter(Context context, int resource, ArrayList<LeaderVO> leaderboardList, String currentPlayerName, String currentPLayerId, OnLeaderClickListener listener) {
        super(context, resource, leaderboardList);
        this.context = context;
        this.currentPlayerName = currentPlayerName;
        this.currentPlayerId = currentPLayerId;
        this.listener = listener;
    }


    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            // Each bind logs the row position, so scrolling produces one debug line per row shown.
            AppLog.logDebug("Velvavel", String.valueOf(position));
            // Get the data item for this position
            final LeaderVO leader = getItem(position);

            // Check if an existing view is being reused, otherwise inflate the
            // view

            // view lookup cache stored in tag
            final LeaderboardAdapter.ViewHolder viewHolder1;
            final LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.list_row_item_leaderboard,
                        parent, false);
                // Lookup view for data population
                viewHolder1 = new LeaderboardAdapter.ViewHolder(convertView);
                // Cache the viewHolder object inside the fresh view

                convertView.setTag(viewHolder1);

            } else {
                // View is being recycled, retrieve the viewHolder object from tag
                viewHolder1 = (ViewHolder) convertView.getTag();

            }
            String img;

            // A second final reference to the same holder, used inside the Picasso callback.
            final LeaderboardAdapter.ViewHolder viewHolder = viewHolder1;

            // equalsIgnoreCase(null) is always false, so only an id of "NA" enters here. A
            // non-Demo entry then also runs the else branch below, which writes rank, name and
            // score over these texts.
            if (leader.getPlayerId().equalsIgnoreCase(null) || leader.getPlayerId().equalsIgnoreCase("NA")) {
                viewHolder1.tvPlayer.setText("NA");
                viewHolder1.tvRank.setText("NA");
                viewHolder1.tvPlayerAvg.setText("NA");
                viewHolder1.tvUserLetters.setVisibility(View.VISIBLE);
                viewHolder1.tvUserLetters.setText("NA");
                viewHolder1.ivCountry.setImageResource(R.drawable.circle_username_orange);

            }

            // for demo user
            if ("Demo".equalsIgnoreCase(leader.getPlayerId()) && "Demo".equalsIgnoreCase(leader.getPlayerName())) {
                // Demo rows hide the badge, photo and flag, blank the texts, and tint both the
                // avatar shape and the row with color4. The click listener is removed so a
                // recycled row can't keep a previous player's handler.
                GradientDrawable bgShape = (GradientDrawable) viewHolder1.imageView.getDrawable();
                viewHolder1.tvPlayerAvg.setText("");
                viewHolder1.ivBadge.setVisibility(View.INVISIBLE);
                viewHolder1.imageView.setVisibility(View.INVISIBLE);
                viewHolder1.ivCountry.setVisibility(View.INVISIBLE);
                viewHolder1.rlImage.setVisibility(View.INVISIBLE);
                viewHolder1.tvRank.setText("");
                viewHolder1.tvPlayer.setText("");
                bgShape.setColor(context.getResources().getColor(R.color.color4));
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color4));
                convertView.setOnClickListener(null);

            } else {
                // Views are made visible again because a recycled row may come from a Demo entry
                // that hid them. The avatar shape and rank colour are also reset here.
                GradientDrawable bgShape = (GradientDrawable) viewHolder1.imageView.getDrawable();
                viewHolder1.ivBadge.setVisibility(View.VISIBLE);
                viewHolder1.imageView.setVisibility(View.VISIBLE);
                viewHolder1.rlImage.setVisibility(View.VISIBLE);
                viewHolder1.ivCountry.setVisibility(View.VISIBLE);
                viewHolder1.tvRank.setTextColor(Color.WHITE);
                bgShape.setColor(context.getResources().getColor(R.color.orange));
                // The current player's row gets dark text. Its name must match ignoring case and
                // its id exactly.
                if (leader.getPlayerName().equalsIgnoreCase(currentPlayerName) && leader.getPlayerId().equals(currentPlayerId)) {
                    viewHolder1.tvPlayer.setTextColor(context.getResources().getColor(R.color.black_dark));
                    viewHolder1.tvPlayerAvg.setTextColor(context.getResources().getColor(R.color.black_dark));
                    viewHolder1.tvRank.setTextColor(context.getResources().getColor(R.color.white));
                    bgShape.setColor(context.getResources().getColor(R.color.orange));
                }

                viewHolder1.tvRank.setText(String.valueOf(leader.getRank()));
                viewHolder1.tvPlayer.setText(String.valueOf(leader.getPlayerName()));
                // The badge name is built from the lowercased level and sub-level. For example,
                // level "Pro" with sub-level "Gold" gives "drawable/pro_gold_index".
                @SuppressLint("ResourceType") String temp = "drawable/" + leader.getcLevel().toLowerCase(Locale.getDefault()) + "_" + leader.getcSubLevel().toLowerCase(Locale.getDefault()) + "_index";
                int resourceId = AppUtils.getResourceId(context, temp);
                img = leader.getImage();
                viewHolder1.ivBadge.setImageResource(resourceId);

                // When an image URL is present, the initials are hidden and the photo is loaded
                // with a circular crop. If loading fails, the callback falls back to the orange
                // circle with the player's initials.
                if (!"".equalsIgnoreCase(img) && !"no_image.png".equalsIgnoreCase(temp)) {
                    viewHolder1.tvUserLetters.setVisibility(View.INVISIBLE);
                    Picasso.with(context).load(leader.getImage()).placeholder(R.drawable.circle_username_orange).transform(new CircleTransformation()).into(viewHolder1.ivCountry, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            viewHolder.ivCountry.setImageResource(R.drawable.circle_username_orange);


                            viewHolder.tvUserLetters.setVisibility(View.VISIBLE);
                            String str = AppUtils.getInitials(leader.getPlayerName());
                            viewHolder.tvUserLetters.setText(str);
                        }
                    });
                } else {

                    // Cancelling any pending load stops a request started when this row showed
                    // another player from finishing later and replacing this fallback.
                    Picasso.with(context).cancelRequest(viewHolder1.ivCountry);
                    viewHolder1.ivCountry.setImageResource(R.drawable.circle_username_orange);


                    viewHolder1.tvUserLetters.setVisibility(View.VISIBLE);
                    String str = AppUtils.getInitials(leader.getPlayerName());
                    viewHolder1.tvUserLetters.setText(str);
                }


                viewHolder1.tvPlayerAvg.setText(leader.getAvgScore());

                // The background is reset to white on every bind so a recycled highlighted row
                // loses its colour. It then becomes the accent colour for the current player.
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
                if ("Demo".equalsIgnoreCase(leader.getPlayerId()) && "Demo".equalsIgnoreCase(leader.getPlayerName())) {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.color4));
                } else if (leader.getPlayerName().equalsIgnoreCase(currentPlayerName) && leader.getPlayerId().equals(currentPlayerId)) {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                }

                // Each bind installs a handler bound to this row's leader, so clicks on a recycled
                // row report the entry now shown.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(leader);
                    }
                });

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        // Return the completed view to render on screen
        return convertView;
    }


    /**
     * Receives the LeaderVO of a tapped row. Demo rows never call it, because their click listener
     * is removed.
     */
    public interface OnLeaderClickListener {
        void onItemClick(LeaderVO vo);
    }


    /**
     * ButterKnife.bind fills these eight fields from the row view. A missing or mistyped id makes
     * binding throw.
     */
    public static class ViewHolder {

        @BindView(R.id.tvRankLeaderboard)
        public transient CirculerTextView tvRank;

        @BindView(R.id.ivFlagLeaderboard)
        public transient ImageView ivCountry;

        @BindView(R.id.ivBadgeLeaderboard)
        public transient ImageView ivBadge;

        @BindView(R.id.tvNameLeaderboard)
        public transient CirculerTextView tvPlayer;

        @BindView(R.id.tvUserLetters)
        public transient CirculerTextView tvUserLetters;

        @BindView(R.id.tvPointsLeaderboard)
        public transient CirculerTextView tvPlayerAvg;

        @BindView(R.id.ibUserImageSlider)
        public transient ImageView imageView;

        @BindView(R.id.rl_image)
        public transient RelativeLayout rlImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
