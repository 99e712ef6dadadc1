/*
 * Shows a goal's report tab with two cards, a performance report preview and a certificate sample,
 * whose images come from URLs in the key-value store. Tapping either image opens an image dialog.
 * Its confirm button checks the goal's level, and for performance reports the subscription type,
 * to choose between an email-request dialog and a play dialog. The email path builds a message
 * from goal and player data and hands it to sendEmail, while the play path starts the game for the
 * same goal. The goal and index read in onCreateView, and the context stored in onAttach, are
 * shared by all these later callbacks.
 */
package com.cynolix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.BaseActivity;
import app.database.AppDatabase;
import app.game.GameFlow;
import app.survey.VelvavelDialogFragment;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.Goal;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class GoalReportTabFragment extends VelvavelDialogFragment {
    @BindView(R.id.card_certificate)
    public transient CardView cardCertificate;
    @BindView(R.id.card_performance)
    public transient CardView cardPerformance;
    @BindView(R.id.iv_certificate)
    public transient ImageView ivCertificate;
    @BindView(R.id.iv_performance)
    public transient ImageView ivPerformance;
    /**
     * Position of this goal in the player's goals array, read from the "_index" argument and
     * passed back to the game on play.
     */
    public transient int index;
    /**
     * Goal at index, used by the level checks, the email text and the game start; it stays null if
     * onCreateView fails before setting it.
     */
    public transient Goal goal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goalreporttab, container, false);
        try {
            // Binding must come first, since every card and image field used below is filled by
            // it.
            ButterKnife.bind(this, rootView);

            AppDatabase.getInstance(getActivity());
            // Both cards get weight 1 in the same parent, so they split its space evenly.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param1.weight = 1;

            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param2.weight = 1;

            // Below Lollipop the inner margins are negative, so the cards overlap by 2 + 2 = 4 px;
            // from Lollipop on, the inner margins of 6 each add up to a 12 px gap, matching the 12
            // px outer edges.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                param1.setMargins(2, 2, 2, -2);
                param2.setMargins(2, -2, 2, 2);
            } else {
                param1.setMargins(12, 12, 12, 6);
                param2.setMargins(12, 6, 12, 12);
            }
            cardPerformance.setLayoutParams(param1);
            cardCertificate.setLayoutParams(param2);

            // Each preview uses the store key shown here, and the same banner drawable stands in
            // while loading and when a load fails.
            String personalityReportUrl = BaseActivity.keyValueStore.getAppKey("PERFORMANCE_RPT_SMALL_REDDY");
            Picasso.with(getContext()).load(personalityReportUrl)
                    .error(R.drawable.banner_xxhdpi)
                    .placeholder(R.drawable.banner_xxhdpi)
                    .into(ivPerformance);
            String personalityReportUrl2 = BaseActivity.keyValueStore.getAppKey("CERTIFICATE_SAMPLE_REDDY");
            Picasso.with(getContext()).load(personalityReportUrl2)
                    .error(R.drawable.banner_xxhdpi)
                    .placeholder(R.drawable.banner_xxhdpi)
                    .into(ivCertificate);
            // getArguments() may return null; any exception in this block is only logged and the
            // inflated view is still returned, so later callbacks may find fields unset.
            Bundle bundle = getArguments();
            index = bundle.getInt("_index");
            // The goal comes from the hosting activity's player data rather than from the
            // arguments, so index must be valid for that array.
            goal = activityRef.playerInfo.getGoals()[index];
        } catch (Exception e) {
                AppLog.logException("Velvavel", e);
        }
        return rootView;
    }
    /**
     * Certificate taps open the same sample URL as its preview with type 1; performance taps open
     * the PERSONALITY_RPT1 URL, not the preview key, with type 0. Any other id does nothing.
     */
    @OnClick({R.id.iv_certificate, R.id.iv_performance})
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id != R.id.iv_certificate) {
                if (id == R.id.iv_performance) {
                    AppLog.logDebug("Velvavel", "onClick Performance");
                    String personalityReportUrl1 = BaseActivity.keyValueStore.getAppKey("PERSONALITY_RPT1");
                    showImageDialog(personalityReportUrl1, (int) 0);
                }
            } else {
                AppLog.logDebug("Velvavel", "onClick Certificate");
                String personalityReportUrl = BaseActivity.keyValueStore.getAppKey("CERTIFICATE_SAMPLE_REDDY");
                showImageDialog(personalityReportUrl, (int) 1);
            }
        } catch (Exception e) {

            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Shows nothing when offline or while the activity is finishing; otherwise it uses
     * ProgressDialog.show only as a modal window and swaps in the image layout on a transparent
     * background. The type decides what the confirm button leads to.
     */
    public final void showImageDialog(final String personalityReportUrl, final int type) {

        try {

            if (VelvavelDialogFragment.isNetworkConnected(activityRef)) {
                if (!activityRef.isFinishing()) {
                    // ProgressDialog.show already displays the dialog, so setContentView
                    // immediately replaces its built-in content with the custom layout.
                    final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_image);
                    Button cancel = dialog.findViewById(R.id.btnCancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    Button close = dialog.findViewById(R.id.btnGotIt);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling first closes the image dialog before the follow-up dialog
                            // opens over the same activity.
                            dialog.cancel();

                            // Performance report: levels above 4 get the email-request dialog,
                            // whose text differs for the four premium subscription codes; lower
                            // levels get the play dialog. For example, level "5" on PREMIUM_FY
                            // shows PER_RPT_ACCESSPREMIMUM, while level "3" shows PER_RPT_DINY.
                            if (type == 0) {
                                // PR
                                if (Integer.parseInt(goal.getcLevelId()) > 4) {
                                    String playerLevel = activityRef.playerInfo.getSubscriptionType();
                                    if (!(playerLevel.equalsIgnoreCase("PREMIUM_MON"))
                                            && !(playerLevel.equalsIgnoreCase("PREMIUM_FY"))
                                            && !(playerLevel.equalsIgnoreCase("PREMIUM_HY"))
                                            && !(playerLevel.equalsIgnoreCase("PREMIUM_LT"))
                                    ) {
                                        showConfirmDialog(activityRef.messages.getString("PER_RPT_ACCESSBASIC"), (int) 0);
                                    } else {
                                        showConfirmDialog(activityRef.messages.getString("PER_RPT_ACCESSPREMIMUM"), (int) 0);
                                    }

                                } else {
                                    showPlayDialog(activityRef.messages.getString("PER_RPT_DINY"));
                                }
                            } else {
                                // Certificate
                                if (Integer.parseInt(goal.getcLevelId()) > 8) {
                                    // Certificate: only levels above 8 reach the email request;
                                    // for example level "9" does, while level "8" gets the play
                                    // dialog with CERTIFICATE_DINY.
                                    showConfirmDialog(activityRef.messages.getString("CERTIFICATE_ACCESS"), (int) 1);
                                } else {
                                    showPlayDialog(activityRef.messages.getString("CERTIFICATE_DINY"));
                                }
                            }

                        }
                    });

                    // The dialog image loads the URL passed in, with the same banner fallback as
                    // the previews.
                    ImageView iv = dialog.findViewById(R.id.iv_dialogimage);
                    Picasso.with(getContext()).load(personalityReportUrl)
                            .error(R.drawable.banner_xxhdpi)
                            .placeholder(R.drawable.banner_xxhdpi)
                            .into(iv);
                    // Dismisses on the back key's release and returns false, leaving the event
                    // unconsumed so the dialog's default back handling can still run.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode,
                                             KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    AppLog.logException("Velvavel",e);
                                }
                            }
                            return false;
                        }
                    });

                    dialog.show();
                }

            }

        } catch (Exception e) {
            AppLog.logException("Velvavel",e);
        }
    }

    /**
     * Sends a plain-text email request with the given subject and body to the fixed support
     * address.
     */
    public final void sendEmail(String subject, String emailText) {
        try {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // Recipient, subject and body go in as standard send extras; the text/plain type lets
            // mail and other share targets resolve the intent.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
            emailIntent.setType("text/plain");
            // Uses the context stored by onAttach(Context), not the activity reference used by the
            // dialogs.
            final PackageManager pm = appContext.getPackageManager();
            // The loop keeps the last activity passing the mail-client name test, not the first;
            // with no match the intent stays implicit and the system resolves a handler.
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") ||
                        info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail"))
                    best = info;
            if (best != null) {
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            }

            // Failures, such as no activity able to handle the intent, are only logged.
            appContext.startActivity(emailIntent);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Stores the context that sendEmail uses, so sendEmail relies on the fragment having been
     * attached.
     */
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        appContext = context;
    }

    /**
     * Shows a two-button message dialog unless the activity is finishing: the yes button,
     * relabeled as play, dismisses and starts the game for this fragment's goal and index, while
     * the no button, relabeled as OK, only dismisses.
     */
    public final void showPlayDialog(String playString) {
        try {
            if (!(activityRef.isFinishing())) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                final CirculerTextView loadingText = dialog.findViewById(R.id.tv_loading);
                loadingText.setText(playString);
                Button close = dialog.findViewById(R.id.tv_yes);
                close.setText(getResources().getString(R.string.play_txt));
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        GameFlow.startGame(goal, index, BaseActivity.application, activityRef, "test");
                    }
                });
                Button cancel = dialog.findViewById(R.id.tv_no);
                cancel.setText(getResources().getString(R.string.ok));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Back-key handling matches the image dialog: dismiss on release and leave the
                // event unconsumed.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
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
     * Shows the same message layout with its default button labels; confirming dismisses the
     * dialog and emails a request built from the goal and player details, with type 0 choosing the
     * performance-report texts and any other type the certificate texts.
     */
    public final void showConfirmDialog(String confirmText, final int type) {
        try {
            if (!(activityRef.isFinishing())) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                final CirculerTextView loadingText = dialog.findViewById(R.id.tv_loading);
                loadingText.setText(confirmText);
                Button close = dialog.findViewById(R.id.tv_yes);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (type == 0) {
                            // PR
                            String subject = activityRef.messages.getString("PER_RPT_EMAIL_SUB") + " " + goal.getSubSkill();
                            String emailMsg =  activityRef.messages.getString("PER_RPT_EMAIL_MSG") + " " + goal.getGoalId() + "\n My player ID is " + activityRef.playerInfo.getPlayerId() + "\n My EMP ID is " + activityRef.playerInfo.getEmpId() + activityRef.messages.getString("PER_RPT_EMAIL_TU");
                            sendEmail(subject, emailMsg);
                        } else {
                            // CR
                            String subject = activityRef.messages.getString("CERTIFICATE_EMAIL_SUB") + " " + goal.getSubSkill();
                            String emailMsg = activityRef.messages.getString("CERTIFICATE_EMAIL_MSG") + " " + goal.getGoalId() + "\n My player ID is " + activityRef.playerInfo.getPlayerId() + "\n My EMP ID is " + activityRef.playerInfo.getEmpId() + activityRef.messages.getString("PER_RPT_EMAIL_TU");
                            sendEmail(subject, emailMsg);
                        }
                    }
                });
                Button cancel = dialog.findViewById(R.id.tv_no);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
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
}
