package app.survey;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import app.util.ApiConstants;

import com.cynolix.activity.VelvavelActivity;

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

    public static void showLoadingDialog(String message, VelvavelActivity activity) {
        BaseActivity.showMessageDialog(message, "");
    }

    /**
     * These all show BaseActivity's message dialog with an OK button on the current activity. The
     * title is not shown: the custom layout has only the message and the OK button.
     */
    public static void showMessageDialog(String message, String title, VelvavelActivity activity) {
        BaseActivity.showMessageDialog(message, "");
    }

    public static void showMessage(String message, VelvavelActivity activity) {
        BaseActivity.showMessageDialog(message, "");
    }

    public static void showMessage(String message, String title, VelvavelActivity activity) {
        BaseActivity.showMessageDialog(message, "");
    }

    public static void showAlert(String message, VelvavelActivity activity) {
        BaseActivity.showMessageDialog(message, "");
    }

    public static void showAlertDialog(String message, String title, VelvavelActivity activity) {
        BaseActivity.showMessageDialog(message, "");
    }
}
