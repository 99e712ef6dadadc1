package app.util;

import android.app.ProgressDialog;
import android.os.Environment;

import app.model.Attachment;
import app.model.Record;

/**
 * Shared application-wide constants.
 */
public final class AppPaths {
    /**
     * Directory on external storage used by the app.
     */
    public static final String dataDirectory =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppData/";

    public static final ProgressDialog progressDialog = null;

    public static final Record placeholderHelper = null;

    public static final Attachment placeholderListener = null;
}
