/*
 * Draws a list of NavigationItemVO entries as rows with an icon, a label and a marker view, and
 * reports row taps to an ItemSelectListener by position. The selected flag stored on each item
 * decides how its row is styled. selectItem and clearSelection change those flags and then call
 * notifyDataSetChanged, so the list redraws every row with the new styling.
 */
package com.cynolix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.NavigationItemVO;

import java.util.List;

@SuppressLint("ViewHolder")
public class SliderItemsAdapter extends ArrayAdapter<NavigationItemVO> {
    public final transient Activity activity;
    /**
     * The same list is passed to ArrayAdapter and kept here; getView, selectItem and
     * clearSelection read and change items through this field.
     */
    public final List<NavigationItemVO> items;
    public ItemSelectListener listener;

    public SliderItemsAdapter(Activity activity, List<NavigationItemVO> items, ItemSelectListener listener) {
        super(activity, R.layout.item_view, items);
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_view, parent, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Rows are recycled, so the unselected look is set first on every call; otherwise a
            // reused row would keep the gray background of a selected item.
            view.setBackgroundColor(activity.getResources().getColor(R.color.white));

            viewHolder.itemName.setText(items.get(position).getItemName());
            viewHolder.imageView.setImageResource(items.get(position).getItemDrawable());
            // The marker is hidden by default and shown again below only for the selected item.
            viewHolder.view1.setVisibility(View.GONE);
            viewHolder.imageView.setColorFilter(activity.getResources().getColor(R.color.orange));
            viewHolder.itemName.setTextColor(activity.getResources().getColor(R.color.orange));

            // Text and icon are orange in both cases, so selection differs only by the visible
            // marker and the light_gray2 background.
            if (items.get(position).isSelected()) {
                viewHolder.itemName.setTextColor(activity.getResources().getColor(R.color.orange));
                viewHolder.view1.setVisibility(View.VISIBLE);
                viewHolder.imageView.setColorFilter(activity.getResources().getColor(R.color.orange));
                view.setBackgroundColor(activity.getResources().getColor(R.color.light_gray2));
            }

            // The whole row is the click target, and the captured position is sent to the listener
            // as is.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });

        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.list_content)
        public transient CirculerTextView itemName;

        @BindView(R.id.imgItemSlider)
        public transient ImageView imageView;

        @BindView(R.id.slider_view)
        public transient View view1;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    public interface ItemSelectListener {
        void onItemClick(int position);
    }

    /**
     * Sets the flag on exactly the item at position and clears it on all others. With three items,
     * selectItem(1) leaves false, true, false; a position outside 0 to size minus 1 clears every
     * item.
     */
    public void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (position == i) {
                items.get(i).setSelected(true);
            } else {
                items.get(i).setSelected(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Clears the flag on every item, so after the redraw no row shows the marker or the gray
     * background.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        this.notifyDataSetChanged();
    }
}
