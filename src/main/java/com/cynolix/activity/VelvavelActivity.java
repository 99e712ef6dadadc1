/*
 * Hosts the main signed-in screen: a navigation drawer with a nine-item menu, a header with a
 * notification badge, and one container whose fragment is swapped by menu picks, header taps,
 * launch extras and the back key. onCreate wires everything in a fixed order. It binds the views,
 * registers the notification broadcast receiver and fills the drawer header from the session. It
 * then builds the menu from parallel title and icon arrays and picks the first fragment from the
 * launching intent's "Velvavel" extra. Back presses close the drawer first and otherwise go to
 * handleBack, which dispatches to whichever fragment activeFragment holds. Logout asks for
 * confirmation, posts to the server and, on a usable reply, wipes local data and finishes the
 * activity.
 */
package com.cynolix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.database.AppDatabase;
import app.game.CircleTransformation;
import app.game.GameFlow;
import app.model.Event;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.SurveyFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppUtils;

import com.google.android.material.navigation.NavigationView;
import com.cynolix.R;
import com.cynolix.adapter.SliderItemsAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.fragment.AssignedFragment;
import com.cynolix.fragment.CoursesFragment;
import com.cynolix.fragment.DashboardFragment;
import com.cynolix.fragment.DomainFragment;
import com.cynolix.fragment.FAQFragment;
import com.cynolix.fragment.FeedbackFragment;
import com.cynolix.fragment.GameExplanationFragment;
import com.cynolix.fragment.GameFragment;
import com.cynolix.fragment.GoalDetailsFragment;
import com.cynolix.fragment.InBetWeenOfflineGameFragment;
import com.cynolix.fragment.LeaderboardFragment;
import com.cynolix.fragment.LearnFragment;
import com.cynolix.fragment.NotificationFragment;
import com.cynolix.fragment.OfflineGameFragment;
import com.cynolix.fragment.OnePlrSummaryFragment;
import com.cynolix.fragment.PerformanceSkillFragment;
import com.cynolix.fragment.PollResultFragment;
import com.cynolix.fragment.PollsFragment;
import com.cynolix.fragment.ProfileFragment;
import com.cynolix.fragment.BralalixGameFragment;
import com.cynolix.fragment.BralalixResultFragment;
import com.cynolix.fragment.PurchaseFragment;
import com.cynolix.fragment.ResultFragment;
import com.cynolix.fragment.SearchOpponentFragment;
import com.cynolix.fragment.SurveyListFragment;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.survey.SurveyResultFragment;
import com.cynolix.vo.LearningCoursesVO;
import com.cynolix.vo.Goal;
import com.cynolix.vo.NavigationItemVO;
import com.cynolix.vo.UserQuestionVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VelvavelActivity extends BaseActivity implements SliderItemsAdapter.ItemSelectListener {
    /**
     * Static, so it is shared across instances. onActivityResult, the profile edit button and
     * onItemClick read it to route results and to avoid replacing a screen with another of the
     * same type, but nothing in this class assigns it. While it is null, those guarded navigations
     * do nothing.
     */
    public static Fragment currentFragment;
    /**
     * Drawer icons, indexed in step with navTitles and with the positions handled in onItemClick:
     * index 0 is the leaderboard and 8 is logout. Reordering one of the three requires reordering
     * the other two.
     */
    public static Integer[] navIcons = new Integer[]{R.drawable.nav_leaderbaord, R.drawable.courses, R.drawable.nav_survey, R.drawable.nav_poll,
            R.drawable.nav_rewind_game, R.drawable.nav_coins, R.drawable.mail, R.drawable.nav_help, R.drawable.nav_logout};
    /**
     * Filled in onCreate from the messages bundle. It must have at least navIcons.length entries,
     * because the menu-building loop indexes it by the icon count.
     */
    public static String[] navTitles;

    /**
     * Static adapter for the drawer list. Besides item selection, its selection is cleared when
     * the notification screen, the profile screen or logout is reached without a highlighted menu
     * entry.
     */
    public static SliderItemsAdapter sliderAdapter;

    public LearningCoursesVO courseAssignVO;

    @BindView(R.id.mobiTextView_topHeader)
    public CirculerTextView headerTxt;
    @BindView(R.id.rl_notification)
    public RelativeLayout rlNotification;
    @BindView(R.id.drawer_layout) public DrawerLayout drawer;

    @BindView(R.id.tv_email)
    public CirculerTextView tvEmail;
    @BindView(R.id.tvUserLetterSlider)
    public ImageView tvUserInitials;
    @BindView(R.id.ivSilderProfileImage)
    public ImageView ibUserImageslider;
    @BindView(R.id.tv_playerNameSlider)
    public CirculerTextView tvNameslider;
    @BindView((R.id.tv_mobile))
    public CirculerTextView userMobile;

    @BindView(R.id.list_view_inside_nav) public ListView listView;
    @BindView(R.id.imageViewMenu)
    public ImageView imageViewMenu;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(R.id.imageViewback)
    public ImageView imageViewback;
    @BindView(R.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R.id.ll_include)
    public RelativeLayout rlHeader;
    @BindView(R.id.searchLayout)
    public LinearLayout searchLayout;
    @BindView(R.id.dismissSearchIcon)
    public ImageView dismissSearchIcon;
    @BindView(R.id.searchViewText) public EditText searchViewText;
    @BindView(R.id.cancelButton) public ImageView cancelButton;
    @BindView(R.id.imageViewsearch) public ImageView imageViewsearch;
    @BindView(R.id.tv_version) public CirculerTextView tvVersion;
    @BindView(R.id.tv_notifaction_count)
    public CirculerTextView tvNotiCount;
    @BindView(R.id.nav_view)
    public NavigationView navigationView;

    /**
     * Registered in onCreate for the notification action and unregistered in onDestroy.
     */
    public NotificationReceiver notificationReceiver;
    public AudioManager audioManager;

    /**
     * Created in onCreate; setDrawerLocked toggles its indicator and resyncs it with the drawer.
     */
    public ActionBarDrawerToggle drawerToggle;

    /**
     * Assigned in onCreate after the drawer menu is built; every fragment swap in this class goes
     * through it into R.id.container.
     */
    public FragmentManager fragmentManager;
    /**
     * The fragment that handleBack dispatches to. Nothing in this class assigns it, so it must be
     * set from outside for fragment-specific back handling to run.
     */
    public Fragment activeFragment;

    /**
     * Closes the soft keyboard for whichever view has focus in the given context. The context must
     * be an Activity; anything else throws a ClassCastException, which is caught and logged like
     * every other failure in this class.
     */
    public void hideKeyboard(Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = ((Activity) context).getCurrentFocus();
            //If no view currently has focus, there is no keyboard to hide
            if (view == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Static entry point that hands the current activity to the base class's double-back exit
     * handling.
     */
    public static void restartApp() {
        handleDoubleBackExit(currentActivity);
    }

    /**
     * Routes back presses to the fragment held in activeFragment, each type through its own back
     * method. Only when activeFragment matches none of the listed types, including null, does the
     * framework back behaviour run, popping the back stack or finishing the activity. A new
     * fragment with custom back handling needs its own branch before the final else.
     */
    public final void handleBack() {
        try {
            hideKeyboard(this);

            if (activeFragment instanceof CoursesFragment) {
                CoursesFragment coursesFragment = (CoursesFragment) activeFragment;
                // Calls the static navigation method, so the cast instance above plays no part in
                // the result.
                CoursesFragment.navigateBackToDashboard();
            } else if (activeFragment instanceof FeedbackFragment) {
                FeedbackFragment fragment = (FeedbackFragment) activeFragment;
                fragment.handleBack();
            } else if (activeFragment instanceof GameFragment) {
                GameFragment fragment = (GameFragment) activeFragment;
                fragment.handleBackPressed();
            } else if (activeFragment instanceof GameExplanationFragment) {
                GameExplanationFragment fragment = (GameExplanationFragment) activeFragment;
                fragment.goBack();
            } else if (activeFragment instanceof GoalDetailsFragment) {
                GoalDetailsFragment fragment = (GoalDetailsFragment) activeFragment;
                fragment.goBack();
            } else if (activeFragment instanceof InBetWeenOfflineGameFragment) {
                InBetWeenOfflineGameFragment fragment = (InBetWeenOfflineGameFragment) activeFragment;
                fragment.handleBackPress();
            } else if (activeFragment instanceof LeaderboardFragment) {
                LeaderboardFragment fragment = (LeaderboardFragment) activeFragment;
                fragment.handleBack();
            } else if (activeFragment instanceof NotificationFragment) {
                NotificationFragment fragment = (NotificationFragment) activeFragment;
                fragment.goBack();
            } else if (activeFragment instanceof OfflineGameFragment) {
                OfflineGameFragment fragment = (OfflineGameFragment) activeFragment;
                fragment.onBackPressed();
            } else if (activeFragment instanceof PerformanceSkillFragment) {
                PerformanceSkillFragment fragment = (PerformanceSkillFragment) activeFragment;
                fragment.navigateBack();
            } else if (activeFragment instanceof ProfileFragment) {
                ProfileFragment fragment = (ProfileFragment) activeFragment;
                fragment.goBack();
            } else if (activeFragment instanceof ResultFragment) {
                ResultFragment fragment = (ResultFragment) activeFragment;
                fragment.goBack();
            } else if (activeFragment instanceof SearchOpponentFragment) {
                SearchOpponentFragment fragment = (SearchOpponentFragment) activeFragment;
                fragment.onBackPressed();
            } else if (activeFragment instanceof DashboardFragment) {
                DashboardFragment fragment = (DashboardFragment) activeFragment;
                fragment.handleBack();
            } else if (activeFragment instanceof BralalixGameFragment) {
                BralalixGameFragment fragment = (BralalixGameFragment) activeFragment;
                fragment.handleBack();
            } else if (activeFragment instanceof SurveyFragment) {
                SurveyFragment fragment = (SurveyFragment) activeFragment;
                fragment.goBack();
            } else if (activeFragment instanceof BralalixResultFragment) {
                BralalixResultFragment fragment = (BralalixResultFragment) activeFragment;
                fragment.goBack();
            } else if (activeFragment instanceof SurveyResultFragment) {
                SurveyResultFragment resultFragment = (SurveyResultFragment) activeFragment;
                resultFragment.openDashboard();
            } else if (activeFragment instanceof DomainFragment) {
                DomainFragment domainFragment = (DomainFragment) activeFragment;
                domainFragment.handleBackPress();
            } else if (activeFragment instanceof PurchaseFragment) {
                PurchaseFragment purchaseFragment = (PurchaseFragment) activeFragment;
                purchaseFragment.handleBack();
            } else if (activeFragment instanceof PollsFragment) {
                PollsFragment pollsFragment = (PollsFragment) activeFragment;
                pollsFragment.goToDashboard();
            } else if (activeFragment instanceof PollResultFragment) {
                PollResultFragment resultFragment = (PollResultFragment) activeFragment;
                resultFragment.returnToPolls();
            } else {
                // super is called rather than this.onBackPressed, which would lead straight back
                // into handleBack.
                super.onBackPressed();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Opens the last game summary by matching the questions stored under "summery" against the
     * player's first goal. A summary screen opens only when the first question's goal id equals
     * that goal's sub-skill id. Otherwise, including when no questions are stored, the player is
     * offered a game for that goal. An empty goals array throws out of bounds, which is caught and
     * logged with no navigation.
     */
    public void showGameSummary() {
        try {
            BuildEmployApplication application = (BuildEmployApplication) currentActivity.getApplication();
            UserQuestionVO[] userQuestionVOs = keyValueStore.getUserQuestions("summery");
            Goal[] goalValues = playerInfo.getGoals();
            if (userQuestionVOs != null && userQuestionVOs.length > 0) {
                String subSkillId = goalValues[0].getSubSkillId();
                if (userQuestionVOs[0].getGoalId().equals(subSkillId)) {
                    Goal goal = goalValues[0];
                    // The goal is stored on the application before the summary fragment is created
                    // and committed.
                    application.setGoal(goal);
                    // The comparison ignores case: a game type of "TWO_PLAYER" or "two_player"
                    // opens ResultFragment, and any other type opens OnePlrSummaryFragment.
                    if ("two_player".equalsIgnoreCase(goal.getGameType())) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container, new ResultFragment());
                        fragmentTransaction.commit();
                    } else {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container, new OnePlrSummaryFragment());
                        fragmentTransaction.commit();
                    }
                } else {
                    GameFlow.showPlayNowPrompt(goalValues[0], 0, application, this);
                }
            } else {
                GameFlow.showPlayNowPrompt(goalValues[0], 0, application, this);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Returns the stored image URL for the current player, or an empty string if the lookup
     * throws. Callers treat the empty string as having no picture.
     */
    public String getProfileImageUrl() {
        try {
            return keyValueStore.getUserImage(playerInfo.getPlayerId());
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return "";
    }

    /**
     * Loads the player's picture into the drawer header through Picasso with a circular crop. The
     * initials view is shown first and hidden only in the success callback, so a failed or
     * still-loading image leaves the initials in place.
     */
    public void loadProfileImage() {
        try {
            if ("".equalsIgnoreCase(getProfileImageUrl())) {
                tvUserInitials.setVisibility(View.VISIBLE);
            } else {
                tvUserInitials.setVisibility(View.VISIBLE);
                Picasso.with(currentActivity).load(getProfileImageUrl()).placeholder(R.drawable.circle_username_orange).transform(new CircleTransformation()).into(ibUserImageslider, new Callback() {
                    @Override
                    public void onSuccess() {
                        AppLog.logDebug("Velvavel", "Success");
                        tvUserInitials.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        AppLog.logDebug("Velvavel", "Error");
                        ibUserImageslider.setVisibility(View.VISIBLE);
                        tvUserInitials.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (currentFragment != null && currentFragment instanceof ProfileFragment) {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        // Code 1 copies the picked file from its URI into the working file
                        // defaultPath + token before compressing, so the upload always reads from
                        // that one local path.
                        Uri selectedImageUri = imageReturnedIntent.getData();
                        imageUri = selectedImageUri;
                        AppLog.logDebug("selectedImageUri", imageUri.toString());
                        AppUtils.copyFile((defaultPath + token), getPathFromUri(imageUri));

                        cacheFile = new File(defaultPath + token);
                        cacheFile = AppUtils.compressImage(cacheFile);
                        if (checkInternet())
                            ((ProfileFragment) currentFragment).requestUploadPolicy(cacheFile.getName(), defaultPath + token);
                    }
                    break;
                case 1337:
                    if (resultCode == RESULT_OK) {
                        // Code 1337 makes no copy: it expects the image to be at defaultPath +
                        // token already.
                        cacheFile = new File(defaultPath + token);
                        cacheFile = AppUtils.compressImage(cacheFile);

                        // A null result from compressImage skips the upload request.
                        if (checkInternet() && cacheFile != null)
                            ((ProfileFragment) currentFragment).requestUploadPolicy(cacheFile.getName(), defaultPath + token);
                    }
                    break;
            }
        } else if (resultCode == RESULT_OK && requestCode == 501)
            ((AssignedFragment) currentFragment).onActivityResult(requestCode, resultCode, imageReturnedIntent);
        else if (resultCode == RESULT_OK && requestCode == 502)
            ((LearnFragment) currentFragment).onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    @Override
    public void onBackPressed() {
        try {
            rlNotification.setVisibility(View.VISIBLE);
            imageViewsearch.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            hideKeyboard(this);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                handleBack();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }


    }

    /**
     * Butter Knife click handler for the header. The notification icon clears the drawer
     * selection, since that screen has no menu entry, and replaces the content without a
     * back-stack entry. The menu icon hides the keyboard before opening the drawer.
     */
    @OnClick({R.id.imageViewMenu, R.id.rl_notification})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.rl_notification:
                    sliderAdapter.clearSelection();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, new NotificationFragment());
                    fragmentTransaction.commit();
                    break;
                case R.id.imageViewMenu:
                    hideKeyboard(this);
                    drawer.openDrawer(GravityCompat.START);
                    break;
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_velvavel);
            ButterKnife.bind(this);

            // Installs a VM policy built with no detections or penalties, replacing whatever VM
            // policy the process had.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            keyValueStore = AppDatabase.getInstance(this);

            drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            // Every drawer event, including each slide step, hides the keyboard so it never stays
            // up over the drawer.
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View view, float v) {
                    //slide listener implementation
                    hideKeyboard(currentActivity);
                }

                @Override
                public void onDrawerOpened(View view) {
                    //open listener implementation
                    hideKeyboard(currentActivity);
                }

                @Override
                public void onDrawerClosed(View view) {
                    //close listener implementation
                    hideKeyboard(currentActivity);
                }

                @Override
                public void onDrawerStateChanged(int i) {
                    //on drawer state changed
                    hideKeyboard(currentActivity);
                }
            });

            responseParser = new ApiResponseParser(currentActivity);
            playerInfo = application.getSession();
            notificationReceiver = new NotificationReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // Custom action matched by NotificationReceiver; the receiver updates the badge only
            // for this exact string.
            intentFilter.addAction("com.cynolix.DO_SOMETHING");
            registerReceiver(notificationReceiver, intentFilter);
            tvNotiCount.setText((playerInfo.getNotificationCount()));
            AppLog.logDebug("Velvavel", "Notification Count-" + playerInfo.getNotificationCount());

            tvNotiCount.setVisibility(View.VISIBLE);
            // A count of exactly "0" hides the badge, and INVISIBLE keeps its space in the header
            // layout. Any other value, such as "3", stays visible.
            if (playerInfo.getNotificationCount().equalsIgnoreCase("0"))
                tvNotiCount.setVisibility(View.INVISIBLE);

            audioManager = (AudioManager) currentActivity.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);

            tvNameslider.setText(playerInfo.getPlayerName());
            tvEmail.setText(playerInfo.getEmail());
            userMobile.setText(playerInfo.getEmail());
            PackageManager manager = currentActivity.getPackageManager();
            // The package's version name is shown with a "v" prefix; a null versionName leaves the
            // view's layout text.
            PackageInfo info = manager.getPackageInfo(currentActivity.getPackageName(), 0);
            String version = info.versionName;

            if (version != null) {
                tvVersion.setText("v" + version);
            }

            // The same lookup and Picasso load as loadProfileImage, done inline here, with the URL
            // kept in lastUrl.
            lastUrl = keyValueStore.getUserImage(playerInfo.getPlayerId());

            List<NavigationItemVO> data = new ArrayList<>();
            if ("".equalsIgnoreCase(lastUrl)) {
                tvUserInitials.setVisibility(View.VISIBLE);
            } else {
                tvUserInitials.setVisibility(View.VISIBLE);

                Picasso.with(currentActivity).load(lastUrl).placeholder(R.drawable.circle_username_orange).transform(new CircleTransformation()).into(ibUserImageslider, new Callback() {
                    @Override
                    public void onSuccess() {
                        AppLog.logDebug("Velvavel", "Success");
                        tvUserInitials.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        AppLog.logDebug("Velvavel", "Error");
                        ibUserImageslider.setVisibility(View.VISIBLE);
                        tvUserInitials.setVisibility(View.VISIBLE);
                    }
                });
            }

            // Drawer profile edit button: it closes the drawer and opens the profile unless that
            // is already the current screen. While currentFragment is null, nothing opens.
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);

                    if (currentFragment != null && !(currentFragment instanceof ProfileFragment)) {
                        sliderAdapter.clearSelection();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container, new ProfileFragment());
                        fragmentTransaction.commit();
                    }
                }
            });

            // Titles are in navIcons order; only the FAQ title is upper-cased, and the others are
            // used as stored.
            navTitles = new String[]{messages.getString("NAV_LBD"), messages.getString("NAV_COURSE"), messages.getString("NAV_SURVEY"), messages.getString("NAV_POLL"),
                    messages.getString("NAV_LASTGAME"), messages.getString("NAV_ACCOUNT"), messages.getString("NAV_FEEDBACK"), messages.getString("NAV_FAQ").toUpperCase(), messages.getString("NAV_LOGOUT")};

            // Builds one unselected menu item per icon, paired with the title at the same index.
            // With nine icons and nine titles this gives positions 0 to 8, as handled in
            // onItemClick.
            for (int i = 0; i < navIcons.length; i++) {
                NavigationItemVO navigationItemVO = new NavigationItemVO();
                navigationItemVO.setItemName(navTitles[i]);
                navigationItemVO.setItemDrawable(navIcons[i]);
                navigationItemVO.setSelected(false);
                data.add(navigationItemVO);
            }

            sliderAdapter = new SliderItemsAdapter(currentActivity, data, this);
            listView.setAdapter(sliderAdapter);

            fragmentManager = getSupportFragmentManager();

            // Chooses the first screen from the launching intent's "Velvavel" extra, compared
            // ignoring case. "Profile" opens the profile, "PURCHASE" opens the purchase screen for
            // all items, and "deep_linking" opens the fragment class named in the extras. Anything
            // else, or no extras at all, opens the dashboard.
            Intent intent = getIntent();
            if (intent.getExtras() != null && intent.getExtras().getString("Velvavel") != null && (intent.getExtras().getString("Velvavel").equalsIgnoreCase("Profile"))) {
                ProfileFragment fragment = new ProfileFragment();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.container, fragment);
                ft.commit();
            } else if (intent.getExtras() != null && intent.getExtras().getString("Velvavel") != null && (intent.getExtras().getString("Velvavel").equalsIgnoreCase("PURCHASE"))) {
                Bundle bundle = new Bundle();
                bundle.putString("deep_linking", "All");
                Fragment fragment = new PurchaseFragment();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                fragment.setArguments(bundle);
                ft.replace(R.id.container, fragment);
                ft.commit();
            } else if (intent.getExtras() != null && intent.getExtras().getString("Velvavel") != null && (intent.getExtras().getString("Velvavel").equalsIgnoreCase("deep_linking"))) {
                Bundle bundle = new Bundle();
                bundle.putString("deep_linking", intent.getExtras().getString("deep_linking"));
                bundle.putString("deep_link_skill", intent.getExtras().getString("deep_link_skill"));
                // The deep-link fragment is created by reflection from the class name in
                // "deep_linking_fragment". That class must be a Fragment with a public no-argument
                // constructor; otherwise the exception is logged and no fragment is placed. The
                // "deep_linking" and "deep_link_skill" extras become its arguments.
                Class<?> clazz = Class.forName(intent.getExtras().getString("deep_linking_fragment"));
                Fragment fragment = (Fragment) clazz.newInstance();
                if (fragment != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    fragment.setArguments(bundle);
                    ft.replace(R.id.container, fragment);
                    ft.commit();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", "SplashActivity");
                Fragment fragment = new DashboardFragment();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                fragment.setArguments(bundle);
                ft.replace(R.id.container, fragment);
                // Only the default dashboard launch is added to the back stack; every other
                // fragment swap in this class replaces the content with no back-stack entry.
                ft.addToBackStack("drl_fragment");
                ft.commit();

            }

            getSharedPreferences("com.cynolix", MODE_PRIVATE);

            hideKeyboard(this);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(this.notificationReceiver);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        try {
            super.onRestart();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * true sets LOCK_MODE_UNLOCKED and shows the toggle indicator; false locks the drawer closed
     * and hides the indicator. syncState runs in both cases so the indicator matches the new mode.
     */
    public void setDrawerLocked(boolean shouldLock) {
        if (shouldLock) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.syncState();
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.syncState();
        }
    }

    public void setUserName(String s) {
        tvNameslider.setText(s);
    }

    @Override
    public void onItemClick(int p) {
        try {
            rlContent.setVisibility(View.VISIBLE);
            rlNotification.setVisibility(View.VISIBLE);
            imageViewsearch.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            hideKeyboard(this);
            sliderAdapter.selectItem(p);
            switch (p) {
                //Leaderboard
                case 0:
                    if (currentFragment != null && !(currentFragment instanceof LeaderboardFragment)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deep_linking", "All");
                        // The leaderboard receives deep_linking "All" and an empty "_index"
                        // argument.
                        bundle.putString("_index", "");
                        Fragment fragment = new LeaderboardFragment();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragment.setArguments(bundle);
                        fragmentTransaction.replace(R.id.container, fragment);
                        fragmentTransaction.commit();
                    }
                    break;

                //Courses
                case 1:
                    if (currentFragment != null && !(currentFragment instanceof CoursesFragment)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deep_linking", "All");
                        Fragment fragment = new CoursesFragment();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragment.setArguments(bundle);
                        fragmentTransaction.replace(R.id.container, fragment);
                        fragmentTransaction.commit();
                    }
                    break;

                //Survey
                case 2:
                    if (currentFragment != null && !(currentFragment instanceof SurveyListFragment)) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container, new SurveyListFragment());
                        fragmentTransaction.commit();
                    }
                    break;
                //Poll
                case 3:
                    if (currentFragment != null && !(currentFragment instanceof PollsFragment)) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container, new PollsFragment());
                        fragmentTransaction.commit();
                    }
                    break;

                //Last Game Summary
                case 4:
                    // Either summary screen counts as already showing the last game, so this pick
                    // does nothing while ResultFragment or OnePlrSummaryFragment is current.
                    if (currentFragment != null && !(currentFragment instanceof ResultFragment) && !(currentFragment instanceof OnePlrSummaryFragment)) {
                        showGameSummary();
                    }
                    break;
                //Account
                case 5:
                    if (currentFragment != null && !(currentFragment instanceof PurchaseFragment)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deep_linking", "All");
                        Fragment fragment = new PurchaseFragment();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragment.setArguments(bundle);
                        fragmentTransaction.replace(R.id.container, fragment);
                        fragmentTransaction.commit();
                    }
                    break;

                //Feedback
                case 6:
                    FeedbackFragment fragment = new FeedbackFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.commit();
                    break;

                case 7:
                    FAQFragment fAQFragment = new FAQFragment();
                    FragmentTransaction fAQFragmentTransaction = fragmentManager.beginTransaction();
                    fAQFragmentTransaction.replace(R.id.container, fAQFragment);
                    fAQFragmentTransaction.commit();
                    break;
                //Logout
                case 8:
                    // Logout is not a screen, so the highlight set above is cleared again before
                    // the confirmation dialog opens.
                    sliderAdapter.clearSelection();
                    showLogoutDialog(BaseActivity.currentActivity, playerInfo.getPlayerId());
                    break;
            }


            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }


    /**
     * Shows a logout confirmation in a dialog whose default progress layout is replaced by a
     * custom message layout on a transparent background. It is skipped while the activity is
     * finishing, since a window cannot be attached to a finishing activity. Yes dismisses the
     * dialog and starts logoutPlayer; No and the back key only dismiss it.
     */
    public void showLogoutDialog(Context context, String playerId){
        try {
            if (!isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(this, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView tv_loading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);

                tv_loading.setText(messages.getString("LOGOUT_MSG"));

                Button tv_yes = (Button) dialog.findViewById(R.id.tv_yes);
                tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        logoutPlayer(playerId);
                    }
                });

                Button tv_no = (Button) dialog.findViewById(R.id.tv_no);
                tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        // Acts on key release only, so one back press dismisses once. Returning
                        // false leaves the event unconsumed for the dialog's default handling.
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
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Posts a logout for the given player and, on a usable reply, clears local state and finishes
     * the activity. Nothing happens when checkInternet reports no connection.
     */
    public final void logoutPlayer(String playerId) {
        if (checkInternet())
            try {

                final ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrlSecond, "logout");
                apiRequest.params.put("player_id", playerId);
                apiRequest.method = "Post";

                Handler.Callback callback = new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        String res = (String) msg.obj;

                        // A null reply or the text "Try again!", in any case, counts as failure:
                        // no local data is removed and the activity stays open. Any other reply
                        // counts as success.
                        if (res != null && !"Try again!".equalsIgnoreCase(res)) {
                            // Cleanup runs before finish(), so the leaderboard, login flag,
                            // application data and courses are already cleared, and the default
                            // store restored, when the screen closes.
                            keyValueStore.clearLeaderboard();
                            keyValueStore.setUserLoggedOut(playerId);

                            application.setPaused(false);
                            application.onFlagRefreshed(false);
                            keyValueStore.deleteApplicationData();
                            keyValueStore.deleteCourses();
                            application.useDefaultStore();

                            finish();
                        }
                        // true marks the message as handled whether or not logout succeeded.
                        return true;
                    }
                };
                RequestTask requestTask = new RequestTask(this, new Handler(callback), 1, "Updating");
                requestTask.execute(apiRequest);
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
    }


    /**
     * Receives the notification broadcast and bumps the unread count badge.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                if (intent.getAction().equals("com.cynolix.DO_SOMETHING")) {
                    AppLog.logDebug("Velvavel", "BroadcastReceiver");
                    keyValueStore = AppDatabase.getInstance(context);
                    Event user = keyValueStore.getLoggedInUser();
                    int count = 1;
                    if (user.getTime() != null) {
                        count = Integer.parseInt(user.getTime()) + 1;
                    }
                    tvNotiCount.setVisibility(View.VISIBLE);

                    AppLog.logDebug("Velvavel", "Count-" + String.valueOf(count));
                    keyValueStore.updateNotificationCount(String.valueOf(count), user.getCategory());
                    tvNotiCount.setText(String.valueOf(count));
                }
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }
}
