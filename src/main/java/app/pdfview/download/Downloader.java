package app.pdfview.download;

/**
 * Fetches a remote file to a local path and reports to a Listener.
 */
public interface Downloader {

    void download(String url, String destinationPath);

    interface Listener {
        /**
         * url is the address fetched, destinationPath the local file now holding it.
         */
        void onComplete(String url, String destinationPath);

        void onError(Exception e);

        /**
         * progress bytes read so far of total; total is -1 when the server sends no length.
         */
        void onProgress(int progress, int total);
    }
}
