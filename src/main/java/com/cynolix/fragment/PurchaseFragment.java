/*
 * Shows the player's XP balance, days left and a three-tab pager of purchase history filled from a
 * server request. onCreateView binds the views into static fields, colours the days-left count,
 * reads the "_index" argument into selectedTab, adds the tabs and then calls loadCoinHistory. The
 * request callback sums coins by type into balancePoints, saves the raw response and installs a
 * new PurchasePagerAdapter on the shared ViewPager. Views, adapter, coinHistory and selectedTab
 * are static, so the callback and the retry dialog act on whichever instance last ran
 * onCreateView, and that must happen before loadCoinHistory. handleBack, the header back image and
 * the key listener set in onResume handle navigation and volume keys.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.velvavel.adapter.PurchasePagerAdapter;
import app.base.BaseActivity;
import app.survey.VelvavelDialogFragment;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.game.SessionChecker;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.ApiConstants;

import com.google.android.material.tabs.TabLayout;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.CoinDataVO;
import com.cynolix.vo.CoinHistoryVO;

import e.c.a.a.g;

/**
 * This class holds scores and achievement details of player.
 */
public class PurchaseFragment extends VelvavelDialogFragment {
    /**
     * Static so the static loadCoinHistory callback can reach it; it is set in onCreateView and is
     * null until then.
     */
    public static transient ViewPager viewPager;

    /**
     * Filled in by PurchaseFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.iv_tooltip)
    public transient ImageView ivTooltip;

    public static transient TabLayout tabLayout;
    public static transient CirculerTextView balancePointView, daysLeftView;
    /**
     * Net balance: the sum of type "1" coins minus the sum of every other type. For example,
     * entries type 1:50, type 0:20 and type 1:10 give 60 - 20 = 40.
     */
    public static transient int balancePoints;
    public static AppPaths appPaths;
    /**
     * Last parsed response; onClick's info case reads its achievement-points text from here.
     */
    public static CoinHistoryVO coinHistory;
    /**
     * Tab hint taken from the "_index" argument. Because it is static, a later open without
     * "_index" reuses the last value. "1" opens page 1 and any other value opens page 0.
     */
    public static String selectedTab = "0";
    public static PurchasePagerAdapter pagerAdapter;

    /**
     * Stores the adapter in the static field and returns the same instance, so it can be passed on
     * in one expression.
     */
    public static PurchasePagerAdapter setPagerAdapter(PurchasePagerAdapter pagerAdapter) {
        PurchaseFragment.pagerAdapter = pagerAdapter;
        return pagerAdapter;
    }

    public static AppPaths getAppPaths() {
        return appPaths;
    }

    public static PurchasePagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * Called by the retry dialog's Yes button to send the request again.
     */
    public static void reloadHistory() {
        loadCoinHistory();
    }

    /**
     * create api request and send it to server.
     */
    public static void loadCoinHistory() {
        // Sends only when checkConnection passes for the activity; otherwise nothing is requested
        // and no message is shown.
        if (checkConnection(activityRef)) {
            try {
                // POST to the "coinpurchase" endpoint carrying the player's id and a fixed client
                // name.
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "coinpurchase");
                request.params.put("player_id", activityRef.playerInfo.playerId);
                request.params.put("client_name", "sample_client");
                request.method = "Post";
                // Runs when RequestTask delivers a message to the handler below; msg.obj holds the
                // response body text or null.
                Handler.Callback callback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String responseBody = (String) msg.obj;
                        if (responseBody != null) {
                        }
                        // A null body or the literal reply "Try again!" opens the retry dialog
                        // instead of being parsed.
                        if (responseBody == null || "Try again!".equalsIgnoreCase(responseBody)) {
                            showMessage("Try again!");
                            return true;
                        }
                        coinHistory = activityRef.responseParser.parseCoinHistory(responseBody, request);
                        // Only status "201" counts as success; any other status shows the
                        // no-history message instead.
                        if ("201".equalsIgnoreCase(coinHistory.getStatus())) {
                            // Saves the raw response under "PURCHASE", replacing any earlier
                            // value.
                            BaseActivity.keyValueStore.replaceApplicationKey("PURCHASE", responseBody);
                            balancePoints = 0;
                            int type1pts = 0;
                            int type0pts = 0;
                            String type;

                            // Each coins value must be a decimal integer string for
                            // Integer.parseInt.
                            for (int i = 0; i < coinHistory.getData().length; i++) {
                                CoinDataVO[] data = coinHistory.getData();
                                type = data[i].getType();
                                if ("1".equalsIgnoreCase(type))
                                    type1pts += Integer.parseInt(data[i].getCoins());
                                else
                                    type0pts += Integer.parseInt(data[i].getCoins());
                            }
                            balancePoints = type1pts - type0pts;
                            balancePointView.setText(String.valueOf(balancePoints));
                            // Keeps the tab strip's selection in step with swipes on the pager.
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                            // Keeps two pages on either side alive, so all three pages stay
                            // loaded.
                            viewPager.setOffscreenPageLimit(2);
                            // The page count is the tab count (three, added in onCreateView); the
                            // adapter also receives the response's limit value.
                            setPagerAdapter(new PurchasePagerAdapter(activityRef.getSupportFragmentManager(),
                                    tabLayout.getTabCount(), coinHistory.getLimitval()));
                            viewPager.setAdapter(getPagerAdapter());
                            // "1" opens page 1; "2" and every other value open page 0.
                            if (selectedTab.equalsIgnoreCase("1")) {
                                viewPager.setCurrentItem(1);
                            } else if (selectedTab.equalsIgnoreCase("2")) {
                                viewPager.setCurrentItem(0);
                            } else {
                                viewPager.setCurrentItem(0);
                            }
                        } else {
                            showLoadingDialog(BaseActivity.messages.getString("NO_HISTORY_AVAILABLE"), activityRef);

                        }

                        return true;
                    }
                };

                // The callback runs on the thread that created this Handler and receives whatever
                // message RequestTask sends to it.
                Handler handler = new Handler(callback);
                RequestTask myAsynTask = new RequestTask(activityRef, handler, 1, "Processing");
                myAsynTask.execute(request);
            } catch (Exception e) {
                // Errors while building or starting the request are only logged; the user sees
                // nothing.
                AppLog.logException("Velvavel", e);

            }
        }
    }

    public static void showMessage(final String text) {

        // Every message goes through the retry dialog, so its Yes button always reloads history.
        showMessageDialog(text);
    }

    public static void showMessageDialog(String text) {
        try {
            // Skipped while the activity is finishing, because showing a dialog on a finishing
            // activity can fail.
            if (!activityRef.isFinishing()) {
                // The ProgressDialog is used only as a container: it is shown with empty text and
                // its content is then replaced with the restart layout.
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView tvMessageBox = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvMessageBox.setText(text);
                Button yes = (Button) dialog.findViewById(R.id.tv_yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        // Repeats the request; another failure opens this dialog again.
                        reloadHistory();
                    }
                });
                Button no = (Button) dialog.findViewById(R.id.tv_no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        // Back dismisses the dialog on key release; returning false still lets the
                        // dialog handle the key itself.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registers this fragment as the activity's active fragment on every resume.
            activityRef.activeFragment = this;
            if (getView() != null) {
                // The root view must be focusable and hold focus to receive key events through its
                // OnKeyListener.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only ACTION_DOWN acts, so each press is handled once. Returning true
                        // consumes every key, which is why the volume keys are applied here by
                        // hand.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            handleBack();
                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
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
     * Clears the slider selection, then chooses one of three actions. If the drawer is open, it is
     * closed. Otherwise, if "deep_linking" contains "All", the dashboard opens. In every other
     * case PerformanceSkillFragment opens. A missing "deep_linking" argument throws, and the
     * exception is caught and logged with no navigation.
     */
    public void handleBack() {

        try {
            VelvavelActivity.sliderAdapter.clearSelection();
            if (activityRef.drawer.isDrawerOpen(Gravity.START)) {
                activityRef.drawer.closeDrawer(Gravity.START);

            } else if (getArguments().getString("deep_linking").contains("All")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "ProfileActivity");
                // Flags a home request before the dashboard replaces this fragment.
                BaseActivity.application.setHomeRequested(true);

                Fragment fragment2 = new DashboardFragment();
                // httpClient holds the activity's support FragmentManager, assigned in
                // onCreateView.
                FragmentTransaction transaction = httpClient.beginTransaction();
                fragment2.setArguments(bundle);
                transaction.replace(R.id.container, fragment2);
                transaction.commit();
            } else {
                Bundle bundle = new Bundle();
                // The same deep_linking string is forwarded to the skill screen as "goal".
                bundle.putString("goal", getArguments().getString("deep_linking"));
                Fragment fragment2 = new PerformanceSkillFragment();
                FragmentTransaction transaction = httpClient.beginTransaction();
                fragment2.setArguments(bundle);
                transaction.replace(R.id.container, fragment2);
                transaction.commit();

            }
        } catch (final Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Display Coin rules
     *
     * @param message message
     */
    public void showRulesDialog(final String message) {
        try {
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                // Unlike the message dialog, this one uses a tinted backdrop and fills the whole
                // window.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AAcccccc")));
                dialog.setContentView(R.layout.dialog_rules);
                if ((dialog != null)) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }

                WebView webview = (WebView) dialog.findViewById(R.id.web_rules);
                // The message is inserted into the HTML as is, so any markup in it renders; the
                // wrapper div sets the text colour.
                webview.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + message + " </div>",
                        "text/html", "utf-8", "");
                webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                CirculerTextView heading = (CirculerTextView) dialog.findViewById(R.id.tv_header);
                // The heading is fixed, whatever message is passed.
                heading.setText("XPs RULES");
                ImageView tvOk = (ImageView) dialog.findViewById(R.id.tv_ok);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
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
        } catch (final Exception e) {

            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Wired through PurchaseFragment_ViewBinding. Balance and days-left taps both go to page 0,
     * and info opens the rules dialog.
     */
    @OnClick({R.id.iv_info, R.id.tv_bal_point, R.id.tv_day_left})
    public void onClick(View view) {
        try {

            switch (view.getId()) {

                case R.id.tv_bal_point:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_day_left:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.iv_info:
                    // coinHistory is null until a load succeeds; the resulting exception is caught
                    // below and logged.
                    showRulesDialog(coinHistory.getAchvPts());
                    break;
            }
        } catch (final Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // Inflated without attaching, because the fragment host adds the view itself.
            view = inflater.inflate(R.layout.fragment_purchase, container, false);
            // Must follow inflate; it fills ivTooltip and attaches the onClick handlers.
            ButterKnife.bind(this, view);
            // Must run before any use of activityRef here or in the static methods.
            activityRef = (VelvavelActivity)getActivity();
            httpClient = getActivity().getSupportFragmentManager();
            activityRef.imageViewback.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
            // Exposes this instance to the activity as the current fragment.
            VelvavelActivity.currentFragment = this;
            balancePointView = (CirculerTextView) view.findViewById(R.id.tv_bal_point);
            daysLeftView = (CirculerTextView) view.findViewById(R.id.tv_day_left);
            tabLayout = (TabLayout) view.findViewById(R.id.tabspurchase);
            viewPager = (ViewPager) view.findViewById(R.id.viewpagerpurchase);
            // The side drawer stays locked while this screen is shown.
            activityRef.setDrawerLocked(true);
            activityRef.headerTxt.setText(BaseActivity.messages.getString("MY_XPs"));
            activityRef.getSharedPreferences("com.cynolix", Context.MODE_PRIVATE);
            activityRef.goals = activityRef.playerInfo.getGoals();
            for (int i = 0; i < activityRef.goals.length - 0; i++) {
                if (!("0".contains(activityRef.goals[i].getSubSkillId()))) {
                    "test".equalsIgnoreCase(activityRef.goals[i].getSubskillType());
                }
            }

            // An empty value shows "0" in red. Otherwise the value is parsed: below 7 is red, 7 to
            // 30 is orange and above 30 is green, so "12" is orange and "45" is green. A
            // non-numeric value throws, and the remaining setup, including the history load, is
            // skipped.
            if ("".equalsIgnoreCase(activityRef.playerInfo.getDaysLeft())) {
                daysLeftView.setText("0");
                // appContext is set in onAttach, which runs before onCreateView.
                daysLeftView.setTextColor(appContext.getResources().getColor(R.color.red));
            } else {
                daysLeftView.setText(activityRef.playerInfo.getDaysLeft());
                int daysLeft = Integer.parseInt(activityRef.playerInfo.getDaysLeft());
                if (daysLeft < 7) {
                    daysLeftView.setTextColor(appContext.getResources().getColor(R.color.red));
                } else if (daysLeft >= 7 && daysLeft <= 30) {
                    daysLeftView.setTextColor(appContext.getResources().getColor(R.color.orange));
                } else {
                    daysLeftView.setTextColor(appContext.getResources().getColor(R.color.green));
                }
            }
            // Only a non-empty "_index" replaces selectedTab; otherwise the previous value stays.
            if (getArguments().getString("_index") != null && !getArguments().getString("_index").equalsIgnoreCase("")) {
                selectedTab = getArguments().getString("_index");
            }

            // The TabLayout's first child is the strip holding the tab views. Dividers between
            // tabs are drawn as 5x5 orange shapes with padding 10.
            LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
            tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.orange));
            drawable.setSize(5, 5);
            tabStrip.setDividerPadding(10);
            tabStrip.setDividerDrawable(drawable);
            // The tab order matches pager pages 0 to 2, and the tab count later sets the adapter's
            // page count.
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.ap)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.rewards).toUpperCase()));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.achivement).toUpperCase()));

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                    AppLog.logDebug("Velvavel", "onTabUnselectedTab pos" + tab.getPosition());
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Moves the pager to the selected tab; the switch repeats this for positions 0
                    // to 2.
                    viewPager.setCurrentItem(tab.getPosition());
                    int position = tab.getPosition();
                    switch (position) {
                        case 0:
                            viewPager.setCurrentItem(0);
                            break;
                        case 1:
                            viewPager.setCurrentItem(1);
                            break;
                        case 2:
                            viewPager.setCurrentItem(2);
                            break;
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                    AppLog.logDebug("Velvavel", "onTabReselectedTab pos" + tab.getPosition());


                }
            });

            ivTooltip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Builds a tooltip anchored to the tapped view with the XP explanation, the
                    // tooltip_custom layout, a max-width dimension and the yellow colour. If g()
                    // reports true, e() is called before h().
                    g.j builder = new g.j(appContext);
                    builder.a(v);
                    builder.a(Html.fromHtml("XPs are bonus points awarded to you based on specific game results."));
                    builder.b(Gravity.END);
                    builder.f(true);
                    builder.c(true);
                    builder.b(true);
                    builder.c(R.dimen.simpletooltip_max_width);
                    builder.a(R.layout.tooltip_custom, R.id.tv_text);
                    builder.a(getResources().getColor(R.color.yellow));
                    builder.d(true);
                    g tooltip = builder.a();
                    if (tooltip.g()) {
                        tooltip.e();
                    }
                    tooltip.h();
                }
            });

            // Called after the tabs are added, because the callback reads tabLayout.getTabCount()
            // for the adapter.
            loadCoinHistory();
            // The header back image goes through handleBack, like the Back key.
            activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBack();
                }
            });
            // The session check runs last, after the screen is set up and the request has started.
            SessionChecker.checkSession(activityRef);
        } catch (final Exception e) {
            AppLog.logException("Velvavel", e);
        }

        // Returns null if inflate threw; otherwise it returns the inflated view even when later
        // setup failed.
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context for the colour and tooltip lookups in onCreateView.
        appContext = context;
    }
}
