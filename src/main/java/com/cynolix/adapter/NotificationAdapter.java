/*
 * Fills a ListView of notifications from an array, reusing row views through a ViewHolder kept in
 * each row's tag. getView sets the text, read colours, like tint, date or expiry label and
 * optional image for the item. It then attaches click handlers that send call, delete and like
 * actions to the listener together with that item. The holder records the title and message
 * colours from a fresh row so unread items can get them back after reuse.
 */
package com.cynolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.NotifDataVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The item array goes to ArrayAdapter, which supplies getItem and the count.
 */
public class NotificationAdapter extends ArrayAdapter<NotifDataVO> {

    public final transient Context context;
    public NotificationActionListener listener;

    /**
     * Each callback gets the item of the row that was tapped. onLike and onCall also get the row's
     * holder so the listener can change the row.
     */
    public interface NotificationActionListener {
        void onDelete(NotifDataVO notifData);

        void onLike(NotifDataVO notifData, ViewHolder holder);

        void onCall(NotifDataVO notifData, ViewHolder holder);
    }

    @SuppressWarnings("SameParameterValue")
    public NotificationAdapter(Context context, int resource, NotifDataVO[] objects, NotificationActionListener listener) {
        super(context, resource, objects);
        this.context = context;
        this.listener = listener;
    }

    /**
     * If an exception is thrown, it is logged and the view is returned as far as it got. For an
     * exception before inflation, that is the incoming convertView, which may be null.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            AppLog.logDebug("Velvavel", String.valueOf(position));
            final NotifDataVO data = getItem(position);
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder holder;
            if (convertView == null) {
                // accuire a new view because we can't recycle
                convertView = mInflater.inflate(R.layout.list_item_notification, parent, false);
                holder = new ViewHolder(convertView);
                // The holder is stored in the view's tag so later calls can get it back without
                // another ButterKnife bind.
                convertView.setTag(holder);
            } else {
                // recycle an old view (it's getting passed in)
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvTitle.setText(data.getTitle());
            holder.tvMessage.setText(data.getMessage());
            holder.tvId.setText(data.getId());
            holder.tvtag.setText(data.getTag());
            holder.tvNotiId.setText(data.getId());

            // Read items get fixed green and gray colours. Other items get the colours saved in
            // the holder, which undoes the read colours a reused row may still carry.
            if ("Read".equalsIgnoreCase(data.getFlag())) {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.green));
                holder.tvMessage.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                holder.tvTitle.setTextColor(holder.titleColors);
                holder.tvMessage.setTextColor(holder.messageColors);
            }

            // Any like value other than "N" (in any case) tints the icon yellow. The filter is
            // cleared otherwise, so a reused row loses an old tint.
            if (!"N".equalsIgnoreCase(data.getLike()))
                holder.ivImageLike.setColorFilter(context.getResources().getColor(R.color.yellow));
            else
                holder.ivImageLike.clearColorFilter();

            // With no expiry date, the created date is shown. Otherwise the current time is
            // formatted in UTC with the same pattern and both strings are parsed by one formatter,
            // so the expiry is compared with that text. A later expiry shows the created date and
            // anything else shows the expired label. A parse failure throws, and getView stops
            // before the listeners below are set.
            if ("".equalsIgnoreCase(data.getExpireDate())) {
                holder.tvDateTime.setText(data.getCreatedDate());
            } else {
                DateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:a", Locale.ENGLISH);
                df1.setTimeZone(TimeZone.getTimeZone("UTC"));
                String date1 = df1.format(Calendar.getInstance().getTime());
                String expireDate = data.getExpireDate();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:a", Locale.ENGLISH);
                if (sdf.parse(expireDate).after(sdf.parse(date1)))
                    holder.tvDateTime.setText(data.getCreatedDate());
                else {
                    holder.tvDateTime.setText(context.getResources().getString(R.string.expired));
                }
            }

            // The image stays hidden for an empty URL or "no_image.png". Only a real URL makes it
            // visible and starts a Picasso load, which falls back to the banner on error.
            holder.ivImageUrl.setVisibility(View.GONE);
            if ("".equalsIgnoreCase(data.getImageUrl()) || "no_image.png".equalsIgnoreCase(data.getImageUrl()))
                holder.ivImageUrl.setImageResource(R.drawable.banner_xxhdpi);

            else {
                final ViewHolder imageHolder = holder;
                holder.ivImageUrl.setVisibility(View.VISIBLE);
                Picasso.with(context).load(data.getImageUrl())
                        .placeholder(R.drawable.banner_xxhdpi).into(holder.ivImageUrl, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        imageHolder.ivImageUrl.setImageResource(R.drawable.banner_xxhdpi);
                    }
                });
            }

            // The listeners are set again on every call, so a reused row reports its current item
            // rather than the one it showed before.
            final ViewHolder rowHolder = holder;
            holder.llCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCall(data, rowHolder);
                }
            });
            holder.ivImageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDelete(data);
                }
            });
            holder.ivImageLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLike(data, rowHolder);
                }
            });
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return convertView;
    }

    public static class ViewHolder {

        @BindView(R.id.tv_title)
        public transient CirculerTextView tvTitle;
        @BindView(R.id.tv_messge)
        public transient CirculerTextView tvMessage;
        @BindView(R.id.tv_datetime)
        public transient CirculerTextView tvDateTime;
        @BindView(R.id.iv_imageurl)
        public transient ImageView ivImageUrl;
        @BindView(R.id.iv_image_like)
        public transient ImageView ivImageLike;
        @BindView(R.id.iv_image_delete)
        public transient ImageView ivImageDelete;
        @BindView(R.id.tv_notiid)
        public transient CirculerTextView tvId;
        @BindView(R.id.tv_tag)
        public transient CirculerTextView tvtag;
        @BindView(R.id.tv_notificationid)
        public transient CirculerTextView tvNotiId;
        @BindView(R.id.ll2)
        public transient LinearLayout llCall;

        /**
         * Captured once from the freshly inflated row, before any read colouring, so they hold the
         * layout's own colours.
         */
        final transient ColorStateList titleColors;
        final transient ColorStateList messageColors;

        @SuppressWarnings("unused")
        public ViewHolder(View convertView) {
            // Runs the generated binding. The two colour reads below need tvTitle and tvMessage to
            // be bound already.
            ButterKnife.bind(this, convertView);
            titleColors = tvTitle.getTextColors();
            messageColors = tvMessage.getTextColors();
        }
    }
}
