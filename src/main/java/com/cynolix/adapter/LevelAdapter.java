/*
 * Shows one square tile per level, with an icon and, for active levels, a rating. getView reuses
 * recycled tiles through a holder kept in the view tag, whose fields ButterKnife fills through the
 * generated binding class. Each tile that binds without error is sized to itemSize and reports its
 * level to the listener when tapped.
 */
package com.cynolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.vo.LevelData;

/**
 * Fetching and setting data for Levels.
 */
public class LevelAdapter extends ArrayAdapter<LevelData> {

    /**
     * Applied as both the width and the height of each tile's layout params, so it is in
     * layout-param units, which are pixels.
     */
    public final transient int itemSize;
    public final transient Context context;
    public LevelAdapter.OnLevelSelectedListener listener;

    /**
     * Instantiates a new Level adapter.
     *
     * @param context    the context
     * @param resourceId the resource id
     * @param data       the data
     * @param itemSize   the item size
     * @param listener   the listener
     */
    public LevelAdapter(Context context, int resourceId, LevelData[] data, int itemSize,
                        OnLevelSelectedListener listener) {
        super(context, resourceId, data);
        this.context = context;
        this.itemSize = itemSize;
        this.listener = listener;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the try and kept final so that the click handler below reports this
        // position's level.
        final LevelData levelData = getItem(position);
        try {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_level, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The level's image value is resolved as a drawable resource name through AppUtils.
            int imageId = AppUtils.getResourceId(context, levelData.getImage());
            holder.ivIcon.setImageResource(imageId);
            // Only an active value of "Y", in any case, counts as active; null or any other value
            // greys the icon and leaves the rating bar as it was.
            if (!"Y".equalsIgnoreCase(levelData.getActive())) {
                holder.ivIcon.setColorFilter(context.getResources().getColor(R.color.grey_75));
            } else {
                holder.rbLevel.setVisibility(View.VISIBLE);
                holder.rbLevel.setMax(5);
                // The rate must parse as an integer; for example "3" sets progress 3 out of a
                // maximum of 5. A non-numeric value throws and is logged below, and the tile's
                // size and click handler are then left unset.
                holder.rbLevel.setProgress(Integer.parseInt(levelData.getRate()));
            }
            holder.rlLevel.getLayoutParams().height = itemSize;
            holder.rlLevel.getLayoutParams().width = itemSize;

            // Inactive levels get the same handler, so the listener is called for every tile that
            // binds without error.
            holder.rlLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLevelSelected(levelData);
                }
            });
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return convertView;
    }

    /**
     * Supplied through the constructor and called with the level of the tapped tile.
     */
    public interface OnLevelSelectedListener {
        /**
         * On level selected.
         *
         * @param levelData the vo
         */
        void onLevelSelected(LevelData levelData);
    }

    /**
     * The type View holder.
     */
    public static class ViewHolder {
        @BindView(R.id.iv_level_icon)
        public transient ImageView ivIcon;

        @BindView(R.id.rb_level)
        public transient RatingBar rbLevel;

        @BindView(R.id.rl_level)
        public transient RelativeLayout rlLevel;

        /**
         * Instantiates a new View holder.
         *
         * @param view the view
         */
        public ViewHolder(View view) {
            // ButterKnife locates the generated LevelAdapter$ViewHolder_ViewBinding for this class
            // and fills the three fields from the view; the Unbinder it returns is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
