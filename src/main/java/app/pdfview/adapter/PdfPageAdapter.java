package app.pdfview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.util.AppLog;

import java.io.File;
import java.io.IOException;

/**
 * One page of a local PDF per pager page, rendered with PdfRenderer to the screen width. fileName
 * is looked up in the cache directory, where PdfViewPager stores downloads; an absolute path to an
 * existing file is used as it is. A file that cannot be opened gives an empty pager.
 */
public class PdfPageAdapter extends PagerAdapter {
    public final Context context;
    public PdfRenderer renderer;
    public ParcelFileDescriptor descriptor;

    public PdfPageAdapter(Context context, String fileName) {
        this.context = context;
        File file = new File(fileName);
        if (!file.isAbsolute() || !file.exists()) {
            file = new File(context.getCacheDir(), fileName);
        }
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException e) {
            AppLog.logException("Velvavel", e);
            close();
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView pageView = new ImageView(context);
        pageView.setAdjustViewBounds(true);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pageView.setBackgroundColor(Color.WHITE);
        Bitmap bitmap = renderPage(position);
        if (bitmap != null) {
            pageView.setImageBitmap(bitmap);
        }
        container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * PdfRenderer allows one open page at a time, so each page is opened, drawn and closed here.
     */
    public final synchronized Bitmap renderPage(int position) {
        if (renderer == null) {
            return null;
        }
        PdfRenderer.Page page = renderer.openPage(position);
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = Math.max(metrics.widthPixels, page.getWidth());
            int height = (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    public final void close() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            AppLog.logException("Velvavel", e);
        }
        renderer = null;
        descriptor = null;
    }
}
