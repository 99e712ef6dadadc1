/*
 * Runs one ApiRequest off the main thread through HttpApi and delivers the response text to a
 * Handler. The mode chosen at construction drives both phases: onPreExecute shows a modal,
 * transparent progress dialog for modes 1, 2, 3, 5 and 6 when showProgress is set, and
 * doInBackground picks the sender and the starting retry count from the mode. onPostExecute
 * dismisses the dialog if it is showing and posts the result, null included, to the handler.
 */
package app.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.AppLog;
import app.util.AppPaths;

import com.cynolix.R;

public class RequestTask extends AsyncTask<ApiRequest, Integer, String> {
    public transient Activity activity;
    public transient ProgressDialog progressDialog;
    public transient Handler handler;
    /**
     * Mode 4 sends details with count 0; modes 2, 3, 5 and 6 pass the mode itself as sendRequest's
     * count; any other value, including 1, uses count 0.
     */
    public transient int mode;
    /**
     * Set this to false before execute to skip the dialog in any mode; the request is still sent.
     */
    public transient boolean showProgress = true;

    /**
     * Constructor For Handler
     */
    public RequestTask(Activity activity, Handler handler, int mode, String args) {
        // The handler must be non-null for the result to be delivered; if it is null,
        // onPostExecute logs the exception instead of failing.
        this.activity = activity;
        this.handler = handler;
        this.mode = mode;
    }

    /**
     * Hides Keyboard
     */
    public void hideKeyboard(Context context) {
        // The context must be an Activity; a failed cast or any other exception is logged, not
        // thrown.
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            View view = ((Activity) context).getCurrentFocus();
            // With nothing focused there is no window token to hide the keyboard from, so the
            // method returns early.
            if (view == null) {
                return;
            }

            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onPreExecute() {
        // Runs on the main thread before doInBackground; any exception while showing the dialog is
        // logged, and the request still goes ahead.
        try {
            // Checking mode
            // Setting Connecting Layout
            if (mode == 1 && showProgress) {
                // Validating Of Activity Is Finishing
                if (!activity.isFinishing()) {
                    // The isFinishing check comes first because a dialog cannot attach to a
                    // finishing activity; in that case no dialog is created and progressDialog
                    // stays null.
                    progressDialog = ProgressDialog.show(activity, "",
                            "", true);
                    // The transparent background lets the custom layout set below show without the
                    // default dialog frame.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // Connecting Layout Initilized
                    progressDialog.setContentView(R.layout.dialog_message_connecting);
                    hideKeyboard(activity);
                }

            }// Setting Connecting Layout
            else if (mode == 2 && showProgress) {

                // Validating Of Activity Is Finishing
                if (!activity.isFinishing()) {
                    progressDialog = ProgressDialog.show(activity, "",
                            "", true);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // Connecting Layout Initilized
                    progressDialog.setContentView(R.layout.dialog_message_connecting);
                    hideKeyboard(activity);

                }

            } else if (mode == 3 && showProgress) {
                // Validating Of Activity Is Finishing
                if (!activity.isFinishing()) {
                    // Mode 3 is the only mode that uses the bralalix layout instead of the
                    // connecting one.
                    progressDialog = ProgressDialog.show(activity, "",
                            "", true);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // Bralalix Layout Initilized
                    progressDialog.setContentView(R.layout.dialog_message_bralalix);
                    hideKeyboard(activity);

                }
            } else if (mode == 6 && showProgress) {
                // Validating Of Activity Is Finishing
                if (!activity.isFinishing()) {
                    progressDialog = ProgressDialog.show(activity, "",
                            "", true);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // Connecting Layout Initilized
                    progressDialog.setContentView(R.layout.dialog_message_connecting);
                    hideKeyboard(activity);

                }
            } else if (mode == 5 && showProgress) {
                // Validating Of Activity Is Finishing
                if (!activity.isFinishing()) {
                    progressDialog = ProgressDialog.show(activity, "",
                            "", true);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // Connecting Layout Initilized
                    progressDialog.setContentView(R.layout.dialog_message_connecting);
                    hideKeyboard(activity);

                }
            }
        } catch (Exception e) {
            // Log Printing
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public String doInBackground(ApiRequest... apiRequests) {
        try {

            // Only the first request is used; with none, the task returns null and the handler
            // still receives a message.
            if (apiRequests != null && apiRequests.length > 0) {
                if (mode == 4) {
                    // Detail requests always start at count 0, so up to two resends can follow a
                    // failure.
                    String jsonStr = HttpApi.sendDetailsRequest(apiRequests[0], 0);
                    return jsonStr;
                } else if (mode == 2) {
                    // Counts 2, 3, 5 and 6 already reach 3 or more after one increment, so a
                    // failure in these modes returns null without resending.
                    return HttpApi.sendRequest(apiRequests[0], 2, activity);
                } else if (mode == 3) {
                    return HttpApi.sendRequest(apiRequests[0], 3, activity);
                } else if (mode == 6) {
                    return HttpApi.sendRequest(apiRequests[0], 6, activity);
                } else if (mode == 5) {
                    return HttpApi.sendRequest(apiRequests[0], 5, activity);
                } else {
                    // Mode 1 and any unknown mode send the plain params with count 0, allowing up
                    // to two resends.
                    return HttpApi.sendRequest(apiRequests[0], 0, activity);
                }
            }
        } catch (Exception e) {
            // Log Printing
            AppLog.logException("Velvavel", e);
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        // Close Progress if Open
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // Dismissing here is done on the main thread, which onPostExecute guarantees.
                progressDialog.dismiss();
                // Replaces the dismissed dialog reference with the shared AppPaths.progressDialog.
                progressDialog = AppPaths.progressDialog;
            } catch (Exception e) {
                // Log Printing
                AppLog.logException("Velvavel", e);
            }
        }

        // obtainMessage takes a pooled Message that is already targeted at this handler.
        try {
            // Message Initilized
            Message message = handler.obtainMessage();

            // Bundle Initilized
            Bundle bundle = new Bundle();

            // Bundle Value Setting
            bundle.putString("data", result);

            // Message Value Setting
            message.setData(bundle);
            // Receivers can read the result from either the bundle or obj; both hold the same
            // string, or null.
            message.obj = result;

            // Send Message
            handler.sendMessage(message);

        } catch (Exception e) {
            // Log Printing
            AppLog.logException("Velvavel", e);
        }
    }
}
