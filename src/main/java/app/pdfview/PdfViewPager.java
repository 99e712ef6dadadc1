/*
 * Starts a file download as soon as it is constructed and forwards each completion, error and
 * progress callback from the downloader, unchanged, to the listener given to the constructor.
 */
package app.pdfview;

import android.content.Context;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import app.pdfview.download.Downloader;
import app.pdfview.download.HandlerDownloader;
import app.pdfview.util.FileNames;

import java.io.File;

public class PdfViewPager extends ViewPager implements Downloader.Listener {

    public Context context;
    public Downloader.Listener listener;

    public PdfViewPager(Context context, String filePath, Downloader.Listener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // startDownload runs from inside the constructor, so an override of setDownloader in a
        // subclass executes before that subclass's own field initializers.
        startDownload(new HandlerDownloader(context, new Handler(), this), filePath);
    }

    /**
     * The destination is the cache directory joined with the name FileNames derives from filePath,
     * so two inputs that yield the same name target the same file.
     */
    public final void startDownload(Downloader downloader, String filePath) {
        setDownloader(downloader);
        // the target file lives in the app's cache directory
        downloader.download(filePath, new File(context.getCacheDir(), FileNames.getFileName(filePath)).getAbsolutePath());
    }

    // does nothing by default
    public void setDownloader(Downloader d) {
    }

    @Override
    public void onComplete(String url, String result) {
        listener.onComplete(url, result);
    }

    @Override
    public void onError(Exception e) {
        listener.onError(e);
    }

    @Override
    public void onProgress(int progress, int max) {
        listener.onProgress(progress, max);
    }
}
