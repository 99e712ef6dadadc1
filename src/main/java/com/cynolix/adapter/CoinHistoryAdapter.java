/*
 * Shows a list of coin transactions, one row per CoinDataVO, and also draws rows whose comment is
 * "view all" or "view less" as single link rows. getView inflates a row only when no recycled view
 * is offered and keeps its ViewHolder in the view's tag. It then fills the date, the comment and a
 * signed, colored coin amount. Because rows are recycled, each reuse first restores the normal
 * field visibility before the special-row checks can hide those fields again.
 */
package com.cynolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.CoinDataVO;

import java.util.ArrayList;

public class CoinHistoryAdapter extends ArrayAdapter<CoinDataVO> {
    public final transient Context context;
    public CoinHistoryAdapter(Context context, int textViewResourceID, ArrayList<CoinDataVO> objects) {
        super(context, textViewResourceID, objects);
        this.context = context;
    }

    @Override
    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final CoinDataVO data = getItem(position);
        ViewHolder holder;
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new row gets its holder bound once and stored as the tag, so later reuses skip the
            // id lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_row_item_coins, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row may last have shown a view-all or view-less link with its normal
                // fields hidden, so this resets it to the plain layout.
                holder.tvViewAll.setVisibility(View.GONE);
                holder.tvViewLess.setVisibility(View.GONE);
                holder.tvPoint.setVisibility(View.VISIBLE);
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvEvent.setVisibility(View.VISIBLE);
            }
            holder.tvDate.setText(data.getCreatedDate());
            holder.tvEvent.setText(data.getComment());
            // Sign and color start as a credit and are replaced below for any other type: type "1"
            // with 5 coins shows "+5" in color1, while type "2" shows "-5" in color2.
            holder.tvPoint.setText("+" + data.getCoins());
            holder.tvPoint.setTextColor(context.getResources().getColor(R.color.color1));
            if (!"1".equalsIgnoreCase(data.getType())) {
                holder.tvPoint.setText("-" + data.getCoins());
                holder.tvPoint.setTextColor(context.getResources().getColor(R.color.color2));
            }
            // The match ignores case, so a comment of "View All" also turns the row into the link
            // row, with only tvViewAll visible.
            if("view all".equalsIgnoreCase(data.getComment())){
                holder.tvPoint.setVisibility(View.GONE);
                holder.tvDate.setVisibility(View.GONE);
                holder.tvEvent.setVisibility(View.GONE);
                holder.tvViewLess.setVisibility(View.GONE);
                holder.tvViewAll.setVisibility(View.VISIBLE);
                holder.tvViewAll.setText(data.getComment());
            }
            if("view less".equalsIgnoreCase(data.getComment())){
                holder.tvPoint.setVisibility(View.GONE);
                holder.tvDate.setVisibility(View.GONE);
                holder.tvEvent.setVisibility(View.GONE);
                holder.tvViewAll.setVisibility(View.GONE);
                holder.tvViewLess.setVisibility(View.VISIBLE);
                holder.tvViewLess.setText(data.getComment());
            }

        } catch (Exception e) {
            // Any failure while filling the row is logged, and the row is returned as it stands.
            AppLog.logException("Velvavel", e);
        }
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.tvAction) public transient CirculerTextView tvEvent;
        @BindView(R.id.tvDate) public transient CirculerTextView tvDate;
        @BindView(R.id.tvPoint) public transient CirculerTextView tvPoint;
        @BindView(R.id.tvViewAll) public transient CirculerTextView tvViewAll;
        @BindView(R.id.tvViewLess) public transient CirculerTextView tvViewLess;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
