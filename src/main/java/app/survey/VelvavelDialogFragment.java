package app.survey;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import app.util.ApiConstants;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;

/**
 * Base of the screens shown inside VelvavelActivity. The state is static and shared by every
 * screen; each screen assigns it when it attaches and creates its view.
 */
public class VelvavelDialogFragment extends Fragment {

    public static VelvavelActivity activityRef;
    public static Context appContext;
    public static FragmentManager httpClient;
    public static FragmentManager fragmentManager;
    public static ApiConstants prefs;

    /**
     * Shows the no-internet dialog on the activity when offline, as BaseActivity.checkInternet does.
     */
    public static boolean checkConnection(VelvavelActivity activity) {
        return activity.checkInternet();
    }

    public static boolean isNetworkConnected(Activity activity) {
        return BaseActivity.isNetworkConnected(activity);
    }

    public static ProgressDialog showLoadingDialog(String message, VelvavelActivity activity) {
        return showDialog(message, activity);
    }

    /**
     * The title is not shown: the custom layout has only the message and the OK button.
     */
    public static void showMessageDialog(String message, String title, VelvavelActivity activity) {
        showDialog(message, activity);
    }

    public static void showMessage(String message, VelvavelActivity activity) {
        showDialog(message, activity);
    }

    public static void showMessage(String message, String title, VelvavelActivity activity) {
        showDialog(message, activity);
    }

    public static void showAlert(String message, VelvavelActivity activity) {
        showDialog(message, activity);
    }

    public static void showAlertDialog(String message, String title, VelvavelActivity activity) {
        showDialog(message, activity);
    }

    /**
     * The message dialog with an OK button that BaseActivity.showMessageDialog shows, on the given
     * activity. Nothing is shown while the activity is finishing; failures are only logged.
     */
    static ProgressDialog showDialog(String message, Activity activity) {
        try {
            if (!activity.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activity, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                ((CirculerTextView) dialog.findViewById(R.id.tv_loading)).setText(message);
                ((Button) dialog.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                AppLog.logException("Velvavel", e);
                            }
                        }
                        return false;
                    }
                });
                dialog.show();
                return dialog;
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return null;
    }
}
