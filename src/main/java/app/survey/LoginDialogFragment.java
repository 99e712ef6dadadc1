/*
 * Static helpers and shared static fields for fragments shown in a login activity. Each dialog
 * helper shows BaseActivity's message dialog with the message and an empty second argument.
 */
package app.survey;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;

import com.cynolix.activity.LoginActivity;

/**
 * Base of the screens shown inside LoginActivity; the same shape as VelvavelDialogFragment.
 */
public class LoginDialogFragment extends Fragment {

    public static LoginActivity loginActivity;
    public static Context context;
    public static FragmentManager fragmentManager;
    public static FragmentManager dialog;

    public static boolean checkConnection(LoginActivity activity) {
        return activity.checkInternet();
    }

    public static void showLoadingDialog(String message, LoginActivity activity) {
        // The activity is not passed on, so the dialog appears wherever
        // BaseActivity.showMessageDialog shows it.
        BaseActivity.showMessageDialog(message, "");
    }

    public static void showMessageDialog(String message, String title, LoginActivity activity) {
        BaseActivity.showMessageDialog(message, "");
    }
}
