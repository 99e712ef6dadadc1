/*
 * Shows the login intro: the three images in introImageIds in a swipeable ViewPager, a row of dot
 * buttons that follows the selected page, and a login button that swaps in SigninFragment.
 * onCreateView inflates and binds the layout, records itself on the hosting LoginActivity, builds
 * the shared static adapter and the dots, listens for page changes and asks for camera permission.
 * onPageSelected recolours the dots by their integer tags. A denied camera request opens a dialog
 * whose buttons either repeat the request or show a snackbar linking to the app's settings page.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.velvavel.adapter.ImagePagerAdapter;
import app.survey.LoginDialogFragment;
import app.util.AppLog;

import com.google.android.material.snackbar.Snackbar;
import com.cynolix.R;
import com.cynolix.activity.LoginActivity;

public class GetStartedFragment extends LoginDialogFragment implements ViewPager.OnPageChangeListener {

    /**
     * Holds one dot per page; onPageSelected() finds each dot here by its tag.
     */
    @BindView(R.id.llDots)
    public transient
    LinearLayout llDots;
    @BindView(R.id.viewPagerGetStarted)
    public transient
    ViewPager vpGetStarted;

    /**
     * The adapter is static, so all instances share it and each inflation replaces it. onPageSelected() reads
     * whichever instance was set last.
     */
    public static ImagePagerAdapter introPagerAdapter;
    /**
     * Three pages. The dot row gets one button per index counted by introPagerAdapter.getCount().
     */
    public static int[] introImageIds = {R.drawable.intro_play, R.drawable.intro_learn, R.drawable.intro_grow};

    /**
     * The setup order matters: bind views, record the activity, build the adapter, add the dots,
     * then register the page listener and request the permission.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if inflation itself throws, and then the method returns null.
        View returnView = null;
        try {
            returnView = inflater.inflate(R.layout.fragment_get_started, container, false);
            // Must come before any use of llDots or vpGetStarted below, since both fields are null
            // until bound.
            ButterKnife.bind(this, returnView);
            // The cast throws ClassCastException under any other activity. The Exception handler
            // below catches it and only logs it.
            loginActivity = (LoginActivity) getActivity();
            loginActivity.currentFragment = this;
            // Used later by onClick() and by the out-of-memory fallback to swap fragments.
            fragmentManager = getActivity().getSupportFragmentManager();
            WindowManager.LayoutParams params = loginActivity.getWindow().getAttributes();
            loginActivity.getWindow().setAttributes(params);

            introPagerAdapter = new ImagePagerAdapter(loginActivity, introImageIds);
            // onDestroyView() later compares the pager's adapter with the static field, so this
            // instance is tied to the adapter it set here.
            vpGetStarted.setAdapter(introPagerAdapter);
            vpGetStarted.setCurrentItem(0);
            // Sizes are in pixels. Each dot is 35 by 35 with 8 on each side, so three dots take 3
            // × (35 + 16) = 153 pixels of width.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(35, 35);
            params1.setMargins(8, 0, 8, 0);
            for (int i = 0; i < introPagerAdapter.getCount(); i++) {
                ImageButton imageButton = createDotButton();
                // The tag is the page index as a boxed Integer. onPageSelected() looks each dot up by this tag,
                // so the tags must stay 0 to n-1.
                imageButton.setTag(i);
                imageButton.setImageResource(R.drawable.dot_white);
                // Resource 0 removes the button's default background so only the dot image shows.
                imageButton.setBackgroundResource(0);
                imageButton.setLayoutParams(params1);
                // Only the first dot starts orange, matching setCurrentItem(0). The other dots
                // keep the untinted white image until the first page change recolours them.
                if (i == 0) {
                    imageButton.setColorFilter(getResources().getColor(R.color.orange));
                }
                llDots.addView(imageButton);
            }
            // Registered after the dots exist, because onPageSelected() looks them up by tag.
            vpGetStarted.setOnPageChangeListener(this);
            // Runs on every view creation, so the prompt can appear again each time the permission
            // is still missing.
            requestCameraPermission();
        } catch (OutOfMemoryError e) {
            Bundle extras = new Bundle();
            Fragment fragment = null;
            extras.putBoolean("comingFromLoginDetails", false);
            extras.putBoolean("forget", false);
            extras.putBoolean("socialfail", false);
            extras.putString("authtype", "Velvavel");
            fragment = new SigninFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment.setArguments(extras);
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return returnView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets itself as loginActivity.currentFragment again each time onResume() runs, not only at
        // inflation.
        loginActivity.currentFragment = this;
    }

    @Override
    public void onDestroyView() {
        // Clears the shared adapter only when this pager still holds it, so an adapter set by a
        // later inflation is left alone.
        if (vpGetStarted != null && introPagerAdapter != null && vpGetStarted.getAdapter() == introPagerAdapter) {
            introPagerAdapter = null;
        }
        super.onDestroyView();
    }


    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Once onDestroyView() has cleared introPagerAdapter, getCount() throws
        // NullPointerException, which is caught below and only logged.
        try {
            // Example: with three dots and position 2, dots 0 and 1 turn light gray and dot 2
            // turns orange.
            for (int i = 0; i < introPagerAdapter.getCount(); i++) {
                if (i != position) {
                    ((ImageView) llDots.findViewWithTag(i)).setColorFilter(getResources().getColor(R.color.light_gray2));
                }
            }
            // findViewWithTag matches with equals(), so the boxed position finds the dot whose
            // Integer tag has the same value.
            ImageView imageView = (ImageView) llDots.findViewWithTag(position);
            imageView.setColorFilter(getResources().getColor(R.color.orange));
            imageView.setSelected(true);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }




    /**
     * Only mobiButtonLogin is routed here, through the binding's listener. The default branch
     * ignores any other id.
     */
    @OnClick({R.id.mobiButtonLogin})
    public void onClick(View view) {
        try {
            Bundle extras = new Bundle();
            Fragment fragment = null;
            switch (view.getId()) {
                case R.id.mobiButtonLogin:
                    extras.putBoolean("comingFromLoginDetails", false);
                    extras.putBoolean("forget", false);
                    extras.putBoolean("socialfail", false);
                    extras.putString("authtype", "Velvavel");
                    fragment = new SigninFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragment.setArguments(extras);
                    // replace() swaps whatever fragment R.id.container holds for SigninFragment.
                    // commit() schedules the change rather than running it at once.
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.commit();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Uses loginActivity as context, so it can only be called after onCreateView() has set that
     * field.
     */
    public final ImageButton createDotButton() {
        ImageButton imageButton = new ImageButton(loginActivity);
        return imageButton;
    }

    /**
     * Shared by requestCameraPermission() and onRequestPermissionsResult(). Results with any other
     * code only go to super.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 101;

    /**
     * Keeps the context so the permission dialog builder has one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            try {
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial just like an explicit refusal.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setNegativeButton("I'm sure", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Anchored to llDots, so it only works while this fragment's view is
                            // attached.
                            showSnackbar(llDots, ("Shinken app needs Camera to access this feature."));
                        }
                    });
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks again with the same request code through the static helper.
                            retryCameraPermission(GetStartedFragment.this);
                        }
                    });
                    alertDialog.setMessage("You must grant this app permissions to use your Camera for a perfect experience");
                    // Not cancelable, so the user must choose one of the two buttons to close it.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * Does nothing for a null message. The SETTINGS action opens this app's system details page
     * from a package: URI built with loginActivity's package name. That field is read when the
     * action is tapped, not when the snackbar is made.
     */
    public static void showSnackbar(View rootView, String message) {
        if (message != null) {
            Snackbar snackBar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
            View snackView = snackBar.getView();
            // snackbar_text is the message view inside the snackbar; it is tinted white against
            // the snackbar background.
            TextView tv = (TextView) (snackView.findViewById(R.id.snackbar_text));
            tv.setTextColor(Color.WHITE);
            snackBar.setAction("SETTINGS", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", loginActivity.getPackageName(), null);
                    intent.setData(uri);
                    loginActivity.startActivity(intent);
                }
            });
            snackBar.setActionTextColor(Color.parseColor("#FF6600"));
            snackBar.show();
        }
    }

    public final void requestCameraPermission() {
        // The check runs on any API level, but the runtime request is only made on Android 6.0 and
        // later. Below that, the camera permission is granted when the app is installed.
        int res = loginActivity.checkCallingOrSelfPermission(android.Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && res != PackageManager.PERMISSION_GRANTED) {
            if (res != PackageManager.PERMISSION_GRANTED) {
                // Asked through the activity rather than the fragment, with the code that
                // onRequestPermissionsResult() filters on.
                loginActivity.requestPermissions(new String[]{android.Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * Static helper so the dialog's anonymous listener can repeat the request on the given
     * fragment.
     */
    public static void retryCameraPermission(GetStartedFragment getStartedFragment) {
        getStartedFragment.requestCameraPermission();
    }
}
