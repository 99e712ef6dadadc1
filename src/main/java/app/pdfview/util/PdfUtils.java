package app.pdfview.util;

/**
 * Turns the URL of a downloaded PDF into what PdfPageAdapter opens.
 */
public class PdfUtils {

    /**
     * The name the download was stored under in the cache directory (see PdfViewPager).
     */
    public static String parse(String url) {
        return FileNames.getFileName(url);
    }
}
