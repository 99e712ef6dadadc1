/*
 * Shows the outcome of one poll. The poll id arrives as the "poll_id" argument, and onCreateView
 * sets up the shared activity header and back handling. loadResult then posts a request, and its
 * Handler callback either hands the parsed summary to applySummary or shows an error dialog.
 * applySummary gathers the four bound rows into parallel arrays and styles the pie chart;
 * populateChart then fills one row and one slice per detail, so it relies on those arrays having
 * been built first. Leaving the screen by the header back image, the hardware back key or an error
 * path goes through returnToPolls, which swaps PollsFragment into the container.
 */
package com.cynolix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.survey.VelvavelDialogFragment;
import app.network.RequestTask;
import app.network.ApiRequest;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.PollSummaryVO;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Fills in the inherited activityRef, fragmentManager and appContext fields, and calls the
 * inherited checkConnection and showLoadingDialog.
 */
public class PollResultFragment extends VelvavelDialogFragment {

    @BindView(R.id.iv_one)
    public ImageView ivOne;
    @BindView(R.id.iv_two)
    public ImageView ivTwo;
    @BindView(R.id.iv_three)
    public ImageView ivThree;
    @BindView(R.id.iv_four)
    public ImageView ivFour;
    /**
     * Taken from the arguments in onCreateView; it stays null when the argument is absent, and
     * then no result is loaded.
     */
    public String pollId;
    @BindView(R.id.textView_que)
    public CirculerTextView tvQueTitle;
    @BindView(R.id.tv_one)
    public CirculerTextView tvOne;
    @BindView(R.id.tv_two)
    public CirculerTextView tvTwo;
    @BindView(R.id.tv_three)
    public CirculerTextView tvThree;
    @BindView(R.id.tv_four)
    public CirculerTextView tvFour;
    @BindView(R.id.tv_one_per)
    public CirculerTextView tvOnePer;
    @BindView(R.id.tv_two_per)
    public CirculerTextView tvTwoPer;
    @BindView(R.id.tv_three_per)
    public CirculerTextView tvThreePer;
    @BindView(R.id.tv_four_per)
    public CirculerTextView tvFourPer;
    @BindView(R.id.ll_one)
    public RelativeLayout llOne;
    @BindView(R.id.ll_two)
    public RelativeLayout llTwo;
    @BindView(R.id.ll_three)
    public RelativeLayout llThree;
    @BindView(R.id.ll_four)
    public RelativeLayout llFour;
    @BindView(R.id.pie_chart)
    public PieChart pieChart;

    /**
     * These are parallel arrays indexed by answer position 0 to 3, built in applySummary from the
     * bound views in the same order, so index i of each array belongs to the same result row. They
     * are null until applySummary runs.
     */
    public RelativeLayout[] rowLayouts;
    public TextView[] valueViews;
    public ImageView[] iconViews;
    public TextView[] percentViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_poll_result, container, false);
            // Bound fields stay null until this bind runs, so it must come before any code that
            // reads them.
            ButterKnife.bind(this, rootView);
            // The cast ties this fragment to VelvavelActivity; any other host throws
            // ClassCastException. The catch below logs it, and the inflated view is returned with
            // nothing else set up.
            activityRef = (VelvavelActivity) getActivity();
            fragmentManager = getActivity().getSupportFragmentManager();
            activityRef.imageViewback.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            // Set once here; onResume separately sets activeFragment on every resume.
            activityRef.currentFragment = this;
            activityRef.headerTxt.setText("Result".toUpperCase());
            activityRef.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            checkConnection(activityRef);
            // The back image belongs to the activity, so setting this listener replaces whatever
            // an earlier screen set; here it leads back to the polls list.
            activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnToPolls();
                }
            });
            // Both checks are needed: getArguments() is null when no bundle was given, and the
            // string is null when the key is missing. In either case no request is made.
            if (getArguments() != null && getArguments().getString("poll_id") != null) {
                pollId = getArguments().getString("poll_id");
                loadResult(pollId);
            }

        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        return rootView;
    }

    /**
     * Formats each slice value as a whole number with thousands grouping, followed by a percent
     * sign; for example 1234.6f becomes "1,235%" and 42f becomes "42%". The value it receives is
     * the raw count set in populateChart, so only the sign is added here.
     */
    public class PercentFormatter implements IValueFormatter {
        public DecimalFormat format = new DecimalFormat("###,###,##0");

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return format.format(value) + "%";
        }
    }

    /**
     * Replaces the content of R.id.container with a new PollsFragment. The transaction is not
     * added to the back stack, so the system back stack holds no entry leading back to this
     * screen.
     */
    public void returnToPolls() {
        try {
            PollsFragment fr = new PollsFragment();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container, fr);
            ft.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            activityRef.activeFragment = this;
            if (getView() != null) {
                // The root view must be focusable and hold focus for its OnKeyListener to receive
                // the back key.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Acting only on ACTION_DOWN runs returnToPolls once per press. Returning
                        // true for both the down and up events of the back key keeps the activity
                        // from handling them too; other keys return false and pass on.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // handle back button
                            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                                returnToPolls();
                            }

                        }
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final void loadResult(String pollId) {
        // When checkConnection returns false, no request is sent and no callback runs.
        if (checkConnection(activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "getpollresult");
                request.params.put("poll_id", pollId);
                request.method = "Post";
                Handler.Callback callback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // A null message object or the literal "Try again!" counts as a failed
                        // request and sends the user back to the polls list.
                        String response = (String) msg.obj;
                        if (response != null &&
                                !response.equals("Try again!")) {
                            final PollSummaryVO responseVO = activityRef.responseParser
                                    .parsePollSummary(response, request);
                            // Success is the status string "201", compared without case. Any other
                            // status, including null, shows the server's msg in a dialog.
                            if ("201".equalsIgnoreCase(responseVO.getStatus())) {
                                applySummary(responseVO.getData());
                            } else {
                                // A ProgressDialog serves as a plain message box: it is shown with
                                // empty texts, given a transparent background and has its content
                                // replaced by the OK-message layout, whose tv_loading text
                                // receives the message.
                                final ProgressDialog errorDialog = ProgressDialog.show(activityRef,
                                        "", "", true);
                                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                        Color.TRANSPARENT));
                                errorDialog.setContentView(R.layout.dialog_message_with_ok);
                                final CirculerTextView errorMsg = (CirculerTextView) errorDialog
                                        .findViewById(R.id.tv_loading);
                                errorMsg.setText(responseVO.getMsg());
                                Button button = (Button) errorDialog
                                        .findViewById(R.id.tv_ok);
                                button.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The dialog belongs to the activity, not the fragment, so
                                        // it is dismissed before navigating or it would stay over
                                        // the polls list.
                                        errorDialog.dismiss();
                                        returnToPolls();
                                    }
                                });
                                errorDialog.show();
                            }
                        } else {
                            returnToPolls();
                        }
                        // Returning true tells the Handler the message was fully handled.
                        return true;
                    }
                };
                // new Handler(callback) binds to the Looper of the calling thread, here the main
                // thread from onCreateView, so handleMessage can update views directly.
                RequestTask requestTask = new RequestTask(activityRef, new Handler(callback), 1, "");
                requestTask.execute(new ApiRequest[]{request});
            } catch (Exception e) {
                // An exception while building or starting the request shows a "Try again!" message
                // and stays on this screen.
                String defaultMsg = "Try again!";
                showLoadingDialog(defaultMsg, activityRef);
                AppLog.logException("Velvavel", e);
            }
        }
    }

    public final void applySummary(PollSummaryVO.PollSummaryDataVO data) {
        try {
            // The arrays are rebuilt from the bound fields on every call so that populateChart can
            // address row i by index; they must exist before populateChart runs below.
            rowLayouts = new RelativeLayout[]{llOne, llTwo, llThree, llFour};
            valueViews = new TextView[]{tvOne, tvTwo, tvThree, tvFour};
            percentViews = new TextView[]{tvOnePer, tvTwoPer, tvThreePer, tvFourPer};
            iconViews = new ImageView[]{ivOne, ivTwo, ivThree, ivFour};
            tvQueTitle.setText(data.getQueTitle());

            pieChart.setExtraOffsets(0f, 0f, 0f, 0f);
            pieChart.setDrawHoleEnabled(true);
            // appContext is set in onAttach, so this depends on the fragment being attached.
            pieChart.setHoleColor(appContext.getResources().getColor(R.color.light_gray));
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setDrawCenterText(true);
            pieChart.setHighlightPerTapEnabled(true);
            pieChart.setRotationAngle(0);
            // With rotation disabled, slices stay in place when touched, while taps still
            // highlight a slice.
            pieChart.setRotationEnabled(false);
            pieChart.getDescription().setEnabled(false);
            populateChart(data.getDetail(), pieChart);
            Legend l = pieChart.getLegend();
            // The legend is off; instead, each row's icon and percent text take the same palette
            // colour as its slice.
            l.setEnabled(false);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * For each detail i, parses its count into a slice value and shows the key and count in row i,
     * colouring the icon, the percent text and the slice with AppUtils.colorPalette[i]. For
     * example, counts "60" and "40" give two slices labelled "60%" and "40%" and make rows one and
     * two visible, leaving rows three and four untouched. Counts are shown as received, not
     * divided by a total.
     */
    public final void populateChart(PollSummaryVO.PollSummaryDataVO.Detail[] details,
                               PieChart pieChart) {
        try {
            ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
            ArrayList<Integer> colorList = new ArrayList<Integer>();
            // The view arrays have four slots, so a fifth detail throws
            // ArrayIndexOutOfBoundsException. This method's catch does not take it; applySummary's
            // catch logs it.
            for (int i = 0; i < details.length; i++) {
                // A count that is not an integer, such as "12.5" or "", throws
                // NumberFormatException here. Rows handled before it are already visible, and the
                // chart gets no data because setData is never reached.
                PieEntry pieEntry = new PieEntry(Integer.parseInt(details[i].getCount()), i);
                entries.add(pieEntry);
                colorList.add(AppUtils.colorPalette[i]);
                iconViews[i].setColorFilter(AppUtils.colorPalette[i]);
                rowLayouts[i].setVisibility(View.VISIBLE);
                valueViews[i].setText(details[i].getKey());
                percentViews[i].setText(details[i].getCount() + "%");
                percentViews[i].setTextColor(AppUtils.colorPalette[i]);
            }
            PieDataSet dataSet = new PieDataSet(entries, "");
            // One colour is appended after the per-slice colours, so n slices get n + 1 colours;
            // the data set uses them in order, so the first n match the rows.
            colorList.add(ColorTemplate.getHoloBlue());
            dataSet.setColors(colorList);
            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            pieChart.setData(data);
            // undo all highlights
            pieChart.highlightValues((Highlight[]) null);
            pieChart.invalidate();
        } catch (NumberFormatException e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so appContext is available by the time applySummary
        // reads resources from it.
        appContext = context;
    }

}
