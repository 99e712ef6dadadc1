/*
 * Supplies a ViewPager with a fixed two pages, each a new full-size CirculerTextView created on
 * demand and added at index 0 of the pager. No text is set on these views here. destroyItem
 * removes the view the pager hands back, and isViewFromObject relies on the view itself being the
 * page key. No pager state is saved.
 */
package app.velvavel.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cynolix.customview.CirculerTextView;

import app.util.AppLog;

/**
 * <h1>View Pager Adapter</h1>.
 */
public class TextPagerAdapter extends PagerAdapter {
    public final transient Activity activity;

    /**
     * Constructor Declared.
     *
     * @param act for initialized variable.
     */
    public TextPagerAdapter(final Activity act) {
        this.activity = act;
    }

    @Override
    public int getCount() {
        // Page count is constant and does not depend on any data.
        return 2;
    }

    @Override
    public Object instantiateItem(final View collection, final int position) {
        // Declared outside the try so a partly built view can still be returned; null is returned
        // if construction fails.
        CirculerTextView text = null;
        try {

            text = new CirculerTextView(this.activity);
            text.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewPager) collection).addView(text, 0);
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }

        return text;

    }

    @Override
    public void destroyItem(final View collection, final int position,
                            final Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object obj) {
        // Identity comparison, valid because instantiateItem returns the view itself as the key.
        return view == (View) obj;
    }

    @Override
    public Parcelable saveState() {
        // The adapter adds nothing to the pager's saved instance state.
        return null;
    }
}
