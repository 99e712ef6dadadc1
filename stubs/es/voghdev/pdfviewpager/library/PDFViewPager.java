// Stand-in for PdfViewPager (es.voghdev.pdfviewpager.library.PDFViewPager): only the ViewPager the layout
// declares; the app's own app.pdfview.PdfViewPager renders the pages.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
