/*
 * Supplies a ViewPager with one page per drawable resource id in res, building each page as a new
 * ImageView on demand and adding it at index 0 of the pager. destroyItem removes the same view
 * again. isViewFromObject only works because instantiateItem returns the view itself as the page
 * key. No pager state is saved.
 */
package app.velvavel.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.AppLog;

/**
 * <h1>View Pager Adapter</h1>.
 */
public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Drawable resource ids, one page per entry; an empty array yields a pager with no pages.
     */
    public final transient int[] res;
    public final transient Activity activity;

    /**
     * Constructor Declared.
     *
     * @param act for initialized variable.
     * @param res for initialized variable.
     */
    public ImagePagerAdapter(final Activity act,
                             final int[] res) {
        this.res = res;
        this.activity = act;
    }

    @Override
    public int getCount() {
        return res.length;
    }

    @Override
    public Object instantiateItem(final View collection, final int position) {
        // Declared outside the try so the method can still return it after a later step throws; if
        // the constructor itself throws, null is returned.
        ImageView text = null;
        try {
            text = new ImageView(this.activity);
            text.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // CENTER_CROP fills the view and crops whatever overflows the image's aspect ratio.
            text.setScaleType(ImageView.ScaleType.CENTER_CROP);
            text.setAdjustViewBounds(true);
            // position comes from the pager and lies between 0 and getCount() minus 1, so it
            // indexes res directly.
            text.setImageResource(res[position]);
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
        // Identity comparison, valid because the key returned by instantiateItem is the page view
        // itself.
        return view == (View) obj;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter contributes nothing to the pager's saved instance
        // state.
        return null;
    }
}
