/*
 * Holds one file's name, path, MIME type, size text and content Uri as public fields. Name and
 * path have getters and setters; the other three have setters only.
 */
package app.model;

import android.net.Uri;

/**
 * The sign-in account the login screens share through BuildEmployApplication.getSettings.
 */
public class Attachment {
    public String fileName;
    public String path;
    public String mime;
    /**
     * Size is kept as the text passed to setSize, with no unit or parsing applied here.
     */
    public String size;
    public Uri uri;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
