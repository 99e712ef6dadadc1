/*
 * Feeds a spinner with country rows, each showing a code, a flag image and a name taken from a
 * SpinnerVO. The closed spinner and its drop-down list both go through getRowView. As a result,
 * both use the spinner_rows layout and recycle views the same way, through the view tag.
 */
package com.cynolix.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.cynolix.vo.SpinnerVO;

import java.util.ArrayList;

/**
 * Adapter to represent Image and String in Spinner
 */
public class CustomCountryAdapter extends ArrayAdapter<String> {
    public final transient ArrayList items;
    public final transient Activity activity;
    public transient LayoutInflater inflater;
    public transient SpinnerVO currentItem;

    /**
     * The list must hold SpinnerVO elements, because getRowView casts each item to that type. The
     * inflater is fetched once here and reused for every row.
     */
    public CustomCountryAdapter(Activity activity, int textViewResourceId, ArrayList objects) {
        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.items = objects;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public View getRowView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_rows, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // currentItem is shared adapter state that is overwritten each time a row is drawn, so
            // it reflects only the last row built.
            currentItem = (SpinnerVO) items.get(position);
            holder.sub.setText(currentItem.getCountryCode());
            // The flag is found by name at run time: an image name of "xy" becomes "drawable/xy"
            // and is resolved in the app's package. getIdentifier returns 0 when no such drawable
            // exists.
            String countryimage = "drawable/" + currentItem.getCountryImage();
            int imageResource = activity.getResources().getIdentifier(countryimage, null, activity.getPackageName());
            holder.companyLogo.setImageResource(imageResource);
            holder.country.setText(currentItem.getCountryName());
        } catch (Exception e) {
            // Errors while building a row are logged, and the current view is returned.
            AppLog.logException("Velvavel", e);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    public static class ViewHolder {
        @BindView(R.id.country_code) public transient CirculerTextView sub;
        @BindView(R.id.country_name) public transient CirculerTextView country;
        @BindView(R.id.country_image) public transient ImageView companyLogo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
