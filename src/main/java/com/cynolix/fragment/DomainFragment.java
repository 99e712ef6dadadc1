/*
 * Lets the user browse skills cached in BaseActivity.keyValueStore, narrow them with a search box,
 * read a contest's overview and rules in a WebView, and then either open SkillFragment or register
 * the skill as a goal on the server. onCreateView picks the starting screen from the "ADD SKILL"
 * and "is_back" arguments and from the application's stored API values. populateSkillLayouts or
 * filterSkills then fills hlTech, whose tiles call back into onSkillClick. onSkillClick records
 * the chosen skill in shared fields (selectedSkill, skillId, domainId, skillName, skillMode), and
 * the later dialogs and requests read those fields. Server calls go through RequestTask with a
 * Handler callback, and each treats a null reply or the text "Try again!" as a failed connection
 * that leads to a retry dialog. The dialogs reuse ProgressDialog with a custom layout and lead
 * from one to the next: terms, then payment, then the canadd check, which for contest-type skills
 * ends in the addgoal request.
 */
package com.cynolix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.velvavel.adapter.TextPagerAdapter;
import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.LoginDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.activity.LoginActivity;
import com.cynolix.customview.BEHorizontalSkillLayout;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiEditText;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.AddGoalVO;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.Goal;
import com.cynolix.vo.SkillDataVO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements SkillClickListener so the tiles added to hlTech report taps to onSkillClick, and
 * OnPageChangeListener so swiping vpContest switches the WebView between overview and rules. The
 * fields context, loginActivity and fragmentManager are inherited, and they are assigned in
 * onAttach and onCreateView before any other method here uses them.
 */
public class DomainFragment extends LoginDialogFragment implements BEHorizontalSkillLayout.SkillClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_header)
    public transient ImageView ivHeader;

    @BindView(R.id.tv_contest_continue)
    public transient CirculerTextView tvContinue;

    @BindView(R.id.mobiTextView_topHeader)
    public transient CirculerTextView tvTopHeader;

    @BindView(R.id.imageViewMenu)
    public transient ImageView menuImageView;

    @BindView(R.id.tv_contest_name)
    public transient CirculerTextView tvContent;

    @BindView(R.id.ll_domain)
    public transient LinearLayout llDomain;

    @BindView(R.id.ll_business)
    public transient LinearLayout llBusiness;

    @BindView(R.id.ll_behav)
    public transient LinearLayout llBehav;

    @BindView(R.id.ll_tech)
    public transient LinearLayout llTech;

    @BindView(R.id.ll_one_plr)
    public transient LinearLayout llOnePlr;

    @BindView(R.id.imageViewPer)
    public transient ImageView ivPer;

    @BindView(R.id.ll_two_plr)
    public transient LinearLayout llTwoPlr;

    @BindView(R.id.hl_behav)
    public transient BEHorizontalSkillLayout hlBehav;

    @BindView(R.id.hl_buss)
    public transient BEHorizontalSkillLayout hlBusiness;

    @BindView(R.id.hl_tech)
    public transient BEHorizontalSkillLayout hlTech;

    @BindView(R.id.web_contest)
    public transient WebView webContest;

    @BindView(R.id.rl_contest_details)
    public transient RelativeLayout rlContestDetails;

    @BindView(R.id.rl_search)
    public transient RelativeLayout rlSearchSkill;

    @BindView(R.id.ll_contest_header)
    public transient LinearLayout llContestHeader;

    @BindView(R.id.mobiEditSearchSkill)
    public transient MobiEditText etSearchSkill;

    @BindView(R.id.li_lets_continue)
    public transient LinearLayout llContinue;

    @BindView(R.id.view_overview)
    public transient View viewOverview;

    @BindView(R.id.view_rules2)
    public transient View viewRules;

    @BindView(R.id.btn_overview)
    public transient Button btnOverview;

    @BindView(R.id.btn_rules)
    public transient Button btnRules;

    /**
     * Static, so every instance of this fragment shares it. onCreateView assigns it from the
     * activity's Application, and onSkillClick, checkCanAddSkill and openSkillFragment use it to
     * reach the API store and the offline flag.
     */
    public static BuildEmployApplication employApplication;
    /**
     * The current network's country code from TelephonyManager. It is sent as "country" in the
     * assess request and reused when the retry dialog calls fetchAssessments again.
     */
    public transient String countryIso;
    /**
     * Name of the last two-player skill tapped. It is written into the API store as its status
     * before SkillFragment opens.
     */
    public transient String skillName;
    /**
     * Numeric domain of the chosen skill. onSkillClick parses it from the skill, or onCreateView
     * restores it from the stored label, and it is stored back as the label when SkillFragment
     * opens.
     */
    public transient int domainId;
    /**
     * Stays 0 unless onCreateView restores it from the stored type when returning with "is_back".
     * It is passed to every addSkill call and compared against the tapped skill in onSkillClick.
     */
    public transient int selectedSkillId;
    // 0 = free, 1 = paid, 2 = secured, 3 = secured and paid
    public transient int skillMode;
    /**
     * Target completion date that addGoal sends. Only showSkillContestDetails assigns it, from the
     * ETA that matches the skill's max level.
     */
    public transient String expectedDate;
    /**
     * String id of the last two-player skill tapped in onSkillClick. It is sent as subskill_id for
     * "assess" checks and stored as the API store type.
     */
    public transient String skillId;
    @BindView(R.id.viewPagerContest)
    public transient ViewPager vpContest;

    /**
     * Shared by showPurchaseDialog, showProfileDialog and the launching notice in onSkillClick.
     * Each of them replaces the reference, and their button listeners dismiss through this field
     * when clicked.
     */
    public transient ProgressDialog progressDialog;

    /**
     * Pixel width of the default display. Each skill tile gets a third of it, minus 5 dp: if
     * dpToPx turns 5 dp into 15 px, a 1080 px screen gives 360 - 15 = 345 px per tile.
     */
    public transient int screenWidth;

    /**
     * The list currently offered. populateSkillLayouts, showSkillContestDetails and onCreateView
     * reload it from the key-value store, and filterSkills reads it without changing it.
     */
    public transient SkillDataVO[] skills;

    @BindView(R.id.imageViewback)
    public transient ImageView ivBack;

    /**
     * From the "is_back" argument. onSkillClick clears it when a skill other than the restored one
     * is tapped, and its value is forwarded to SkillFragment.
     */
    public transient Boolean isBack;

    /**
     * From the "ADD SKILL" argument. It switches the header icons, excludes skills the player
     * already has as goals, routes taps through the canadd and payment checks instead of opening
     * SkillFragment directly, and sends back navigation to VelvavelActivity.
     */
    public transient Boolean addSkillFlag;


    /**
     * The skill whose details or dialogs are active. onSkillClick, showSkillContestDetails and the
     * registered branch of onCreateView set it, and the tab buttons, payment dialogs,
     * checkCanAddSkill and addGoal read it.
     */
    public transient SkillDataVO selectedSkill;

    /**
     * One handler for eight view ids bound by ButterKnife. The switch has no default, so any other
     * id does nothing.
     */
    @OnClick({R.id.btn_overview, R.id.iv_search_cancel, R.id.btn_rules, R.id.iv_action_back, R.id.imageViewback, R.id.li_lets_continue, R.id.imageViewMenu, R.id.imageViewPer})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_search_cancel:
                    // Clearing the text fires the TextWatcher, so filterSkills runs with an empty
                    // string and redraws the full list before populateSkillLayouts redraws it
                    // again.
                    etSearchSkill.setText("");
                    menuImageView.setVisibility(View.VISIBLE);
                    rlSearchSkill.setVisibility(View.GONE);

                    // The keyboard is closed using the window token of the search field.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchSkill.getWindowToken(), 0);

                    // Rebuilds the unfiltered list and hides the contest details panel.
                    populateSkillLayouts();
                    break;
                // Leaves the contest details panel and returns to the skill list without touching
                // the search bar.
                case R.id.iv_action_back:
                    populateSkillLayouts();
                    break;
                // The back arrow and the per icon both call navigateBack. populateSkillLayouts
                // shows the per icon, with a dashboard image, instead of the arrow when
                // addSkillFlag is set.
                case R.id.imageViewback:
                    navigateBack();
                    break;
                case R.id.imageViewMenu:
                    // INVISIBLE rather than GONE keeps the menu icon's space in the header while
                    // the search bar takes its place.
                    menuImageView.setVisibility(View.INVISIBLE);
                    rlSearchSkill.setVisibility(View.VISIBLE);
                    break;
                case R.id.imageViewPer:
                    navigateBack();
                    break;

                // Selects the overview tab by colouring its button and underline, then loads the
                // contest details into the WebView. The HTML is wrapped in a div that forces black
                // text, and the base URL is empty.
                case R.id.btn_overview:
                    btnOverview.setBackgroundColor(getResources().getColor(R.color.purpal));
                    btnRules.setBackgroundColor(getResources().getColor(R.color.gray));
                    viewOverview.setBackgroundColor(getResources().getColor(R.color.purpal));
                    viewRules.setBackgroundColor(getResources().getColor(R.color.white));
                    webContest.loadDataWithBaseURL("", "<div style=\"color:" + "#" + "000000" + " ;  \">" + selectedSkill.getContestDetails() + " </div>", "text/html", "utf-8", "");
                    break;

                case R.id.btn_rules:
                    btnOverview.setBackgroundColor(getResources().getColor(R.color.gray));
                    btnRules.setBackgroundColor(getResources().getColor(R.color.purpal));
                    viewOverview.setBackgroundColor(getResources().getColor(R.color.white));
                    viewRules.setBackgroundColor(getResources().getColor(R.color.purpal));
                    webContest.loadDataWithBaseURL("", "<div style=\"color:" + "#" + "000000" + " ;  \">" + selectedSkill.getContestRules() + " </div>", "text/html", "utf-8", "");

                    break;

                // A skill with a question count that is neither null nor "0" gets the terms
                // dialog. A count of "0" or null gets the "launching" notice, and so does any
                // exception here, such as one from a null selectedSkill.
                case R.id.li_lets_continue:
                    try {
                        if (selectedSkill.getQuestionCount() != null && !"0".equalsIgnoreCase(selectedSkill.getQuestionCount())) {
                            showExitDialog();
                        } else {
                            showContestLaunchingDialog();
                        }
                    } catch (Exception e) {
                        showContestLaunchingDialog();
                    }
            }
        } catch (Resources.NotFoundException e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Inflates and binds the views, registers this instance as LoginActivity.sharedFragment,
     * resets the selection fields, reads the arguments and screen size, and then chooses one of
     * four starting states before attaching the search watcher.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_domain, container, false);
            ButterKnife.bind(this, rootView);
            loginActivity = (LoginActivity) getActivity();
            // A static reference on LoginActivity, so the activity can reach the fragment that is
            // currently shown.
            LoginActivity.sharedFragment = this;
            fragmentManager = getActivity().getSupportFragmentManager();
            LinearLayout mainHeaderLayout = (LinearLayout) rootView.findViewById(R.id.llmain_header);
            tvTopHeader.setText(getResources().getString(R.string.add_goal));
            menuImageView.setVisibility(View.VISIBLE);
            // Resets the selection so the list starts with no restored tile and the free mode.
            skillName = "";
            domainId = 0;
            selectedSkillId = 0;
            skillMode = 0;
            employApplication = (BuildEmployApplication) loginActivity.getApplication();
            loginActivity.getSharedPreferences("com.cynolix", Context.MODE_PRIVATE);

            loginActivity.responseParser = new ApiResponseParser(context);
            // getArguments() must not be null here. A missing key yields false, and the value is
            // autoboxed into the Boolean field.
            addSkillFlag = getArguments().getBoolean("ADD SKILL");
            isBack = getArguments().getBoolean("is_back");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Fills displayMetrics from the default display. Only the width is kept for sizing
            // tiles.
            loginActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            countryIso = ((TelephonyManager) loginActivity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
            // Adding a goal: show the list without the player's existing goals.
            if (addSkillFlag) {
                populateSkillLayouts();

            } else if (BaseActivity.application.isRegistered() && BaseActivity.application.getApiStore().getType() != null) {
                skills = BaseActivity.keyValueStore.getSkills();
                for (SkillDataVO skill : skills) {
                    if (BaseActivity.application.getApiStore().getType().equalsIgnoreCase(skill.getId())) {
                        selectedSkill = skill;
                        showSkillContestDetails(selectedSkill);
                    }
                }
            } else if (isBack && BaseActivity.application.getApiStore().getLabel() != null) {
                domainId = Integer.parseInt((BaseActivity.application.getApiStore().getLabel()));
                selectedSkillId = Integer.parseInt((BaseActivity.application.getApiStore().getType()));
                populateSkillLayouts();
            } else {
                populateSkillLayouts();
                fetchAssessments(countryIso);
            }

            // Attached only when setup reaches this point. Each edit re-filters from the full
            // skills array, so deleting characters widens the results again.
            etSearchSkill.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Lowercased with the default locale. filterSkills lowercases it again with
                    // the same locale, so the result is the same.
                    String text = etSearchSkill.getText().toString().toLowerCase(Locale.getDefault());
                    filterSkills(text);
                }
            });
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        // Any exception during setup is logged, and the view inflated so far is returned. The
        // result is null only if inflation itself failed.
        return rootView;
    }


    /**
     * Run by the key listener set in onResume on each back key-down. The cases are checked in
     * order: close an open search bar, leave the contest details panel, restart VelvavelActivity
     * when adding a goal, and otherwise replace this fragment with SigninFragment for a logged-in
     * user or GetStartedFragment for anyone else.
     */
    public void handleBackPress() {
        try {
            // Makes the continue button clickable again in every back path.
            llContinue.setClickable(true);
            if (rlSearchSkill.getVisibility() == View.VISIBLE) {
                etSearchSkill.setText("");
                menuImageView.setVisibility(View.VISIBLE);
                rlSearchSkill.setVisibility(View.GONE);
                populateSkillLayouts();
            } else if (rlContestDetails.getVisibility() == View.VISIBLE) {
                populateSkillLayouts();
            } else if (addSkillFlag) {
                Intent intent = new Intent(loginActivity, VelvavelActivity.class);
                intent.putExtra("title", "SplashActivity");
                loginActivity.startActivity(intent);
                loginActivity.finish();
            } else {
                if (BaseActivity.application.isLoggedIn()) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Unlike navigateBack, this SigninFragment gets no arguments.
                    fragmentTransaction.replace(R.id.container, new SigninFragment());
                    fragmentTransaction.commit();
                } else {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, new GetStartedFragment());
                    fragmentTransaction.commit();
                }
            }
        } catch (Resources.NotFoundException e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Swaps the skill list for the contest panel of the given skill: header colour, title,
     * continue label, expected date, a new pager adapter on page 0, the overview HTML and the
     * banner image.
     */
    @SuppressLint("SetTextI18n")
    public final void showSkillContestDetails(SkillDataVO skillDataVO) {
        try {
            // Reloads the full skill list, so a later filter or back press works on all skills
            // rather than a filtered subset.
            skills = BaseActivity.keyValueStore.getSkills();
            this.selectedSkill = skillDataVO;
            llDomain.setVisibility(View.GONE);
            rlContestDetails.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string.
            // The catch below then logs it, and the remaining setup for this skill is skipped.
            llContestHeader.setBackgroundColor(Color.parseColor(this.selectedSkill.getColor()));
            tvContent.setText(this.selectedSkill.getName());
            // The button text shows "coming soon" when the skill has no questions, which matches
            // the launching notice that onClick shows for the same case.
            if (this.selectedSkill.getQuestionCount() != null && !"0".equalsIgnoreCase(this.selectedSkill.getQuestionCount())) {
                tvContinue.setText(getResources().getString(R.string.lets_continue));
            } else {
                tvContinue.setText(getResources().getString(R.string.coming_soon));
            }
            // Picks the ETA for the skill's highest level, "1" to "4", and turns it into a date
            // offset. For example, max level "3" with a pro ETA of "30" calls
            // formatDateOffset(30). Any other level uses the novice ETA, and a non-numeric ETA
            // throws into the catch.
            switch (this.selectedSkill.getMaxLevel()) {
                case "1":
                    expectedDate = AppUtils.formatDateOffset(Integer.parseInt(this.selectedSkill.getNoviceEta()));
                    break;
                case "2":
                    expectedDate = AppUtils.formatDateOffset(Integer.parseInt(this.selectedSkill.getAmateurEta()));
                    break;
                case "3":
                    expectedDate = AppUtils.formatDateOffset(Integer.parseInt(this.selectedSkill.getProEta()));
                    break;
                case "4":
                    expectedDate = AppUtils.formatDateOffset(Integer.parseInt(this.selectedSkill.getChampEta()));
                    break;
                default:
                    expectedDate = AppUtils.formatDateOffset(Integer.parseInt(this.selectedSkill.getNoviceEta()));
            }
            TextPagerAdapter pagerAdapter = createPagerAdapter();

            vpContest.setAdapter(pagerAdapter);
            // Always opens on the overview page. onPageSelected keeps the tab buttons and the
            // WebView in step with later swipes.
            vpContest.setCurrentItem(0);
            vpContest.setOnPageChangeListener(this);
            webContest.loadDataWithBaseURL("", "<div style=\"color:" + "#" + "000000" + " ;  \">" + this.selectedSkill.getContestDetails() + " </div>", "text/html", "utf-8", "");
            webContest.setScrollContainer(true);
            // A banner string longer than 5 characters is loaded as a URL, with the bundled banner
            // as placeholder and error image. Anything shorter falls back to the bundled banner.
            if (!"".equalsIgnoreCase(this.selectedSkill.getLargeBanner()) && this.selectedSkill.getLargeBanner().length() > 5) {
                Picasso.with(context).load(this.selectedSkill.getLargeBanner()).error(R.drawable.banner_xxhdpi).placeholder(R.drawable.banner_xxhdpi).into(ivHeader);
            } else {
                Picasso.with(context).load(R.drawable.banner_xxhdpi).into(ivHeader);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Keeps skills whose name contains the search text, ignoring case. An empty text keeps all of
     * them. For example, "jav" keeps "Java" and "JavaScript". It then redraws the rows the same
     * way populateSkillLayouts does.
     */
    public final void filterSkills(String charText) {
        try {
            AppLog.logDebug("Velvavel", "charText" + charText);
            charText = charText.toLowerCase(Locale.getDefault());
            SkillDataVO[] skillDataVOS;
            if (charText.length() == 0) {
                skillDataVOS = skills;
            } else {
                ArrayList<SkillDataVO> arraylist = new ArrayList<SkillDataVO>();
                arraylist.clear();
                for (SkillDataVO wp : skills) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        arraylist.add(wp);
                    }
                }
                // Copies the matches into an array so both branches give addSkill loops the same
                // type.
                skillDataVOS = new SkillDataVO[arraylist.size()];
                for (int i = 0; i < arraylist.size(); i++) {
                    skillDataVOS[i] = arraylist.get(i);
                }
            }
            int widthSize = screenWidth / 3 - AppUtils.dpToPx(loginActivity, 5.0F);
            // All rows are hidden and all three layouts emptied first, so with no matches the list
            // area stays blank rather than showing stale tiles.
            llTwoPlr.setVisibility(View.GONE);
            llOnePlr.setVisibility(View.GONE);
            llBehav.setVisibility(View.GONE);
            llBusiness.setVisibility(View.GONE);
            llTech.setVisibility(View.GONE);
            hlTech.removeAllViews();
            hlBusiness.removeAllViews();
            hlBehav.removeAllViews();
            // Only the three named domains produce tiles. A skill in any other domain, such as
            // "Contest", never appears in the filtered list.
            if (skillDataVOS.length > 0) {
                for (SkillDataVO skillDataVO : skillDataVOS) {
                    // All supported domains are shown in the technology row
                    if ("Technology".equalsIgnoreCase(skillDataVO.getDomainName())
                            || "Business".equalsIgnoreCase(skillDataVO.getDomainName())
                            || "Behavioural".equalsIgnoreCase(skillDataVO.getDomainName())) {
                        llTwoPlr.setVisibility(View.VISIBLE);
                        llTech.setVisibility(View.VISIBLE);
                        hlTech.addSkill(skillDataVO, widthSize, selectedSkillId, this);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Returns a new adapter bound to the activity on each call, so every opened contest starts
     * with fresh pager state.
     */
    public final TextPagerAdapter createPagerAdapter() {
        TextPagerAdapter bannerPagerAdapter = new TextPagerAdapter(loginActivity);
        return bannerPagerAdapter;
    }


    /**
     * Back navigation for the header icons and the no-skills dialog. Unlike handleBackPress, it
     * has no step for the contest details panel, so from that panel it leaves the fragment.
     */
    public final void navigateBack() {
        try {
            llContinue.setClickable(true);
            if (rlSearchSkill.getVisibility() == View.VISIBLE) {
                etSearchSkill.setText("");
                menuImageView.setVisibility(View.VISIBLE);
                rlSearchSkill.setVisibility(View.GONE);
                populateSkillLayouts();
            } else if (addSkillFlag) {
                Intent intent = new Intent(loginActivity, VelvavelActivity.class);
                intent.putExtra("title", "SplashActivity");
                loginActivity.startActivity(intent);
                loginActivity.finish();
            } else {
                if (BaseActivity.application.isLoggedIn()) {
                    // SigninFragment gets forget and socialfail set to false and an authtype
                    // string.
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("forget", false);
                    bundle1.putBoolean("socialfail", false);
                    bundle1.putString("authtype", "Velvavel");
                    Fragment fragment = new SigninFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragment.setArguments(bundle1);
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.commit();
                } else {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, new GetStartedFragment());
                    fragmentTransaction.commit();
                }
            }
        } catch (Resources.NotFoundException e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Hides the details panel, reloads the skills from the store, and draws one tile per
     * Technology, Business or Behavioural skill into hlTech. An empty store result shows the
     * no-skills dialog, whose OK button leads back through navigateBack.
     */
    public final void populateSkillLayouts() {
        try {
            rlContestDetails.setVisibility(View.GONE);
            llDomain.setVisibility(View.GONE);
            // When adding a goal, the header offers the dashboard icon in place of the back arrow.
            // Both lead to navigateBack.
            if (addSkillFlag) {
                ivPer.setImageResource(R.drawable.dashboard_icon);
                ivPer.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
            }
            if (addSkillFlag) {
                // Needs loginActivity.playerInfo to be set already. Its goals' sub-skill ids are
                // joined with a trailing comma: goals 12 and 40 give "12,40,", which
                // getSkillsExcluding uses to leave those skills out.
                Goal[] userGoals = loginActivity.playerInfo.getGoals();
                StringBuilder userGoalIds = new StringBuilder();
                for (Goal goal : userGoals) {
                    userGoalIds.append(goal.getSubSkillId());
                    userGoalIds.append(",");
                }
                skills = BaseActivity.keyValueStore.getSkillsExcluding(userGoalIds.toString());
            } else {
                skills = BaseActivity.keyValueStore.getSkills();
            }

            int widthSize = screenWidth / 3 - AppUtils.dpToPx(loginActivity, 5.0F);
            // Only a non-empty list resets the rows. The empty case leaves both the list and
            // details hidden and relies on the dialog.
            if (skills.length > 0) {
                llDomain.setVisibility(View.VISIBLE);
                llTwoPlr.setVisibility(View.GONE);
                llOnePlr.setVisibility(View.GONE);
                llBehav.setVisibility(View.GONE);
                llBusiness.setVisibility(View.GONE);
                llTech.setVisibility(View.GONE);
                hlTech.removeAllViews();
                hlBusiness.removeAllViews();
                hlBehav.removeAllViews();
                for (SkillDataVO skillDataVO : skills) {
                    // All supported domains are shown in the technology row
                    if ("Technology".equalsIgnoreCase(skillDataVO.getDomainName())
                            || "Business".equalsIgnoreCase(skillDataVO.getDomainName())
                            || "Behavioural".equalsIgnoreCase(skillDataVO.getDomainName())) {
                        llTwoPlr.setVisibility(View.VISIBLE);
                        llTech.setVisibility(View.VISIBLE);
                        hlTech.addSkill(skillDataVO, widthSize, selectedSkillId, this);
                    }
                }
            } else {
                showNoSkillsDialog();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Requests the assessment list only when checkConnection passes. Otherwise nothing is sent and
     * no dialog appears. The parameter shadows the field of the same name.
     */
    public final void fetchAssessments(final String countryIso) {
        if (checkConnection(loginActivity)) {
            try {
                // A POST to the third SDK URL with the "assess" action, the country and the fixed
                // client name.
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "assess");
                request.params.put("country", countryIso);
                request.params.put("skill_auth_type", "democlient");
                request.method = "Post";
                Handler.Callback callb = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // RequestTask delivers the raw reply text in msg.obj. null or "Try again!"
                        // counts as a failed call.
                        String responseData = (String) msg.obj;
                        if (responseData != null && !"Try again!".equalsIgnoreCase(responseData)) {
                            // Parses the reply and stores the skills, then redraws the list from
                            // the store. Returning true marks the message as handled.
                            loginActivity.responseParser.parseAndStoreSkills(responseData, request);
                            populateSkillLayouts();
                        } else {
                            // Retry code 0 is the only code whose retry button calls
                            // fetchAssessments again.
                            showRetryDialog("Slow internet connection. Try again?", 0);
                        }
                        return true;
                    }
                };
                Handler handler = new Handler(callb);
                // The handler receives the reply. The 1 and the "Processing" text go to
                // RequestTask unchanged.
                RequestTask requestTask = new RequestTask(loginActivity, handler, 1, "Processing");
                requestTask.execute(request);
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * Terms prompt before joining a contest. Yes leads to the payment step. No closes it and
     * switches the panel to the rules tab so the user can read them first.
     */
    public final void showExitDialog() {
        AppLog.logDebug("Velvavel", "showExitDialog start");
        try {

            if (!((Activity) context).isFinishing()) {
                // This ProgressDialog.show overload shows the dialog right away and is not
                // cancelable. The transparent window and setContentView then replace its spinner
                // with the message layout, so only a button closes this dialog.
                final ProgressDialog dialog = ProgressDialog.show(context, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView loadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                loadingText.setText(BaseActivity.messages.getString("ADDCONTEST_TANDCMSG"));
                Button okButton = (Button) dialog.findViewById(R.id.tv_yes);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showPaymentDialog();
                    }
                });
                Button noButton = (Button) dialog.findViewById(R.id.tv_no);

                // The second button is relabelled so that declining shows the rules instead of
                // just closing.
                noButton.setText(getResources().getString(R.string.view_rules));
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        btnOverview.setBackgroundColor(getResources().getColor(R.color.gray));
                        btnRules.setBackgroundColor(getResources().getColor(R.color.purpal));
                        viewOverview.setBackgroundColor(getResources().getColor(R.color.white));
                        viewRules.setBackgroundColor(getResources().getColor(R.color.purpal));
                        webContest.loadDataWithBaseURL("", "<div style=\"color:" + "#" + "000000" + " ;  \">" + selectedSkill.getContestRules() + " </div>", "text/html", "utf-8", "");

                    }
                });

                dialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "showExitDialog stop");
    }

    /**
     * Shows the coin confirmation for a paid skill when the activity is still alive. Every other
     * case goes straight to proceedWithoutPayment, and both paths make the continue button
     * clickable again.
     */
    public final void showPaymentDialog() {
        try {

            if ("paid".equalsIgnoreCase(selectedSkill.getPaymentMode()) && !loginActivity.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(context, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView loadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                // The message is built from two localised strings with the skill's amount between
                // them, joined by spaces.
                loadingText.setText(BaseActivity.messages.getString("THIS_IS_A_PAID_CONTEST") + " " + selectedSkill.getAmount() + " " + BaseActivity.messages
                        .getString("COINS_WILL_BE_DEDUCTED"));
                Button okButton = (Button) dialog.findViewById(R.id.tv_yes);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        proceedWithoutPayment();
                    }
                });
                Button noButton = (Button) dialog.findViewById(R.id.tv_no);
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Needed because this dialog is not cancelable. Back is handled on key-up by
                // dismissing, and returning false lets the event continue to the default handling.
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
            } else {
                proceedWithoutPayment();
            }
            llContinue.setClickable(true);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Asks for confirmation before a paid skill is added as a goal. Yes runs the canadd check for
     * selectedSkill, which onSkillClick set to the tapped skill. No resets the tile's background
     * that onSkillClick highlighted.
     */
    @SuppressLint("SetTextI18n")
    public final void showPaidSkillDialog(final String amount, final String type, final RelativeLayout skillLayout) {
        try {
            if (!loginActivity.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(context, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);

                CirculerTextView loadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                loadingText.setText(BaseActivity.messages.getString("THIS_IS_A_PAID_SKILL") + " " + amount + " " + BaseActivity.messages.getString(
                        "COINS_WILL_BE_DEDUCTED"));
                Button okButton = (Button) dialog.findViewById(R.id.tv_yes);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Passes the tile on so a later purchase prompt can reset its highlight.
                        checkCanAddSkill(selectedSkill, skillLayout);
                    }
                });
                Button noButton = (Button) dialog.findViewById(R.id.tv_no);
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skillLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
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
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }


    /**
     * Shown when the canadd check refuses the skill. Its message comes from the server. The buy
     * button opens VelvavelActivity on its purchase screen and finishes this activity.
     */
    @SuppressLint("SetTextI18n")
    public final void showPurchaseDialog(final String message, final RelativeLayout skillLayout) {
        try {
            if (!loginActivity.isFinishing()) {
                progressDialog = ProgressDialog.show(context, "", "", true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView loadingText = (CirculerTextView) progressDialog.findViewById(R.id.tv_loading);
                loadingText.setText(message);
                Button okButton = (Button) progressDialog.findViewById(R.id.tv_yes);
                okButton.setText(BaseActivity.messages.getString("PURCHASE_MSG"));
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.dismiss();
                        // Buying leaves this activity for the purchase screen in VelvavelActivity.
                        Intent intent = new Intent(context, VelvavelActivity.class);
                        intent.putExtra("deep_linking", "All");
                        intent.putExtra("Velvavel", "PURCHASE");
                        loginActivity.startActivity(intent);
                        loginActivity.finish();
                    }
                });
                Button noButton = (Button) progressDialog.findViewById(R.id.tv_no);
                noButton.setText(BaseActivity.messages.getString("LATER"));
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // skillLayout is null when the check came through proceedWithoutPayment,
                        // so there is no tile to reset.
                        if (skillLayout != null) {
                            skillLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                        }
                        progressDialog.dismiss();
                    }
                });
                progressDialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Runs the canadd check for the selected skill only in add-goal mode. Otherwise it does
     * nothing. It passes no tile because the call comes from the contest panel, not from the list.
     */
    public final void proceedWithoutPayment() {
        try {
            if (addSkillFlag) {
                checkCanAddSkill(selectedSkill, null);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Fixed English text. OK closes the dialog and leaves the fragment through navigateBack, since
     * there is nothing to choose.
     */
    public void showNoSkillsDialog() {
        try {
            if (!loginActivity.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(context, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView loadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                loadingText.setText("There are no new skill tests available at the moment. Please check back later.");
                Button okButton = (Button) dialog.findViewById(R.id.tv_ok);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        navigateBack();
                    }
                });

                dialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Notice for a contest with no questions yet. A tap outside, the OK button or back on key-up
     * closes it.
     */
    public final void showContestLaunchingDialog() {
        try {
            if (!loginActivity.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(context, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                dialog.setCanceledOnTouchOutside(true);
                CirculerTextView loadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                loadingText.setText(BaseActivity.messages.getString("CONTEST_LAUNCHING"));
                Button okButton = (Button) dialog.findViewById(R.id.tv_ok);
                okButton.setOnClickListener(new View.OnClickListener() {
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
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Registers this fragment as the activity's current one and takes key focus so the root view's
     * listener gets hardware keys.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            loginActivity.currentFragment = this;
            if (null != getView()) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();

                // Returning true consumes every key event that reaches the view, volume keys
                // included. The volume branches therefore adjust the volume themselves so the keys
                // keep working.
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Reacting only to ACTION_DOWN runs handleBackPress once per press rather
                        // than once for down and once for up.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            handleBackPress();
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            loginActivity.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            loginActivity.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Retry prompt for failed server calls. The code d decides what Yes does: 0, from
     * fetchAssessments, requests the list again. The other codes used, 1 from addGoal and 5 from
     * checkCanAddSkill, only close the dialog.
     */
    public final void showRetryDialog(String text, final int d) {
        // Showing a dialog on a finishing activity is skipped.
        if (!((Activity) context).isFinishing()) {
            try {
                final ProgressDialog dialog = ProgressDialog.show(context, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView loadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                loadingText.setText(text);
                Button okButton = (Button) dialog.findViewById(R.id.tv_yes);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (d == 0) {
                            fetchAssessments(countryIso);
                        }
                    }
                });

                Button noButton = (Button) dialog.findViewById(R.id.tv_no);
                noButton.setOnClickListener(new View.OnClickListener() {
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
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * Shown when the canadd check answers "406". Yes opens VelvavelActivity on the profile screen
     * and finishes this activity. No only closes the dialog.
     */
    public final void showProfileDialog(String message) {
        try {
            if (!loginActivity.isFinishing()) {
                progressDialog = ProgressDialog.show(context, "", "", true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.dialog_message_restart);

                CirculerTextView loadingText = (CirculerTextView) progressDialog.findViewById(R.id.tv_loading);
                loadingText.setText(message);
                Button okButton = (Button) progressDialog.findViewById(R.id.tv_yes);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(loginActivity, VelvavelActivity.class);
                        intent.putExtra("Velvavel", "Profile");
                        loginActivity.startActivity(intent);
                        loginActivity.finish();
                    }
                });
                Button noButton = (Button) progressDialog.findViewById(R.id.tv_no);
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.dismiss();
                    }
                });
                progressDialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the dialogs, Picasso and system services used after attach.
        this.context = context;
        try {
            // These instances exist only until ButterKnife.bind in onCreateView assigns the
            // inflated views with the bound ids to the same fields.
            hlBehav = new BEHorizontalSkillLayout(this.context);
            hlBusiness = new BEHorizontalSkillLayout(this.context);
            hlTech = new BEHorizontalSkillLayout(this.context);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Called by a tile in hlTech. A non-"Contest" skill with game type "two_player" goes through
     * the online path below. Every other skill opens its contest details panel.
     */
    @Override
    public void onSkillClick(SkillDataVO skill, RelativeLayout layout) {
        // Set before anything else so the dialogs and checks below, which read the field, see the
        // tapped skill.
        selectedSkill = skill;
        try {
            AppLog.logDebug("Velvavel", "Domain" + skill.getDomainName());
            AppLog.logDebug("Velvavel", "getGameType" + skill.getGameType());
            if (!skill.getDomainName().equalsIgnoreCase("Contest") && skill.getGameType().equalsIgnoreCase("two_player")) {
                // Picking a two-player skill marks the application as online.
                DomainFragment.employApplication.setOffline(false);
                // A question count of "0" shows the launching notice instead of opening or adding
                // the skill.
                if (!"0".equalsIgnoreCase(skill.getQuestionCount())) {
                    domainId = Integer.parseInt(skill.getDomainId());
                    // Highlights the tapped tile. The paid dialogs and the purchase prompt set it
                    // back to white when declined.
                    layout.setBackgroundColor(AppUtils.parseHexColor("#fabb16"));
                    skillName = skill.getName();
                    skillId = skill.getId();
                    // Once another skill than the restored one is chosen, the "is_back" state is
                    // dropped before it is forwarded to SkillFragment.
                    if (isBack && selectedSkillId != Integer.parseInt(skillId)) {
                        isBack = false;
                    }

                    // The later checks override earlier ones: secured alone gives 2, paid alone
                    // gives 1, and both give 3 because the last test wins. Neither gives 0.
                    skillMode = 0;
                    if ("Y".equalsIgnoreCase(skill.getIsSecured())) {
                        skillMode = 2;
                    }
                    if ("paid".equalsIgnoreCase(skill.getPaymentMode())) {
                        skillMode = 1;
                    }
                    if ("Y".equalsIgnoreCase(skill.getIsSecured()) && "paid".equalsIgnoreCase(skill.getPaymentMode())) {
                        skillMode = 3;
                    }
                    // Outside add-goal mode every mode opens SkillFragment directly. In add-goal
                    // mode free skills go to the canadd check, paid and secured-paid skills get
                    // the coin dialog, and secured-only skills get a prefilled request mail.
                    switch (skillMode) {
                        case 0:
                            if (addSkillFlag) {
                                checkCanAddSkill(skill, layout);
                            } else {
                                openSkillFragment(skill);
                            }
                            break;

                        case 1:
                            if (addSkillFlag) {
                                showPaidSkillDialog(skill.getAmount(), skill.getIsSecured(), layout);
                            } else {
                                openSkillFragment(skill);
                            }
                            break;

                        case 2:
                            if (addSkillFlag) {
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                                i.putExtra(Intent.EXTRA_SUBJECT,
                                        BaseActivity.messages.getString("LAUNCH_SUB"));
                                // The mail body carries the skill id, the player id and the
                                // employee id between localised phrases.
                                i.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n " + BaseActivity.messages.getString("LAUNCH_CODE_MSG")
                                        + skill.getId() + "\n My player ID is " + loginActivity.playerInfo.getPlayerId()
                                        + "\n My EMP ID is " + loginActivity.playerInfo.getEmpId() + BaseActivity.messages.getString("THANKS_MSG"));
                                i.setType("text/plain");
                                final PackageManager pm = context.getPackageManager();
                                // Lists every activity that can take the ACTION_SEND intent. When
                                // several pass the test below, the last one wins, and with none
                                // the intent is started as is and the system resolves it.
                                final List<ResolveInfo> matches = pm.queryIntentActivities(i, 0);
                                ResolveInfo best = null;
                                // Prefer a Gmail client when one is installed
                                for (final ResolveInfo info : matches) {
                                    if (info.activityInfo.packageName.endsWith(".gm")
                                            || info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail")) {
                                        best = info;
                                    }
                                }
                                if (best != null) {
                                    i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                                }
                                // If no activity can take the intent, the exception goes to the
                                // outer catch and is logged.
                                context.startActivity(i);
                            } else {
                                openSkillFragment(skill);
                            }
                            break;

                        case 3:
                            if (addSkillFlag) {
                                showPaidSkillDialog(skill.getAmount(), skill.getIsSecured(), layout);
                            } else {
                                openSkillFragment(skill);
                            }
                            break;
                    }
                } else {
                    if (!loginActivity.isFinishing()) {
                        // Uses the shared progressDialog field, so its OK button and back key
                        // dismiss this notice through that field.
                        progressDialog = ProgressDialog.show(context, "", "", true);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.dialog_message_with_ok);
                        progressDialog.setCanceledOnTouchOutside(true);
                        CirculerTextView loadingText = (CirculerTextView) progressDialog.findViewById(R.id.tv_loading);
                        loadingText.setText(BaseActivity.messages.getString("SKILL_LAUNCHING"));
                        Button okButton = (Button) progressDialog.findViewById(R.id.tv_ok);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressDialog.dismiss();
                            }
                        });
                        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        AppLog.logException("Velvavel", e);
                                    }
                                }
                                return false;
                            }
                        });
                        progressDialog.show();
                    }
                }
            } else {
                showSkillContestDetails(skill);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Registers the selected skill as a goal. The only caller here is checkCanAddSkill, for
     * contest-type skills, with an empty key.
     */
    public final void addGoal(final String skillAuthKey) {
        if (checkConnection(loginActivity)) {
            try {
                // Refreshes playerInfo from the application's session so the ids and auth type
                // sent are current.
                loginActivity.playerInfo = BaseActivity.application.getSession();
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "addgoal");
                request.params.put("player_id", loginActivity.playerInfo.getPlayerId());
                request.params.put("domain_id", selectedSkill.getDomainId());
                request.params.put("subskill_id", selectedSkill.getId());
                // Starts the goal at levels 1 and 1 with the target taken from the skill's max
                // level through AppUtils.scaleCode. expectedDate must already be set by
                // showSkillContestDetails, and the statistics start at zero.
                request.params.put("rlevel", 1);
                request.params.put("clevel", 1);
                request.params.put("tlevel", AppUtils.scaleCode(selectedSkill.getMaxLevel()));
                request.params.put("expected_date", expectedDate);
                request.params.put("points", "0");
                request.params.put("strike_rate", "");
                request.params.put("win_percentage", "0");
                request.params.put("avg_points", "0");
                request.params.put("total_win", "0");
                request.params.put("total_lost", "0");
                request.params.put("total_abandon", "0");
                request.params.put("auth_type", loginActivity.playerInfo.getAuthType());
                request.params.put("client_name", "democlient");
                request.params.put("skill_auth_key", skillAuthKey);
                request.method = "Post";
                Handler.Callback callb = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String responseData = (String) msg.obj;
                        if (responseData != null && !responseData.equals("Try again!")) {
                            AddGoalVO addGoalVO = loginActivity.responseParser.parseAddGoal(responseData, request);
                            // Success marks the session as logged in and registered, then restarts
                            // at VelvavelActivity and finishes this activity.
                            if ("201".equalsIgnoreCase(addGoalVO.status)) {
                                BaseActivity.application.setLoggedIn(true);
                                BaseActivity.application.setRegistered(true);
                                BaseActivity.application.setEnabled(true);
                                Intent intent = new Intent(loginActivity, VelvavelActivity.class);
                                intent.putExtra("title", "SplashActivity");
                                loginActivity.startActivity(intent);
                                loginActivity.finish();
                            } else if ("404A" .equalsIgnoreCase(addGoalVO.getStatus())) {
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                                i.putExtra(Intent.EXTRA_SUBJECT,
                                        BaseActivity.messages.getString("LAUNCH_SUB"));
                                i.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n " + BaseActivity.messages.getString("LAUNCH_CODE_MSG")
                                        + selectedSkill.getId() + BaseActivity.messages.getString("THANKS_MSG"));
                                i.setType("text/plain");
                                final PackageManager pm = context.getPackageManager();
                                final List<ResolveInfo> matches = pm.queryIntentActivities(i, 0);
                                ResolveInfo best = null;
                                // Prefer a Gmail client when one is installed
                                for (final ResolveInfo info : matches) {
                                    if (info.activityInfo.packageName.endsWith(".gm")
                                            || info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail")) {
                                        best = info;
                                    }
                                }
                                if (best != null) {
                                    i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                                }
                                context.startActivity(i);
                            } else {
                                // Any other status shows the server's message under the
                                // add-contests title.
                                showMessageDialog(addGoalVO.getMsg(), BaseActivity.messages.getString("ADD_CONTESTS"), loginActivity);
                            }
                        } else {
                            // Retry code 1 only closes the dialog, so the user has to start the
                            // add again.
                            showRetryDialog("Slow internet connection. Try again?", 1);
                        }
                        return true;
                    }
                };
                Handler handler = new Handler(callb);
                RequestTask requestTask = new RequestTask(loginActivity, handler, 1, "Adding new contest");
                requestTask.execute(request);
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
                // An exception while building or starting the request shows a generic "Try again!"
                // message.
                showMessageDialog("Try again!", "", loginActivity);
            }
        }
    }

    /**
     * Asks the server whether this player may add the skill. Contest-domain skills and Behavioural
     * skills that are not two-player are checked as "contest" with the selected skill's id. All
     * others are checked as "assess" with the skillId field from onSkillClick.
     */
    public void checkCanAddSkill(final SkillDataVO skill, final RelativeLayout skillLayout) {
        // Read again from the arguments so SkillFragment receives the same flag this fragment was
        // started with.
        final Boolean addSkill = getArguments().getBoolean("ADD SKILL");

        if (checkConnection(loginActivity)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "canadd");
                request.params.put("player_id", loginActivity.playerInfo.getPlayerId());
                if ("Contest".equalsIgnoreCase(skill.getDomainName()) || ("Behavioural".equalsIgnoreCase(skill.getDomainName())
                        && !"two_player".equalsIgnoreCase(skill.getGameType()))) {
                    request.params.put("type", "contest");
                    request.params.put("subskill_id", selectedSkill.getId());
                } else {
                    request.params.put("type", "assess");
                    request.params.put("subskill_id", skillId);
                }
                request.method = "Post";
                Handler.Callback callb = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String responseData = (String) msg.obj;
                        if (responseData != null && !"Try again!".equalsIgnoreCase(responseData)) {
                            CommonResVO resVO = loginActivity.responseParser.parseCommonResponse(responseData, request);
                            // Contest-type skills go on to addGoal whatever status the check
                            // returns.
                            if ("Contest".equalsIgnoreCase(skill.getDomainName()) || ("Behavioural".equalsIgnoreCase(skill
                                    .getDomainName()) && !"two_player".equalsIgnoreCase(skill.getGameType()))) {
                                addGoal("");
                            } else if ("201".equalsIgnoreCase(resVO.getStatus())) {
                                // Secured modes go through openSkillFragment. The other modes do
                                // the same store writes and SkillFragment swap inline.
                                if (skillMode == 2 || skillMode == 3) {
                                    openSkillFragment(skill);
                                } else {
                                    DomainFragment.employApplication.getApiStore().setKey("");
                                    DomainFragment.employApplication.getApiStore().setLabel(String.valueOf(domainId));
                                    DomainFragment.employApplication.getApiStore().setType(skillId);
                                    DomainFragment.employApplication.getApiStore().setStatus(skillName);
                                    DomainFragment.employApplication.getApiStore().setNote("");
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("ADD SKILL", addSkill);
                                    bundle.putBoolean("comingFromLoginDetails", true);
                                    bundle.putBoolean("is_back", isBack);
                                    Fragment fragment = new SkillFragment();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragment.setArguments(bundle);
                                    fragmentTransaction.replace(R.id.container, fragment);
                                    // commitAllowingStateLoss does not throw if the activity has
                                    // already saved its state, which can happen when the reply
                                    // arrives after the user left.
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                            } else if ("406".equalsIgnoreCase(resVO.getStatus())) {
                                showProfileDialog(resVO.getMsg());
                            } else {
                                // Any status other than "201" and "406" is treated as needing a
                                // purchase, with the server's message shown.
                                showPurchaseDialog(resVO.getMsg(), skillLayout);
                            }
                        } else {
                            // Retry code 5 only closes the dialog.
                            showRetryDialog("Slow internet connection. Try again?", 5);
                        }
                        return true;
                    }
                };
                Handler handler = new Handler(callb);
                RequestTask requestTask = new RequestTask(loginActivity, handler, 1, "Processing");
                requestTask.execute(request);
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * Writes the chosen skill into the API store and replaces this fragment with SkillFragment.
     * onCreateView reads the label and type back as domainId and selectedSkillId when the user
     * returns with "is_back".
     */
    public final void openSkillFragment(SkillDataVO skill) {
        try {
            skill.getIsSecured();
            DomainFragment.employApplication.getApiStore().setKey("");
            DomainFragment.employApplication.getApiStore().setLabel(String.valueOf(domainId));
            DomainFragment.employApplication.getApiStore().setType(skillId);
            DomainFragment.employApplication.getApiStore().setStatus(skillName);
            DomainFragment.employApplication.getApiStore().setNote("");
            final Boolean addSkill = getArguments().getBoolean("ADD SKILL");

            Bundle bundle = new Bundle();
            bundle.putBoolean("ADD SKILL", addSkill);
            bundle.putBoolean("comingFromLoginDetails", true);
            bundle.putBoolean("is_back", isBack);
            Fragment fragment = new SkillFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Scroll progress is not used. Only onPageSelected reacts to the pager.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Keeps the tab buttons in step with swipes. Page 0 shows the overview, and any other page
     * shows the rules, with the same colours and HTML wrapper as the tab buttons in onClick.
     */
    @Override
    public void onPageSelected(int pos) {
        try {
            if (pos == 0) {
                webContest.loadDataWithBaseURL("", "<div style=\"color:" + "#" + "000000" + " ;  \">" + selectedSkill.getContestDetails() + " </div>", "text/html", "utf-8", "");
                btnOverview.setBackgroundColor(getResources().getColor(R.color.purpal));
                btnRules.setBackgroundColor(getResources().getColor(R.color.gray));
                viewOverview.setBackgroundColor(getResources().getColor(R.color.purpal));
                viewRules.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                webContest.loadDataWithBaseURL("", "<div style=\"color:" + "#" + "000000" + " ;  \">" + selectedSkill.getContestRules() + " </div>", "text/html", "utf-8", "");
                btnOverview.setBackgroundColor(getResources().getColor(R.color.gray));
                btnRules.setBackgroundColor(getResources().getColor(R.color.purpal));
                viewOverview.setBackgroundColor(getResources().getColor(R.color.white));
                viewRules.setBackgroundColor(getResources().getColor(R.color.purpal));
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
