/*
 * Runs each download on a new background thread that streams the HTTP body into destinationPath
 * plus ".part" and then renames that file to destinationPath. The handler posts every callback:
 * one onProgress per chunk read, then exactly one onComplete or onError. Each download call starts
 * its own thread, and concurrent calls share the one listener.
 */
package app.pdfview.download;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads over HTTP on its own thread and posts every callback through the Handler, so the
 * listener runs on the Handler's thread. The file is written to a temporary name first and
 * renamed to the destination only once complete.
 */
public class HandlerDownloader implements Downloader {
    /**
     * Chunk size for reads. A 20000-byte body takes at least three reads, and each read posts one
     * onProgress.
     */
    public static final int BUFFER_SIZE = 8192;
    /**
     * Applies to both connect and read. A stall longer than 30 s throws, and the caller sees it as
     * onError.
     */
    public static final int TIMEOUT_MS = 30000;

    public final Context context;
    public final Handler handler;
    public final Listener listener;

    public HandlerDownloader(Context context, Handler handler, Listener listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void download(final String url, final String destinationPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, destinationPath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(url, destinationPath);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from fetch, checked or unchecked, reaches the listener through
                    // onError on the handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "pdf-download").start();
    }

    public final void fetch(String url, String destinationPath) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        File target = new File(destinationPath);
        File partial = new File(destinationPath + ".part");
        try {
            int code = connection.getResponseCode();
            // Only 2xx statuses count as success. A 404 or a 304 throws before any file is opened.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // This is -1 when the server sends no length, and it is passed to onProgress
            // unchanged.
            final int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                int done = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // The final copy is needed because the posted Runnable may run after done has
                    // moved on to later chunks.
                    final int progress = done;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(progress, total);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            // An existing destination is removed first so the rename does not meet a file already
            // there.
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + destinationPath);
            }
            if (!partial.renameTo(target)) {
                throw new IOException("Cannot write " + destinationPath);
            }
        } finally {
            // After a successful rename the .part file is gone and this delete does nothing. On
            // any failure it removes the partial download.
            partial.delete();
            connection.disconnect();
        }
    }
}
