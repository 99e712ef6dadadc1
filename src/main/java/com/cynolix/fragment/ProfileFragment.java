/*
 * Shows the player's profile screen and lets the player rename themselves and change their profile
 * picture. The screen holds the name, join date, employer and units, and the current goal's
 * points, rank and level badge. It also holds the streak stats and a pie chart of per-skill
 * values. onCreateView binds the views and calls loadDefaultGoal, whose stats request answers into
 * applyStartData; that builds the goal strip and chart, and a tapped strip tile comes back through
 * onGoalClick. A picture change runs showUploadConfirmDialog, requestUploadPolicy, uploadImage,
 * updatePlayerField and then setProfileImage. Server replies arrive as strings through Handler
 * callbacks fed by RequestTask, where null or "Try again!" means failure and status "201" means
 * success; fields such as goalId, statKey and currentGoalIndex carry state between these steps.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.utils.ViewPortHandler;

import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.game.CircleTransformation;
import app.game.GoalCacheRefresher;
import app.game.SessionChecker;
import app.network.ApiRequest;
import app.network.HttpApi;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.google.android.material.textfield.TextInputLayout;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.BEHorizontalProfileGoalLayout;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiEditText;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.Goal;
import com.cynolix.vo.GoalTempVO;
import com.cynolix.vo.PolicyVO;
import com.cynolix.vo.ProfileDataVO;
import com.cynolix.vo.ProfileStartData;
import com.cynolix.vo.ProfileStartVO;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the goal strip's listener so that BEHorizontalProfileGoalLayout can report a tapped
 * tile through onGoalClick with that tile's sub-skill id.
 */
public class ProfileFragment extends VelvavelDialogFragment
        implements BEHorizontalProfileGoalLayout.ProfileGoalListener {

    /**
     * Static, so every instance of this fragment shares one value; getSharedSession returns it as
     * stored.
     */
    public static AppPaths sharedSession;
    public static AppPaths getSharedSession() {
        return sharedSession;
    }
    /**
     * Fields marked BindView are filled by ButterKnife.bind in onCreateView and stay null until
     * then, so a method that reaches them earlier throws and ends in its catch block.
     */
    @BindView(R.id.icon_tootip)
    public transient ImageView imageView;
    @BindView(R.id.tv_function)
    public transient CirculerTextView tvFunctionUnit;
    @BindView(R.id.tv_busines_unit)
    public transient CirculerTextView tvBusinessUnit;
    @BindView(R.id.tv_emp)
    public transient CirculerTextView tvEmp;
    @BindView(R.id.mobiEditTextSchool)
    public transient AutoCompleteTextView etSchool;
    @BindView(R.id.mobiEditTextCompany)
    public transient AutoCompleteTextView etCompany;
    @BindView(R.id.ivlevel)
    public transient ImageView ivLevel;
    @BindView(R.id.tvlevel)
    public transient CirculerTextView tvlevel;
    @BindView(R.id.iv_menu)
    public transient ImageView ivMenu;
    @BindView(R.id.tvpoints)
    public transient CirculerTextView tvPoints;
    @BindView(R.id.tvrank)
    public transient CirculerTextView tvRank;
    @BindView(R.id.tv_username)
    public transient CirculerTextView tvUsername;
    @BindView(R.id.tv_date)
    public transient CirculerTextView tvDate;
    @BindView(R.id.tvwins_you)
    public transient CirculerTextView tvWinsYou;
    @BindView(R.id.tvrunning_you)
    public transient CirculerTextView tvRunningYou;
    @BindView(R.id.tvwins_topper)
    public transient CirculerTextView tvWinsTopper;
    @BindView(R.id.tvrunning_topper)
    public transient CirculerTextView tvRunningTopper;
    @BindView(R.id.tvUserLetters)
    public transient CirculerTextView tvUserLetters;
    @BindView(R.id.ibUserImage)
    public transient ImageView ibUserImage;
    @BindView(R.id.et_username)
    public transient MobiEditText etUsername;
    @BindView(R.id.ll_name)
    public transient LinearLayout llName;
    @BindView(R.id.tv_pipe)
    public transient CirculerTextView tvPipe;
    @BindView(R.id.tv_save)
    public transient CirculerTextView tvSave;
    @BindView(R.id.tv_cancel)
    public transient CirculerTextView tvCancel;
    /**
     * Holds the PerformanceSkillFragment opened from the points value; each such tap replaces it
     * with a new instance.
     */
    public PerformanceSkillFragment skillFragment;

    /**
     * onAttach assigns a fresh strip here, and ButterKnife.bind in onCreateView later replaces it
     * with the strip from the inflated layout.
     */
    @BindView(R.id.hgl_goal)
    public transient BEHorizontalProfileGoalLayout hglGoal;
    @BindView(R.id.ll_other_details)
    public transient CardView cvOtherDetails;
    @BindView(R.id.ll_account_setting)
    public transient CardView cvAccSetting;
    @BindView(R.id.rlSchool)
    public transient RelativeLayout rlSchool;
    @BindView(R.id.rlCompany)
    public transient RelativeLayout rlCompany;
    @BindView(R.id.progressLoadingCompany)
    public transient ProgressBar pbCompany;
    @BindView(R.id.progressLoadingSchool)
    public transient ProgressBar barProgressSchool;
    @BindView(R.id.iv_edit_icon)
    public transient ImageView ivEditIcon;
    @BindView(R.id.input_layout_name)
    public transient TextInputLayout input_layout_name;
    @BindView(R.id.rl_img)
    public transient RelativeLayout rlImg;
    @BindView(R.id.ll_profile)
    public transient ScrollView svProfile;
    @BindView(R.id.iv_no_goal)
    public transient ImageView ivNoGoal;
    @BindView(R.id.iv_no_contest)
    public transient ImageView ivNoContest;
    @BindView(R.id.chart)
    public transient PieChart mChart;
    /**
     * Reference to the player's goal array; loadDefaultGoal, onGoalClick and applyStartData each
     * reread it from playerInfo before indexing into it.
     */
    public transient Goal[] goals;
    /**
     * The goal whose points, rank and badge are on screen; its sub-skill id is what onClick passes
     * to the fragments it opens.
     */
    public transient Goal currentGoal;

    /**
     * Most recent tile object built; each qualifying goal gets a new one, so this keeps only the
     * last.
     */
    public GoalTempVO goalItem;

    @BindView(R.id.hsv_goal)
    public transient HorizontalScrollView hsvGoal;

    /**
     * Display height in pixels, read once in onCreateView; usableHeight and goalItemSize are
     * derived from it.
     */
    public transient int screenHeight;

    public transient int usableHeight;

    /**
     * Width and height in pixels of each goal tile, 17 percent of usableHeight with integer
     * division: 1920 gives 1920 * 17 / 100 = 326.
     */
    public transient int goalItemSize;

    /**
     * Index into goals of the shown goal; a search that finds no matching sub-skill id leaves the
     * previous value, so the old goal stays selected.
     */
    public transient int currentGoalIndex;

    /**
     * Sent as player_profile_id by every stats request, so it must be set from currentGoal before
     * loadProfileStats or either streak loader runs.
     */
    public transient String goalId;

    /**
     * Sent as the key parameter by both streak loaders; onClick sets it just before calling them,
     * and uploadImage also overwrites it with the upload key name.
     */
    public transient String statKey;

    /**
     * Local file whose bytes become the file part of the multipart upload body.
     */
    public transient String imageFilePath;

    /**
     * Value handed from startImageTask to LoadSkillDataTask, which reads it on its background
     * thread.
     */
    public transient String pendingImagePath;

    /**
     * Together with retryValue, holds the arguments of the last updatePlayerField call whose reply
     * was null or "Try again!"; both are written just before the retry dialog opens.
     */
    private transient String retryKey;

    private transient String retryValue;

    /**
     * Pattern yyyyMMdd'T'HHmmss in the default locale, used once in onCreateView to stamp
     * imageTimestamp.
     */
    public SimpleDateFormat dateFormat;

    /**
     * Both the upload object key and the download URL are built as player id, underscore, this
     * stamp, so they name the same object only while the stamp stays unchanged between the two
     * steps.
     */
    public String imageTimestamp;

    /**
     * Parsed reply of loadProfileStats, kept after the callback returns.
     */
    public transient ProfileStartVO profileStartVO;

    /**
     * Parsed reply of whichever streak loader answered last; both loaders write this one field.
     */
    public transient ProfileDataVO topperStatVO;

    /**
     * Name and value pairs copied in applyStartData; drawPieChart reads it, so it must be filled
     * first.
     */
    public transient ProfileStartData[] skillStats;

    /**
     * One adapter backs both the school and company autocomplete fields, so both suggest the same
     * companyNames entries.
     */
    public transient ArrayAdapter<String> nameAdapter;

    /**
     * Created empty on the first onCreateView if still null; the adapter wraps this list, so later
     * changes to it show up in both dropdowns once the adapter is notified.
     */
    public transient ArrayList<String> companyNames;
    /**
     * Arguments for fragments opened from onClick; the points and rank handlers replace it with a
     * new bundle, while the level handler writes into whatever bundle is already here.
     */
    public Bundle fragmentArgs = new Bundle();
    /**
     * Gate for the stats taps in onClick, which act only on "Yes"; applyStartData switches it to
     * "NA" when no goal qualifies for the strip, and nothing in this class sets it back.
     */
    public String hasPlayedGames = "Yes";

    /**
     * Public no-argument constructor, which the platform needs in order to recreate the fragment
     * after it is destroyed.
     */
    public ProfileFragment(){
        new AtomicBoolean();
    }

    /**
     * Each resume registers this as the activity's active fragment and takes key focus on the root
     * view, so the listener below receives hardware keys.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{
            activityRef.activeFragment = this;

            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                // The listener returns true for every key and action, consuming all of them; the
                // volume keys are therefore handled by hand below, because the default volume
                // handling no longer sees them.
                getView().setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_BACK) {

                            // Back acts on ACTION_DOWN, so one press calls goBack once and the
                            // matching ACTION_UP is consumed with no effect.
                            goBack();

                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            // Raises or lowers the volume through the activity's audio manager;
                            // FLAG_PLAY_SOUND plays a click so the change is audible.
                            activityRef.audioManager.adjustVolume(
                                    AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_PLAY_SOUND);

                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            activityRef.audioManager.adjustVolume(
                                    AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_PLAY_SOUND);

                        }
                        return true;
                    }

                });
            }

        }catch (Exception e){
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Shows message in a modal with one OK button; nothing appears if the activity is finishing,
     * and any failure while building the dialog is logged.
     */
    @SuppressWarnings({ "rawtypes", "unused" })
    public void showMessageDialog2(String message, String messageText, VelvavelActivity context) {
        try {
            if (!activityRef.isFinishing()) {
                // ProgressDialog.show is used only as a ready modal with an empty title and
                // message; the transparent background lets the custom layout's own shape show
                // instead of the default frame.
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Replacing the content after show swaps the spinner for the custom layout, so the
                // text view and OK button must be looked up in that layout afterwards.
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView tvLoadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvLoadingText.setText(message);
                Button btnOK = (Button) dialog.findViewById(R.id.tv_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

                // Back dismisses on key release; returning false still lets the dialog's own key
                // handling see the event.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();
                            }
                            catch (Exception e) {
                                AppLog.logException("Velvavel", e);
                            }
                        }
                        return false;
                    }
                });
                dialog.show();

            }
        }
        catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Shows the tapped goal's points, rank and badge and rebuilds the strip so only that tile is
     * checked; goalId changes, so later streak requests use the new goal.
     */
    @Override
    public void onGoalClick(String id) {

        try {
            goals = activityRef.playerInfo.getGoals();
            // Matches case-insensitively and keeps the last match; an id found nowhere leaves
            // currentGoalIndex unchanged.
            for (int itr =0 ; itr < goals.length ; itr++){
                if (id.equalsIgnoreCase(goals[itr].getSubSkillId())){
                    currentGoalIndex = itr;
                }
            }
            currentGoal = goals[currentGoalIndex];
            goalId = currentGoal.getGoalId();

            tvPoints.setText(currentGoal.getPoints());
            tvRank.setText(currentGoal.getRank());
            // Badge resource name from level and sub-level, both lowercased: level Gold with
            // sub-level II gives drawable/gold_ii_index, which AppUtils.getResourceId resolves to
            // an id.
            String imageId = "drawable/"+currentGoal.getcLevel().toLowerCase(Locale.getDefault())+"_"+currentGoal.getcSubLevel().toLowerCase(Locale.getDefault())+"_index";
            int myId = AppUtils.getResourceId(appContext,imageId);
            ivLevel.setImageResource(myId);

            // Tiles are rebuilt from activityRef.goals, a separate list from the playerInfo goals
            // searched above; goals with id "0" or sub-skill type contest get no tile.
            hglGoal.removeAllViews();
            for (Goal goal : activityRef.goals
                    ) {

                if (!"0".equalsIgnoreCase(goal.getGoalId()) && !"contest".equalsIgnoreCase(goal.getSubskillType())) {
                    // Made visible for each qualifying goal; this method does not hide it when
                    // none qualifies.
                    hsvGoal.setVisibility(View.VISIBLE);
                    goalItem = createGoalItem();
                    goalItem.setCheck(false);
                    if (id.equalsIgnoreCase(goal.getSubSkillId())){
                        goalItem.setCheck(true);
                    }
                    goalItem.setGoalId(goal.getGoalId());
                    goalItem.setLogo(goal.getSubskillLogo());
                    goalItem.setClevel(goal.getcLevel());
                    goalItem.setcSublevel(goal.getcSubLevel());
                    goalItem.setSkillId(goal.getSubSkillId());
                    goalItem.setSkillName(goal.getSubSkill());
                    goalItem.setColor(goal.getColor());

                    // Square tile of goalItemSize on both sides; this fragment is passed as the
                    // listener, so taps return to onGoalClick.
                    hglGoal.addGoal(goalItem, goalItemSize, goalItemSize,this);

                }

            }
        }
        catch (Exception e){
            AppLog.logException("Velvavel",e);
        }
    }

    /**
     * Factory for strip tiles; each call returns a new, unchecked-by-default object that the
     * callers fill in.
     */
    public final GoalTempVO createGoalItem() {
        return new GoalTempVO();
    }

    /**
     * Inflates and binds the layout, sets up the activity header, sizes the goal tiles, loads goal
     * stats and profile text, and wires the name-editing controls. Any exception is logged and the
     * method still returns the inflated view, or null when inflation itself failed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = null;

        try{

            v = inflater.inflate(R.layout.fragment_profile, container,
                    false);
            // Binding must come first, since every later step writes to bound views.
            ButterKnife.bind(this, v);
            // activityRef and fragmentManager are assigned here, so the methods below that use
            // them only work once onCreateView has run.
            activityRef = (VelvavelActivity) getActivity();
            fragmentManager = getActivity()
                    .getSupportFragmentManager();

            activityRef.imageViewback.setVisibility(View.VISIBLE);

            activityRef.rlHeader.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            activityRef.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            // Screen height minus the pixel size that AppUtils.dpToPx returns for 0 dp.
            usableHeight = screenHeight - AppUtils.dpToPx(activityRef, 0);
            goalItemSize = usableHeight * 17 / 100;
            // Static field on the activity class, so it points at whichever profile fragment was
            // created most recently.
            VelvavelActivity.currentFragment = this;

            activityRef.setDrawerLocked(true);

            activityRef.headerTxt
                    .setText(BaseActivity.messages.getString("PROFILE_C"));

            // loadDefaultGoal, a few steps later, overwrites this with the first goal in
            // playerInfo.
            currentGoal = BaseActivity.application.getGoal();

            activityRef.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            activityRef.responseParser = new ApiResponseParser(
                    appContext);
            activityRef.getSharedPreferences(
                    "com.cynolix", Context.MODE_PRIVATE);

            barProgressSchool.setVisibility(View.GONE);
            pbCompany.setVisibility(View.GONE);
            AppUtils appUtils = new AppUtils();
            // Creates activityRef.defaultPath, the directory that openCamera joins the token to
            // when it builds the photo file.
            appUtils.createDirectory(activityRef.defaultPath);

            isNetworkConnected(activityRef);
            SessionChecker.checkSession(activityRef);


            // The stamp is taken once per view creation and reused by the token below, the upload
            // key and the download URL.
            dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            imageTimestamp = dateFormat.format(new Date());

            if (activityRef.playerInfo.getId() != null ) {
                // Camera output file name: a fixed prefix, the player id, the stamp and .JPEG.
                // When the id is null this is skipped and any earlier token stays in place.
                activityRef.token = "northwind_img_"+activityRef.playerInfo.getId()+"_"+ imageTimestamp + ".JPEG";
                BaseActivity.lastUrl = activityRef.getProfileImageUrl();
            }

            if (activityRef.playerInfo.getName() != null) {
                String name = activityRef.playerInfo.getName();
                // Initials are shown in a circle behind the picture, so they stand in for it until
                // an image loads.
                String initials = AppUtils.getInitials(name);
                tvUserLetters.setText(initials);
            }

            // A non-empty picture URL is loaded through Picasso into a circle with the orange
            // placeholder; skipMemoryCache forces a fresh fetch. The initials stay visible during
            // the load, are hidden on success and stay visible if it fails.
            if (!"".equalsIgnoreCase(activityRef.getProfileImageUrl())) {

                tvUserLetters.setVisibility(View.VISIBLE);
                Picasso.with(appContext)
                        .load(activityRef.getProfileImageUrl())
                        .placeholder(R.drawable.circle_username_orange)
                        .transform(new CircleTransformation()).skipMemoryCache()
                        .into(ibUserImage, new Callback() {

                            @Override
                            public void onSuccess() {
                                AppLog.logDebug("Velvavel", "Success");
                                tvUserLetters.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onError() {
                                AppLog.logDebug("Velvavel", "Error");
                                tvUserLetters.setVisibility(View.VISIBLE);
                            }

                        });

            }

            // Shows the first goal and starts the stats request whose reply builds the goal strip
            // and the chart.
            loadDefaultGoal();

            if (companyNames == null) {
                companyNames = new ArrayList<>();
            }
            // The platform's single-line dropdown item layout renders each suggestion.
            nameAdapter = new ArrayAdapter<>(appContext,android.R.layout.simple_dropdown_item_1line,companyNames);
            etSchool.setAdapter(nameAdapter);
            etCompany.setAdapter(nameAdapter);

            // The header back arrow and the hardware back key both go through goBack, so both
            // behave the same.
            activityRef.imageViewback
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goBack();
                        }
                    });

            populateProfileInfo();

            etUsername.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit clears the error; afterTextChanged then sets it again whenever the
                    // field is empty, so an empty field keeps showing REQUIRE.
                    etUsername.setError(null);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if ("".equalsIgnoreCase(etUsername.getText().toString())){
                        etUsername.requestFocus();
                        etUsername
                                .setError(BaseActivity.messages
                                        .getString("REQUIRE"));
                    }
                }
            });

            // Enters edit mode by hiding the name row and showing the input with Save, separator
            // and Cancel; Cancel and a successful save reverse these same five views.
            ivEditIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    llName.setVisibility(View.GONE);
                    input_layout_name.setVisibility(View.VISIBLE);
                    tvSave.setVisibility(View.VISIBLE);
                    tvPipe.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                }
            });
            tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    llName.setVisibility(View.VISIBLE);
                    input_layout_name.setVisibility(View.GONE);
                    tvSave.setVisibility(View.GONE);
                    tvPipe.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                }
            });
            tvSave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation happens in submitUsername before any request is sent.
                    submitUsername();
                }
            });

        }
        catch (Exception e){
            AppLog.logException("Velvavel",e);
        }

        return v;
    }

    /**
     * Shows goals[0] and requests its stats. An empty goals array throws on the index, which is
     * logged, and then no stats load and the strip is not built.
     */
    public void loadDefaultGoal () {
        try {
            goals = activityRef.playerInfo.getGoals();
            currentGoal = goals[0];
            goalId = currentGoal.getGoalId();

            tvPoints.setText(currentGoal.getPoints());
            tvRank.setText(currentGoal.getRank());
            String imageId = "drawable/"+currentGoal.getcLevel().toLowerCase(Locale.getDefault())+"_"+currentGoal.getcSubLevel().toLowerCase(Locale.getDefault())+"_index";
            int myId = AppUtils.getResourceId(appContext,imageId);
            ivLevel.setImageResource(myId);
            // Runs last so that goalId already holds the first goal's id when the request is
            // built.
            loadProfileStats();

        }
        catch (Exception e){
            AppLog.logException("Velvavel",e);
        }
    }

    /**
     * Fills name, join date, employer, business and function unit and the plan ring. All steps
     * share one try, so a failure such as an unparseable created date skips every field after it.
     */
    @SuppressLint("SetTextI18n")
    public void populateProfileInfo(){

        try{
            hideMenuIfRestricted();

            tvUsername.setText(activityRef.playerInfo.getName());
            String myFormatString = "yyyy-MM-dd HH:mm:ss";
            // The created date arrives as yyyy-MM-dd HH:mm:ss and is shown as MMM dd, yyyy; both
            // formats use English so month names parse and print the same on any device language.
            Date convertedDate = new SimpleDateFormat(myFormatString, Locale.ENGLISH).parse(activityRef.playerInfo.getCreatedDate());
            String pattern = "MMM dd, yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.ENGLISH);
            String date = sdf.format(convertedDate);
            tvDate.setText("Member since "+date);
            tvEmp.setText(activityRef.playerInfo
                    .getEmployer());

            // Only a non-null, non-empty unit is shown, with its first letter uppercased: sales
            // becomes Sales. The empty check keeps substring(0, 1) from throwing.
            if (BaseActivity.application.getSession().getBusinessUnit() != null && !BaseActivity.application.getSession().getBusinessUnit().equalsIgnoreCase("")) {
                String bUnit = BaseActivity.application.getSession().getBusinessUnit();
                String bUnitCap =
                        bUnit.substring(0, 1).toUpperCase()
                                + bUnit.substring(1);

                tvBusinessUnit.setText(bUnitCap);
            }

            // Same rule as the business unit, applied to the function unit.
            if (BaseActivity.application.getSession().getFunctionUnit() != null && !BaseActivity.application.getSession().getFunctionUnit().equalsIgnoreCase("")) {
                String bUnit = BaseActivity.application.getSession().getFunctionUnit();
                String bUnitCap =
                        bUnit.substring(0, 1).toUpperCase()
                                + bUnit.substring(1);

                tvFunctionUnit.setText(bUnitCap);
            }

            // Any plan type other than free, compared ignoring case, gets the gold circle behind
            // the picture.
            if (!activityRef.playerInfo
                    .getPlanType().equalsIgnoreCase("free")) {
                rlImg.setBackground(appContext.getResources().getDrawable(R.drawable.circle_gold));

            }

        }catch (Exception e){
            AppLog.logException("Velvavel",e);
        }

    }

    /**
     * Hides the menu icon only when both conditions hold: the player's client name differs from
     * the fixed client name in the code, and the stored flag for this player is N. Any other flag,
     * including null, leaves the menu visible.
     */
    public final void hideMenuIfRestricted() {
        try {
            String isAdmin = BaseActivity.keyValueStore.getUserActive(activityRef.playerInfo.getId());
            if (!"northwind".equalsIgnoreCase(
                    activityRef.playerInfo.getClientName())) {
                if ("N".equalsIgnoreCase(isAdmin)) {
                    ivMenu.setVisibility(View.GONE);

                }
            }
        }catch (Exception e){
            AppLog.logException("Velvavel",e);
        }
    }

    /**
     * Posts getprofilestat for goalId and the player id without a key. On a 201 reply it fills the
     * player's own streaks where present and passes the per-skill data to applyStartData. Offline,
     * nothing happens.
     */
    public final void loadProfileStats() {

        if (isNetworkConnected(activityRef)) {

            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl,
                        "getprofilestat");

                request.params.put("player_profile_id", goalId);
                request.params.put("player_id", BaseActivity.application.getSession()
                        .getId());
                request.method = "Post";
                // A Handler made this way binds to the calling thread's looper, so the callback
                // runs there; the reply string arrives in msg.obj.
                Handler handler = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {

                        String response = (String) msg.obj;

                        if (response != null) {

                            if (!"Try again!".equalsIgnoreCase(response)) {

                                // The parser receives the request as well as the reply string.
                                profileStartVO = activityRef.responseParser
                                        .parseProfileStart(response, request);

                                if ("201".equalsIgnoreCase(profileStartVO
                                        .getStatus())) {

                                    if (profileStartVO.getOwnPlayStreak() != null) {
                                        tvRunningYou.setText(profileStartVO.getOwnPlayStreak());
                                    }
                                    if (profileStartVO.getOwnWinStreak() != null) {
                                        tvWinsYou.setText(profileStartVO.getOwnWinStreak());
                                    }

                                    applyStartData(profileStartVO.getProfileStartData());
                                }

                            }
                        }
                        // Failed replies are dropped without a message; true marks the message
                        // handled either way.
                        return true;
                    }
                });

                RequestTask task = new RequestTask(activityRef, handler,
                        1, "Processing");
                task.execute(request);

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }

        }
    }

    /**
     * Same request as loadProfileStats plus key = statKey, so statKey must be best_win_streak
     * beforehand, as onClick sets it. A 201 or a 404 status both show the returned value in a
     * message and write it into the topper wins field.
     */
    public final void loadWinningStreak() {

        if (isNetworkConnected(activityRef)) {

            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl,
                        "getprofilestat");

                request.params.put("player_profile_id", goalId);
                request.params.put("player_id", BaseActivity.application.getSession()
                        .getId());
                request.params.put("key", statKey);

                request.method = "Post";
                Handler handler = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {

                        String response = (String) msg.obj;

                        if (response != null) {

                            if (!"Try again!".equalsIgnoreCase(response)) {

                                topperStatVO = activityRef.responseParser
                                        .parseProfileData(response, request);

                                if ("201".equalsIgnoreCase(topperStatVO
                                        .getStatus()) || "404".equalsIgnoreCase(topperStatVO
                                        .getStatus())) {

                                    showMessage(
                                            "Topper Winning Streak is "
                                                    + topperStatVO.getValue(),
                                            "", activityRef);
                                    tvWinsTopper.setText(topperStatVO.getValue());

                                }
                            }
                        }
                        return true;
                    }
                });

                RequestTask task = new RequestTask(activityRef, handler,
                        1, "Processing");
                task.execute(request);

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }

        }
    }

    /**
     * Like loadWinningStreak, but only status 201 is accepted and the value goes to the topper
     * running field; onClick sets statKey to best_play_streak first.
     */
    public final void loadRunningStreak() {

        if (isNetworkConnected(activityRef)) {

            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl,
                        "getprofilestat");

                request.params.put("player_profile_id", goalId);
                request.params.put("player_id", BaseActivity.application.getSession()
                        .getId());
                request.params.put("key", statKey);

                request.method = "Post";
                Handler handler = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {

                        String response = (String) msg.obj;

                        if (response != null) {

                            if (!"Try again!".equalsIgnoreCase(response)) {

                                topperStatVO = activityRef.responseParser
                                        .parseProfileData(response, request);

                                if ("201".equalsIgnoreCase(topperStatVO
                                        .getStatus())) {

                                    showMessage(
                                            "Topper Running Streak is "
                                                    + topperStatVO.getValue(),
                                            "", activityRef);
                                    tvRunningTopper.setText(topperStatVO.getValue());
                                }

                            }
                        }
                        return true;
                    }
                });

                RequestTask task = new RequestTask(activityRef, handler,
                        1, "Processing");
                task.execute(request);

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }

        }
    }

    /**
     * ButterKnife routes taps on the listed views here. Points, level and rank open other
     * fragments in R.id.container, the topper values fetch a stat, and the picture opens the
     * source chooser. Every stats action requires hasPlayedGames to be Yes.
     */
    @OnClick({R.id.tvpoints,R.id.tvrank,R.id.tvwins_topper, R.id.tvrunning_topper, R.id.icon_tootip, R.id.ivlevel, R.id.ibUserImage})
    public void onClick(View view){
        try {
            switch (view.getId()) {

                case R.id.tvpoints:
                    if (hasPlayedGames.equalsIgnoreCase("Yes")) {
                        fragmentArgs = new Bundle();
                        fragmentArgs.putString("goal", currentGoal.getSubSkillId());
                        fragmentArgs.putString("title", "profile_call");
                        fragmentArgs.putString("_index", "0");
                        skillFragment = new PerformanceSkillFragment();
                        if (skillFragment != null) {
                            // The replace is committed with no back-stack entry, so this fragment
                            // is removed rather than kept underneath the new one.
                            FragmentTransaction transaction = fragmentManager
                                    .beginTransaction();
                            skillFragment.setArguments(fragmentArgs);
                            transaction.replace(R.id.container, skillFragment);
                            transaction.commit();
                        }
                    }
                    break;

                case R.id.ivlevel:
                    if (hasPlayedGames.equalsIgnoreCase("Yes")) {
                        // Writes into the existing fragmentArgs instead of a new bundle, so keys
                        // left by an earlier rank tap, such as deep_linking, are passed along too.
                        fragmentArgs.putString("title", "profile_call");
                        fragmentArgs.putString("goal", currentGoal.getSubSkillId());
                        fragmentArgs.putString("_index", "1");

                        Fragment fr = new PerformanceSkillFragment();
                        FragmentTransaction transaction = fragmentManager
                                .beginTransaction();
                        fr.setArguments(fragmentArgs);
                        transaction.replace(R.id.container, fr);
                        transaction.commit();
                    }
                    break;
                case R.id.tvrank:
                    if (hasPlayedGames.equalsIgnoreCase("Yes")) {
                        fragmentArgs = new Bundle();
                        fragmentArgs.putString("title", "profile_call");
                        // The leaderboard receives the goal's sub-skill id as deep_linking and
                        // profile_call as both title and _index.
                        fragmentArgs.putString("deep_linking", currentGoal.getSubSkillId());
                        fragmentArgs.putString("_index", "profile_call");
                        Fragment fr = new LeaderboardFragment();
                        FragmentTransaction transaction = fragmentManager
                                .beginTransaction();
                        fr.setArguments(fragmentArgs);
                        transaction.replace(R.id.container, fr);
                        transaction.commit();
                    }
                    break;

                case R.id.tvrunning_topper:
                    if (hasPlayedGames.equalsIgnoreCase("Yes")) {
                        // statKey has to be set before the loader runs, because the loader reads
                        // it while building its request.
                        statKey = "best_play_streak";
                        loadRunningStreak();
                    } else {
                        showMessage("You haven't played any games yet to show below stats","",activityRef);
                    }
                    break;
                case R.id.tvwins_topper:
                    if (hasPlayedGames.equalsIgnoreCase("Yes")) {
                        statKey = "best_win_streak";
                        loadWinningStreak();
                    } else {
                        showMessage("You haven't played any games yet to show below stats","",activityRef);
                    }
                    break;
                case R.id.icon_tootip:


                    e.c.a.a.g.j builder = new e.c.a.a.g.j(appContext);
                    builder.a(view);

                    // Html.fromHtml renders the b and br tags; the \n characters inside the string
                    // are treated as ordinary whitespace by HTML parsing, so line breaks come only
                    // from br.
                    builder.a(Html.fromHtml("<b>Winning Streak :</b> A consecutive sequence " +
                            "\nof winning games.<b><br>Running Streak :</b>Playing minimum of 1 " +
                            "\ngame, every single day."));
                    builder.b(Gravity.TOP);
                    builder.f(true);
                    builder.c(true);
                    builder.b(true);

                    builder.c(R.dimen.simpletooltip_max_width);
                    builder.a(R.layout.tooltip_custom, R.id.tv_text);
                    builder.a(getResources().getColor(R.color.yellow));
                    builder.d(true);
                    e.c.a.a.g tooltip = builder.a();

                    if (tooltip.g()) {
                        tooltip.e();
                    }
                    tooltip.h();


                    break;
                case R.id.ibUserImage:
                    showImageSourceDialog();
                    break;

            }
        }catch (Exception e){
            AppLog.logException("Velvavel",e);
        }
    }

    /**
     * Two-button chooser built on the restart layout: the Yes button is relabeled Camera and the
     * No button Gallery. Each button dismisses the dialog before checking permissions. Nothing
     * appears while the activity is finishing.
     */
    public void showImageSourceDialog() {
        if (!activityRef.isFinishing()) {

            final ProgressDialog dialog = ProgressDialog.show(activityRef, "",
                    "", true);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_message_restart);
            CirculerTextView tvLoadingText = (CirculerTextView) dialog
                    .findViewById(R.id.tv_loading);
            tvLoadingText.setText(BaseActivity.messages.getString("CHOOSE_A_PIC"));
            Button btnYes = (Button) dialog.findViewById(R.id.tv_yes);
            btnYes.setText(BaseActivity.messages.getString("CAMERA"));
            btnYes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // 0 is PackageManager.PERMISSION_GRANTED. The camera path needs both camera
                    // and storage-write permission; if either is missing both are requested under
                    // code 108, and this handler does not open the camera afterwards.
                    if (ContextCompat.checkSelfPermission(ProfileFragment.this.getActivity(), "android.permission.CAMERA") == 0 && ContextCompat.checkSelfPermission(ProfileFragment.this.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 ) {
                        openCamera();

                    } else {
                        ActivityCompat.requestPermissions(ProfileFragment.this.getActivity(), new String[] { "android.permission.CAMERA" , "android.permission.WRITE_EXTERNAL_STORAGE"}, 108);
                    }

                }
            });

            Button btnNo = (Button) dialog.findViewById(R.id.tv_no);
            btnNo.setText(BaseActivity.messages.getString("GALLERY"));
            btnNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (ContextCompat.checkSelfPermission(ProfileFragment.this.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {

                        // Picks JPEG images through a chooser; because the activity starts it, the
                        // result is delivered to the activity's result callback under request code
                        // 1, not to this fragment.
                        Intent intent2 = new Intent(Intent.ACTION_PICK);
                        intent2.setType("image/jpeg");

                        activityRef.startActivityForResult(
                                Intent.createChooser(intent2,
                                        BaseActivity.messages.getString("SELECT_PICTURE")),
                                1);
                    } else {
                        // Only storage permission is requested here, under code 107.
                        ActivityCompat.requestPermissions(ProfileFragment.this.getActivity(), new String[] { "android.permission.WRITE_EXTERNAL_STORAGE"}, 107);
                    }


                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                     KeyEvent event) {

                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();

                            } catch (Exception e) {
                                AppLog.logException("Velvavel", e);
                            }
                        }
                    }
                    return false;
                }
            });
            dialog.show();

        }
    }

    /**
     * appContext is set here, before onCreateView, which relies on it for Picasso, the adapter and
     * resource lookups.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        hglGoal = new BEHorizontalProfileGoalLayout(context);

    }

    /**
     * Factory for skill stat entries; applyStartData calls it once per copied entry.
     */
    public final ProfileStartData createProfileStartData() {
        return new ProfileStartData();
    }

    /**
     * Scratch entry reused by the copy loop in applyStartData; after the loop it refers to the
     * last copied entry.
     */
    public ProfileStartData currentSkillStat;

    /**
     * Builds the goal strip with the first qualifying goal checked and shown, or switches every
     * stat to NA when none qualifies. It then copies the skill values and draws the pie chart only
     * if some value is non-zero. skillStatArray must not be null, since its length is read before
     * the try.
     */
    public final void applyStartData(ProfileStartData[] skillStatArray) {

        skillStats = new ProfileStartData[skillStatArray.length];

        try {

            // Tiles come from activityRef.goals minus id "0" and contest type, and counter counts
            // tiles, so only the first one made is checked. Example: goals 0, 12 and 15, where 15
            // is a contest, give one tile, 12, checked.
            hglGoal.removeAllViews();
            int counter = 0;
            String firstGoalId = "";

            for (Goal goal : activityRef.goals
                    ) {
                if (!"0".equalsIgnoreCase(goal.getGoalId()) && !"contest".equalsIgnoreCase(goal.getSubskillType())) {
                    hsvGoal.setVisibility(View.VISIBLE);
                    goalItem = createGoalItem();
                    goalItem.setCheck(false);
                    if (counter == 0) {
                        goalItem.setCheck(true);
                        firstGoalId = goal.getSubSkillId();
                    }

                    goalItem.setGoalId(goal.getGoalId());
                    goalItem.setLogo(goal.getSubskillLogo());
                    goalItem.setClevel(goal.getcLevel());
                    goalItem.setcSublevel(goal.getcSubLevel());
                    goalItem.setSkillId(goal.getSubSkillId());
                    goalItem.setColor(goal.getColor());
                    goalItem.setSkillName(goal.getSubSkill());

                    hglGoal.addGoal(goalItem, goalItemSize, goalItemSize,this);

                    counter = counter + 1;
                }
            }
            if (counter >= 1){
                AppLog.logDebug("Velvavel","counter-"+counter);
                AppLog.logDebug("Velvavel","firstGoalId-"+firstGoalId);
                goals = activityRef.playerInfo.getGoals();
                // Finds the checked tile's goal in the playerInfo array by sub-skill id, keeping
                // the last match, so the points, rank and badge shown belong to the checked tile.
                for (int itr =0 ; itr < goals.length ; itr++){
                    if (firstGoalId.equalsIgnoreCase(goals[itr].getSubSkillId())){
                        currentGoalIndex = itr;
                    }
                }
                currentGoal = goals[currentGoalIndex];
                goalId = currentGoal.getGoalId();

                tvPoints.setText(currentGoal.getPoints());
                tvRank.setText(currentGoal.getRank());
                String imageId = "drawable/"+currentGoal.getcLevel().toLowerCase(Locale.getDefault())+"_"+currentGoal.getcSubLevel().toLowerCase(Locale.getDefault())+"_index";
                int myId = AppUtils.getResourceId(appContext,imageId);
                ivLevel.setImageResource(myId);
            }
            // No tile at all: every stat reads NA, the no-goal image replaces the level badge, and
            // hasPlayedGames becomes NA, which turns off the stat taps in onClick.
            if (counter == 0) {
                ivNoGoal.setVisibility(View.VISIBLE);
                tvlevel.setVisibility(View.VISIBLE);
                tvPoints.setText("NA");
                tvRank.setText("NA");
                tvlevel.setText("NA");
                ivLevel.setVisibility(View.GONE);
                tvWinsYou.setText("NA");
                tvRunningTopper.setText("NA");
                tvWinsTopper.setText("NA");
                tvRunningYou.setText("NA");
                hasPlayedGames = "NA";

            }

            // hasContest turns true on the first value whose text is not "0"; the test is textual,
            // so "0.0" counts as non-zero. Example: values 0 and 0 show the no-contest image,
            // values 0 and 3 draw the chart.
            if (skillStatArray.length > 0) {
                boolean hasContest = false;
                for (int i = 0; i < skillStatArray.length; i++) {

                    currentSkillStat = createProfileStartData();

                    if (i < skillStatArray.length) {
                        currentSkillStat.setName(skillStatArray[i].getName());
                        currentSkillStat.setValue(skillStatArray[i].getValue());
                        if (!skillStatArray[i].getValue().equalsIgnoreCase("0")) {
                            hasContest = true;
                        }

                        AppLog.logDebug("Velvavel", "Rate"+skillStatArray[i].getName());
                    }

                    skillStats[i] = currentSkillStat;

                    AppLog.logDebug("Velvavel", "Array"+skillStatArray[i]);

                }
                // Made visible first, then hidden again below when every value is "0".
                mChart.setVisibility(View.VISIBLE);

                if (hasContest) {
                    drawPieChart();
                } else {
                    mChart.setVisibility(View.GONE);
                    ivNoContest.setVisibility(View.VISIBLE);
                    ivNoContest.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMessage("You haven't played any games yet to show below stats","",activityRef);
                        }
                    });
                }

            } else {
                // An empty array takes the same no-contest path as an all-zero one, including the
                // tap message.
                mChart.setVisibility(View.GONE);
                ivNoContest.setVisibility(View.VISIBLE);
                ivNoContest.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMessage("You haven't played any games yet to show below stats","",activityRef);
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * One slice per skillStats entry, sized by its value parsed as a float and colored with
     * AppUtils.colorPalette at the same index. The palette therefore needs at least as many colors
     * as entries, and every value must parse as a number. Labels sit outside the slices, legend
     * and description are off, and touch is disabled.
     */
    public final void drawPieChart(){

        ArrayList<PieEntry> yVals = new ArrayList<>();

        for (int i = 0; i < skillStats.length; i++){
            yVals.add(new PieEntry(Float.parseFloat(skillStats[i].getValue()), skillStats[i].getName()));
        }

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // Entry i gets palette color i, so slice colors follow the order of the stats.
        for (int i = 0; i < skillStats.length; i++) {

            xVals.add(skillStats[i].getName());
            colors.add(AppUtils.colorPalette[i]);

        }

        PieDataSet dataSet = new PieDataSet(yVals, "Skill Graph");
        PieData data = new PieData(dataSet);

        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new PercentValueFormatter());
        dataSet.setValueTextSize(14f);


        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(8f);

        mChart.setData(data);
        dataSet.setColors(colors);

        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        mChart.setTouchEnabled(false);

        // invalidate makes the chart redraw with the data set above.
        mChart.invalidate();
    }

    /**
     * Empty text shows REQUIRE and returns focus to the field; any other text, including only
     * spaces, goes to updatePlayerName.
     */
    public final void submitUsername() {

        if ("".equalsIgnoreCase(etUsername.getText().toString())) {
            etUsername.setError(BaseActivity.messages.getString("REQUIRE"));
            etUsername.requestFocus();

        } else {
            updatePlayerName(etUsername.getText().toString());
        }
    }

    /**
     * Posts updateplayer with the player id, the new name and the fixed client name. On 201 it
     * leaves edit mode, shows the new name and saves it in the local store with email and id. It
     * then refreshes cached goals and updates the activity's name. Another status shows the
     * server's message, and a null or "Try again!" reply opens the retry dialog with code 1.
     */
    public final void updatePlayerName(final String name) {

        try {

            if (isNetworkConnected(activityRef)) {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl,
                        "updateplayer");
                request.params.put("id", activityRef.playerInfo.getId());
                request.params.put("name",name);
                request.params.put("client_name", "northwind");

                request.method = "Post";

                Handler handler = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message message) {

                        String response = (String) message.obj;

                        if (response != null) {

                            if (!"Try again!".equalsIgnoreCase(response)) {

                                CommonResVO playerRespVO = null;
                                playerRespVO = activityRef.responseParser
                                        .parseCommonResponse(response, request);

                                if ("201".equalsIgnoreCase(playerRespVO.getStatus())) {

                                    showMessageDialog2(playerRespVO.getMsg(),
                                            BaseActivity.messages.getString("PROFILE_C"), activityRef);
                                    llName.setVisibility(View.VISIBLE);
                                    input_layout_name.setVisibility(View.GONE);
                                    tvSave.setVisibility(View.GONE);
                                    tvPipe.setVisibility(View.GONE);
                                    tvCancel.setVisibility(View.GONE);

                                    tvUsername.setText(name);
                                    String bUnit = name;
                                    BaseActivity.keyValueStore.updateUserName(bUnit, activityRef.playerInfo.getEmail(), activityRef.playerInfo.getId());
                                    GoalCacheRefresher.refreshGoals(appContext);
                                    activityRef.setUserName(name);

                                } else {
                                    showMessage(playerRespVO.getMsg(),
                                            BaseActivity.messages.getString("PROFILE_C"), activityRef);
                                }
                                // Returning here means the retry dialog below opens only for a
                                // null or "Try again!" reply.
                                return true;

                            }

                        }
                        showRetryDialog("Slow internet connection. Try again?", 1);
                        return true;

                    }
                });

                RequestTask task = new RequestTask(activityRef, handler,
                        1, "Updating profile");
                task.execute(request);
            }
        }
        catch (Exception e)
        {

            AppLog.logException("Velvavel",e);

        }
    }

    /**
     * retryCode 0 replays updatePlayerField with the key and value of the last failed player
     * field update. Any other code makes "Yes" only dismiss the dialog.
     */
    public final void showRetryDialog(String message, final int retryCode) {
        try {

            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                 // Uses the same restart layout as the picture chooser but keeps the button labels
                 // defined by the layout.
                 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                 dialog.setContentView(R.layout.dialog_message_restart);
                 CirculerTextView tvLoadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                 tvLoadingText.setText(message);
                 Button btnYes = (Button) dialog.findViewById(R.id.tv_yes);
                 // Yes reads retryKey and retryValue when tapped, not when the dialog opened, so a
                 // later failed update overwrites what gets replayed.
                 btnYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (retryCode == 0) {
                            updatePlayerField(retryKey, retryValue);
                        }
                    }
                 });

                 Button btnNo = (Button) dialog.findViewById(R.id.tv_no);
                 btnNo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                 });

                 dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                               try {
                                   dialog.dismiss();

                               } catch (Exception e) {
                                   AppLog.logException("Velvavel", e);
                               }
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
     * Asks before uploading. Yes starts requestUploadPolicy with keyName as the upload file name
     * and URL as the local file path, while No and Back only dismiss. requestUploadPolicy calls
     * back here with "Try again!" when the policy request fails, so the player can retry from this
     * dialog.
     */
    public final void showUploadConfirmDialog(String message, final String keyName, final String URL) {
        try {

            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                 dialog.setContentView(R.layout.dialog_message_restart);
                 CirculerTextView tvLoadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                 tvLoadingText.setText(message);
                 Button btnYes = (Button) dialog.findViewById(R.id.tv_yes);
                 btnYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        requestUploadPolicy(keyName, URL);
                    }
                 });

                 Button btnNo = (Button) dialog.findViewById(R.id.tv_no);
                 btnNo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                 });

                 dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                         KeyEvent event) {

                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                              try {
                                  dialog.dismiss();

                              } catch (Exception e) {
                                  AppLog.logException("Velvavel", e);
                              }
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
     * Hides the keyboard and closes an open drawer. If the account-settings card is showing, Back
     * only swaps back to the other-details card; otherwise a DashboardFragment with title
     * ProfileActivity replaces this fragment.
     */
    public void goBack() {

        try{
            activityRef.hideKeyboard(appContext);

            if (activityRef.drawer
                    .isDrawerOpen(Gravity.START)) {
                activityRef.drawer.closeDrawer(Gravity.START);
            }
            tvUsername.setVisibility(View.VISIBLE);
            if (cvAccSetting.getVisibility() == View.VISIBLE) {
                cvOtherDetails.setVisibility(View.VISIBLE);
                cvAccSetting.setVisibility(View.GONE);

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", "ProfileActivity");
                Fragment fr = new DashboardFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                fr.setArguments(bundle);
                transaction.replace(R.id.container, fr);
                transaction.commit();
            }

        }catch (Exception e){
            AppLog.logException("Velvavel",e);
        }

    }

    /**
     * The output path is the directory string joined to the token with no separator, so
     * defaultPath must end with its own separator. The token must already be set by
     * onCreateView.
     */
    public void openCamera() {
        try {

            File file = new File(activityRef.defaultPath + activityRef.token);

            // Uri.fromFile gives a file URI that the camera app writes the photo into.
            Uri outputFileUri = Uri.fromFile(file);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    outputFileUri);

            // The activity, not this fragment, receives the photo result under request code 1337.
            // Any failure here, such as no app handling the capture intent, is logged and shows
            // CAMERA_ERROR.
            activityRef.startActivityForResult(cameraIntent, 1337);

        } catch (Exception e) {

            showMessage(
                    BaseActivity.messages.getString("CAMERA_ERROR"),
                    BaseActivity.messages.getString("PROFILE_C"), activityRef);
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Requests a signed upload policy for the bucket named by the S3_IMAGE_BUCKET app key. It then
     * hands the policy, signature and access key id to uploadImage with content type image/png and
     * key name image. Offline, nothing happens.
     */
    public void requestUploadPolicy(final String fileName, final String filePath) {
        if (isNetworkConnected(activityRef)) {
            try {

                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "getsignpolicy");
                request.params.put("bucket", BaseActivity.keyValueStore.getAppKey("S3_IMAGE_BUCKET"));
                request.method = "Post";
                final Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(final Message message) {
                        final String response = (String) message.obj;
                        // A failed policy request reopens the confirm dialog with "Try again!" and
                        // the same file name and path, so Yes retries from this step.
                        if (response == null || "Try again!".equalsIgnoreCase(response)) {
                            showUploadConfirmDialog("Try again!", fileName, filePath);
                        } else {
                            final PolicyVO policyVO = activityRef.responseParser.parsePolicy(response, request);
                            uploadImage(fileName, filePath, activityRef.playerInfo.getId(), "image/png", policyVO.getPolicy(), policyVO.getSign(), BaseActivity.keyValueStore.getAppKey("S3_IMAGE_UPLOAD_URL"), BaseActivity.keyValueStore.getAppKey("S3_IMAGE_BUCKET"), "image", policyVO.getAWSAccesskeyId());
                        }
                        return true;
                    }
                });
                new RequestTask(activityRef, handler, 0, "Processing").execute(request);
            } catch (Exception e2) {
                AppLog.logException("Velvavel", e2);
            }
        }
    }

    /**
     * Uploads the local file as a multipart form POST to the S3_IMAGE_UPLOAD_URL app key, under
     * the object key player id, underscore, imageTimestamp. On a 2xx reply it builds the matching
     * download URL and records it with updatePlayerField. Nothing happens offline or while the
     * activity is finishing.
     */
    public void uploadImage(final String fileName, final String filePath, final String playerId, final String contentType, final String policy, final String signature, final String URL, final String watchBucket, final String keyName, final String AWSAccessKeyId) {
        if (isNetworkConnected(activityRef) && !activityRef.isFinishing()) {
            try {
                // The connecting dialog stays up until the upload callback dismisses it, or until
                // Back is released.
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                 dialog.setContentView(R.layout.dialog_message_connecting);

                 // These fields record the key and local file of this upload.
                 statKey = keyName;
                 imageFilePath = filePath;

                 dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                               try {
                                   dialog.dismiss();

                               } catch (Exception e) {
                                   AppLog.logException("Velvavel", e);
                               }
                            }
                        }
                        return false;
                    }
                 });

                 // OkHttp 2 client with 30 second connect, read and write timeouts that also
                 // retries on connection failure.
                 OkHttpClient offerclient = new OkHttpClient();
                 offerclient.setRetryOnConnectionFailure(true);
                 offerclient.setConnectTimeout(30000, TimeUnit.MILLISECONDS);
                 offerclient.setReadTimeout(30000, TimeUnit.MILLISECONDS);
                 offerclient.setWriteTimeout(30000, TimeUnit.MILLISECONDS);

                MediaType mediaType = MediaType.parse("*");
                 // Form fields are the key, a public-read ACL, success status 200, the access key
                 // id, the policy and the signature, with the file part last under fileName. S3
                 // POST uploads ignore fields placed after the file.
                 RequestBody body = new MultipartBuilder()
                                            .type(MultipartBuilder.FORM)
                                            .addFormDataPart("key", activityRef.playerInfo.getId() + "_" + imageTimestamp)
                                            .addFormDataPart("acl", "public-read")
                                            .addFormDataPart("success_action_status", "200")
                                            .addFormDataPart("AWSAccessKeyId", AWSAccessKeyId)
                                            .addFormDataPart("Policy", policy)
                                            .addFormDataPart("Signature", signature)
                                            .addFormDataPart("file",fileName,RequestBody.create(mediaType,new File(imageFilePath)))
                                            .build();
                 // enqueue runs the call asynchronously, and its callbacks run on an OkHttp worker
                 // thread rather than the UI thread.
                 offerclient.newCall(new Request.Builder().url(BaseActivity.keyValueStore.getAppKey("S3_IMAGE_UPLOAD_URL")).post(body).build()).enqueue(new com.squareup.okhttp.Callback() {
                     @Override
                     public void onFailure(final Request request, final IOException e) {
                         // A network failure only closes the dialog; no message or retry follows.
                         dialog.dismiss();
                     }

                     @Override
                     public void onResponse(final Response response) {
                         try {
                            AppLog.logDebug("Velvavel", "response" + response);
                             dialog.dismiss();
                             if (response.isSuccessful()) {
                                 // Download URL is S3_DOWNLOAD_URL, then the bucket, a slash and
                                 // the same player id and stamp used as the upload key. With id 42
                                 // and bucket pics, it ends in pics/42_ followed by the stamp.
                                 final String strURL = BaseActivity.keyValueStore.getAppKey("S3_DOWNLOAD_URL") + watchBucket+"/"+playerId+"_"+imageTimestamp;
                                 dialog.dismiss();
                                 // Called from the worker thread; updatePlayerField moves its
                                 // request onto the UI thread itself.
                                 updatePlayerField(keyName, strURL);
                             }
                         }
                         catch (Exception ex) {
                             AppLog.logException("Velvavel", ex);
                         }
                         finally {
                             try {
                                 // The body is closed whether or not the upload succeeded, which
                                 // releases the connection.
                                 response.body().close();
                             } catch (IOException ignored) {
                             }
                         }
                     }
                 });

            }
            catch (IllegalArgumentException e3) {
                // An IllegalArgumentException, for instance from an unparseable URL in
                // Request.Builder, falls back to startImageTask with the URL parameter.
                startImageTask(URL);
            }
            catch (Exception e2) {
                AppLog.logException("Velvavel", e2);
            }
        }

    }

    /**
     * Stores URL in pendingImagePath and runs LoadSkillDataTask, which reads it in the background;
     * offline, nothing happens.
     */
    public final void startImageTask(final String URL) {
        try {

            if (isNetworkConnected(activityRef)) {
                pendingImagePath = URL;
                new LoadSkillDataTask().execute(new String[0]);
            }
        }
        catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * Posts updateplayer with the player id, email and fixed client name, adding image = value
     * only when keyName is image. A 201 reply shows the server message and, for image, applies the
     * new picture; another status shows FAILED_TO_LOAD. A null or "Try again!" reply saves the
     * arguments and opens the retry dialog with code 0.
     */
    public final void updatePlayerField(final String keyName, final String value) {
        if (isNetworkConnected(activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "updateplayer");

                if ("image".equalsIgnoreCase(keyName)) {
                    request.params.put("image", value);
                }

                request.params.put("id", activityRef.playerInfo.getId());
                request.params.put("email", activityRef.playerInfo.getEmail());
                request.params.put("client_name", "northwind");
                request.method = "Post";
                final Handler.Callback callback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(final Message message) {
                        final String response = (String) message.obj;
                        if (response != null) {
                            if (!"Try again!".equalsIgnoreCase(response)) {
                                AppLog.logDebug("Velvavel", "response" + response);
                                final CommonResVO playerRespVO = activityRef.responseParser.parseCommonResponse(response, request);
                                if ("201".equalsIgnoreCase(playerRespVO.getStatus())) {
                                    showMessage(playerRespVO.getMsg(), BaseActivity.messages.getString("PROFILE_C"), activityRef);
                                    if ("image".equalsIgnoreCase(keyName)) {
                                        setProfileImage(value);
                                    }
                                }
                                else {
                                    showMessage(BaseActivity.messages.getString("FAILED_TO_LOAD"), "", activityRef);
                                }
                                return true;
                            }
                        }
                        retryKey = keyName;
                        retryValue = value;
                        showRetryDialog("Slow internet connection. Try again?", 0);
                        return true;
                    }
                };

                // uploadImage calls this from an OkHttp worker thread, so starting the task must
                // be posted to the UI thread.
                activityRef.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // the handler is created here so that it binds to the UI thread
                        final RequestTask task = new RequestTask(activityRef, new Handler(callback), 0, "Processing");
                        task.execute(request);
                    }
                });
            }
            catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
        }
    }

    /**
     * Saves the new URL in the local store and in the session, refreshes cached goals and asks the
     * activity to reload its picture. It then evicts the activity's current image URL from
     * Picasso's cache and loads the new URL into the profile view as a circle. The initials are
     * reset first and stay visible until the image loads.
     */
    public final void setProfileImage(final String imageUrl) {
        try {
            if (activityRef.playerInfo.getName() != null) {
                final String name = activityRef.playerInfo.getName();
                final String initials = AppUtils.getInitials(name);
                tvUserLetters.setText(initials);
            }
            BaseActivity.keyValueStore.updateProfileImage(imageUrl,activityRef.playerInfo.getId());
            BaseActivity.application.getSession().setImage(imageUrl);
            GoalCacheRefresher.refreshGoals(appContext);
            activityRef.loadProfileImage();
            Picasso.with(appContext).invalidate(activityRef.getProfileImageUrl());
            AppLog.logDebug("Velvavel", "imagePath"+activityRef.getProfileImageUrl());
            AppLog.logDebug("Velvavel", "path"+imageUrl);
            tvUserLetters.setVisibility(View.VISIBLE);
            Picasso.with(appContext).load(imageUrl).placeholder(R.drawable.circle_username_orange).transform(new CircleTransformation()).skipMemoryCache().into(ibUserImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        AppLog.logDebug("Velvavel", "Success");
                        tvUserLetters.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        AppLog.logDebug("Velvavel", "Error");
                        tvUserLetters.setVisibility(View.VISIBLE);
                    }
            });
        }
        catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Calls HttpApi.reportException off the UI thread with the player id and pendingImagePath,
     * using "1" as the id when the player id is null. Any exception is logged and null is
     * returned.
     */
    public class LoadSkillDataTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(final String... params) {

            String response = null;

            try {
                if (activityRef.playerInfo.getId() == null) {
                     response = HttpApi.reportException("1", pendingImagePath);
                } else {
                    response = HttpApi.reportException(activityRef.playerInfo.getId(), pendingImagePath);
                }
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }

            return response;
        }

    }
    /**
     * Formats pie values as whole numbers with thousands grouping and a percent sign, without
     * scaling the value: 12.6 gives 13% and 1234.4 gives 1,234%.
     */
    public class PercentValueFormatter implements IValueFormatter
    {
        public DecimalFormat mFormat;

        public PercentValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + "%";
        }
    }


}
