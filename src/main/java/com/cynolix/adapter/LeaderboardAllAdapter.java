/*
 * Feeds a list view with one row per leaderboard entry and reuses recycled rows through a holder
 * kept in each row's tag. getView gives a row one of three looks. A missing or "NA" id gets
 * placeholder texts, an entry whose id and name are both "Demo" gets a blank row that can't be
 * clicked, and any other entry gets a full row with rank, name, average, level badge and an avatar
 * loaded by Picasso or replaced by initials. The row of the logged-in user, matched on the name
 * and id passed to the constructor, gets dark text and an accent background. Clicking a full row
 * hands its entry to the listener.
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

/**
 * Adapter for the full leaderboard list.
 */
public class LeaderboardAllAdapter extends ArrayAdapter<LeaderVO> {

    /**
     * Used both to get the layout inflater and to resolve every colour and drawable in getView.
     */
    public final transient Context context;
    /**
     * Compared with each entry's player name, ignoring case; together with playerId it marks the
     * logged-in user's row.
     */
    public final transient String playerName;
    /**
     * Compared with equals, so unlike the name this match is case-sensitive.
     */
    public final transient String playerId;
    /**
     * Receives the entry of a clicked full row; Demo rows have their click listener removed and
     * never reach it.
     */
    public LeaderboardAdapter.OnLeaderClickListener listener;

    /**
     * Constructor.
     *
     * @param context    Context
     * @param resourceId ResourceID
     * @param data       List that set to the view
     *  @param loggedInUserDisplayName loggedInUserDisplayName
     * @param loggedInUserId           loggedInUserId
     */
    public LeaderboardAllAdapter(Context context, int resourceId, ArrayList<LeaderVO> data, String loggedInUserDisplayName,
                                 String loggedInUserId, LeaderboardAdapter.OnLeaderClickListener listener) {
        super(context, resourceId, data);
        this.context = context;
        this.playerName = loggedInUserDisplayName;
        this.playerId = loggedInUserId;
        this.listener = listener;
    }

    /**
     * Set data to specific fields.
     *
     * @param position    Position of list item
     * @param convertView View
     * @param parent      ListView
     * @return View
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every step runs inside one try, so a failure part-way, such as a failed cast, is logged
        // and the row is returned only partly bound.
        try {
            AppLog.logDebug("Velvavel", String.valueOf(position));
            final LeaderVO leader = getItem(position);
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LeaderboardAdapter.ViewHolder holder;
            // A fresh row is inflated only when the list has none to recycle; its holder is kept
            // in the tag so that later reuse skips the view lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_row_item_leaderboard, parent, false);
                holder = new LeaderboardAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LeaderboardAdapter.ViewHolder) convertView.getTag();
            }

            // A null or "NA" id writes placeholder texts, but nothing returns here, so such a row
            // still goes through the Demo check and, failing it, through the full-row branch
            // below, which can overwrite these values.
            if (leader.getPlayerId() == null || leader.getPlayerId().equalsIgnoreCase("NA")) {
                holder.tvPlayer.setText("NA");
                holder.tvRank.setText("NA");
                holder.tvPlayerAvg.setText("NA");
                holder.tvUserLetters.setVisibility(View.VISIBLE);
                holder.tvUserLetters.setText("NA");
                holder.ivCountry.setImageResource(R.drawable.circle_username_orange);
            }

            // Both id and name must equal "Demo", ignoring case; a Demo id with any other name is
            // drawn as a normal row.
            if ("Demo".equalsIgnoreCase(leader.getPlayerId()) && "Demo".equalsIgnoreCase(leader.getPlayerName())) {
                // The avatar view's drawable must be a GradientDrawable; any other drawable throws
                // here, and the catch below ends the binding.
                GradientDrawable drawable1 = (GradientDrawable) holder.imageView.getDrawable();
                holder.tvPlayerAvg.setText("");
                holder.ivBadge.setVisibility(View.INVISIBLE);
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.ivCountry.setVisibility(View.INVISIBLE);
                holder.rlImage.setVisibility(View.INVISIBLE);
                holder.tvRank.setText("");
                holder.tvPlayer.setText("");
                // The listener is removed because a recycled row may still carry the click handler
                // of the entry it showed before.
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
                drawable1.setColor(context.getResources().getColor(R.color.color4));
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color4));
            } else {
                // A recycled row may have been hidden by the Demo branch or tinted as the
                // logged-in user, so visibility and the default colours are restored before the
                // highlight check.
                GradientDrawable drawable = (GradientDrawable) holder.imageView.getDrawable();
                holder.ivBadge.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.rlImage.setVisibility(View.VISIBLE);
                holder.ivCountry.setVisibility(View.VISIBLE);

                holder.tvRank.setTextColor(Color.WHITE);
                drawable.setColor(context.getResources().getColor(R.color.orange));
                holder.tvPlayer.setTextColor(context.getResources().getColor(R.color.orange));
                holder.tvPlayerAvg.setTextColor(context.getResources().getColor(R.color.orange));

                // The name is matched ignoring case and the id exactly; only when both match are
                // the name and average drawn dark instead of orange.
                if (leader.getPlayerName().equalsIgnoreCase(playerName)
                        && leader.getPlayerId().equals(playerId)) {
                    holder.tvPlayer.setTextColor(context.getResources().getColor(R.color.black_dark));
                    holder.tvPlayerAvg.setTextColor(context.getResources().getColor(R.color.black_dark));
                    holder.tvRank.setTextColor(context.getResources().getColor(R.color.white));
                    drawable.setColor(context.getResources().getColor(R.color.orange));
                }


                holder.tvRank.setText(String.valueOf(leader.getRank()));

                holder.tvPlayer.setText(String.valueOf(leader.getPlayerName()));
                // Builds a drawable name from the level and the sub-level, each lowercased in the
                // default locale; for example level "Gold" and sub-level "Two" give
                // "drawable/gold_two_index".
                String levelImg = "drawable/" + leader.getcLevel().toLowerCase(Locale.getDefault()) +
                        "_" + leader.getcSubLevel().toLowerCase(Locale.getDefault()) + "_index";
                int image = AppUtils.getResourceId(context, levelImg);
                String userImage = leader.getImage();
                holder.ivBadge.setImageResource(image);
                holder.tvUserLetters.setVisibility(View.GONE);
                // An empty image value or "no_image.png" skips the network load and shows the
                // initials instead.
                if (!"".equalsIgnoreCase(userImage) && !"no_image.png".equalsIgnoreCase(userImage)) {
                    final LeaderboardAdapter.ViewHolder boundHolder = holder;
                    // Picasso shows the orange circle while loading and crops the result round. On
                    // failure it falls back to the same circle with the player's initials,
                    // matching the branch below.
                    Picasso.with(context).load(leader.getImage()).placeholder(R.drawable.circle_username_orange)
                            .transform(new CircleTransformation()).into(holder.ivCountry, new Callback() {
                        @Override
                        public void onSuccess() {
                            boundHolder.tvUserLetters.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            boundHolder.ivCountry.setImageResource(R.drawable.circle_username_orange);
                            boundHolder.tvUserLetters.setVisibility(View.VISIBLE);
                            String initials = AppUtils.getInitials(leader.getPlayerName());
                            boundHolder.tvUserLetters.setText(initials);
                        }
                    });
                } else {
                    // Cancelling stops a load still running for the entry this row showed before,
                    // so it can't later replace the placeholder and initials set here.
                    Picasso.with(context).cancelRequest(holder.ivCountry);
                    holder.ivCountry.setImageResource(R.drawable.circle_username_orange);
                    holder.tvUserLetters.setVisibility(View.VISIBLE);
                    String initials = AppUtils.getInitials(leader.getPlayerName());
                    holder.tvUserLetters.setText(initials);
                }

                holder.tvPlayerAvg.setText(leader.getAvgScore());

                /* Row background by player type */
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
                if ("Demo".equalsIgnoreCase(leader.getPlayerId()) && "Demo".equalsIgnoreCase(leader.getPlayerName())) {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.color4));
                } else if (leader.getPlayerName().equalsIgnoreCase(playerName)
                        && leader.getPlayerId().equals(playerId)) {
                    // Only the logged-in user's row, matched as for the text colours, gets the
                    // accent background in place of the white reset above.
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                }

                // A new listener is attached on each bind and captures this position's entry, so a
                // recycled row always reports the entry it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(leader);
                    }
                });
            }


        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return convertView;
    }

    /**
     * Representation for ViewHolder
     */
    public static class ViewHolder {
        /**
         * Each field's id matches the lookup in LeaderboardAllAdapter$ViewHolder_ViewBinding,
         * which fills these fields and clears them on unbind.
         */
        @BindView(R.id.tvRankLeaderboard)
        public transient CirculerTextView tvRank;

        @BindView(R.id.ivFlagLeaderboard)
        public transient ImageView ivCountry;

        @BindView(R.id.ivBadgeLeaderboard)
        public transient ImageView ivBadge;

        @BindView(R.id.tvNameLeaderboard)
        public transient CirculerTextView tvPlayer;

        @BindView(R.id.tvPointsLeaderboard)
        public transient CirculerTextView tvPlayerAvg;

        @BindView(R.id.tvUserLetters)
        public transient CirculerTextView tvUserLetters;

        @BindView(R.id.ibUserImageSlider)
        public transient ImageView imageView;

        @BindView(R.id.rl_image)
        public transient RelativeLayout rlImage;
    }
}
