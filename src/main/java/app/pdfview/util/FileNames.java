package app.pdfview.util;

/**
 * Local file names for downloaded documents.
 */
public class FileNames {

    /**
     * The last path segment of a URL, without query or fragment; "document.pdf" when the URL ends
     * in a slash. For "http://host/docs/guide.pdf?v=2" this returns "guide.pdf".
     */
    public static String getFileName(String url) {
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "document.pdf" : name;
    }
}
