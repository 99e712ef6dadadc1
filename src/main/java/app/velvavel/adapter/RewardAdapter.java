/*
 * Binds a list of reward records to RecyclerView rows, lets the user pick a quantity with minus
 * and plus buttons, and drives the redeem flow. Tapping redeem compares
 * PurchaseFragment.balancePoints with requiredXp and opens either a yes/no confirmation or a
 * message dialog. Confirming sends a "redemption" POST with player id, reward id and count through
 * RequestTask, and the response handler shows the server message when the status is "201". The
 * steps share state through the static selectedCount and redeemResult and the instance field
 * pendingRewardId. Every dialog and request uses VelvavelDialogFragment.activityRef, which must be
 * set before a redeem is tapped.
 */
package app.velvavel.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.fragment.PurchaseFragment;
import com.cynolix.vo.RedeemVO;
import com.cynolix.vo.RewardDataVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.game.CircleTransformation;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;

import java.util.ArrayList;

/**
 * <h1> Reward Adapter for Recycler View </h1>.
 */
public class RewardAdapter extends RecyclerView.Adapter {
    /**
     * Used for Picasso image loading in onBindViewHolder.
     */
    public final transient Context context;
    /**
     * Static, so it is shared by every adapter instance. It is written on each redeem tap and read
     * by the confirmation text and the Yes handler.
     */
    public transient static int selectedCount = 0;
    /**
     * Holds the most recently bound row and is overwritten on every bind, so the listeners capture
     * a local copy instead.
     */
    public RewardViewHolder holder;
    public ArrayList<RewardDataVO> rewards;

    /**
     * Parsed as an int on every redeem tap; a non-numeric value throws inside the click handler,
     * which logs it, and no dialog opens.
     */
    public String requiredXp;
    public static AppPaths session;
    /**
     * Result of the last parsed redeem response, replaced each time a response other than "Try
     * again!" arrives.
     */
    public static RedeemVO redeemResult;
    /**
     * Id of the reward whose redeem button was tapped last; read when the confirmation's Yes is
     * pressed.
     */
    public transient String pendingRewardId;


    public RewardAdapter(final Context context, final int position,
                         final ArrayList<RewardDataVO> rewards, String requiredXp) {
        super();
        this.context = context;
        this.rewards = rewards;
        this.requiredXp = requiredXp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_reward_row, parent, false);

        return new RewardViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        try {
            // Any other holder type is left unbound.
            if (holder1 instanceof RewardViewHolder) {
                holder = (RewardViewHolder) holder1;
                // Final local captured by the listeners, because the holder field changes with
                // each later bind.
                final RewardViewHolder rowHolder = holder;

                final RewardDataVO reward = rewards.get(position);
                holder.titleView.setText(reward.getTitle());
                holder.detailsView.setText(reward.getDetail());
                // For example, an item value of "50" is shown as "50 XPs".
                holder.itemValueView.setText(reward.getItemValue() + " XPs");
                holder.redeemButton.setText(reward.getRewadStatus());
                holder.decrementButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity lives only in the count view's text and is parsed back on
                        // every tap. Decrement stops at 1, so "3" becomes "2" and "1" stays "1".
                        int count = Integer.parseInt(rowHolder.countView
                                .getText().toString());
                        if (count > 1) {
                            count--;
                            rowHolder.countView.setText(String.valueOf(count));

                        }
                    }
                });
                holder.incrementButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Increment has no upper bound, so "4" becomes "5".
                        int count = Integer.parseInt(rowHolder.countView
                                .getText().toString());
                        count++;
                        rowHolder.countView.setText(String.valueOf(count));

                    }
                });
                // An empty logo cancels any pending Picasso load into this recycled ImageView, so
                // a late result from a previous row cannot appear, then clears the image and shows
                // the default logo. A null logo does not match "" and takes the else branch.
                if ("".equalsIgnoreCase(reward.getLogo())) {
                    Picasso.with(context).cancelRequest(holder.logoView);
                    holder.logoView.setImageDrawable(null);
                    holder.defaultLogoView.setVisibility(View.VISIBLE);
                } else {
                    // Loads the logo with a placeholder and a circular crop. The callback shows
                    // the default logo on failure and hides it on success.
                    Picasso.with(context)
                            .load(reward.getLogo())
                            .placeholder(R.drawable.velvavel_plaseholder)
                            .transform(new CircleTransformation())
                            .into(holder.logoView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    AppLog.logDebug("Velvavel", "Success");
                                    rowHolder.defaultLogoView.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onError() {
                                    AppLog.logDebug("Velvavel", "Error");
                                    rowHolder.defaultLogoView.setVisibility(View.VISIBLE);
                                    rowHolder.logoView.setVisibility(View.VISIBLE);
                                }
                            });

                }
                // Status is compared case-insensitively. Rows that are already redeemed get their
                // listener cleared, so a recycled button keeps no listener from an earlier row.
                if (!reward.getRewadStatus().equalsIgnoreCase("REDEEMED")) {
                    holder.redeemButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A non-numeric item value throws here; the catch below logs it,
                                // so no dialog opens and pendingRewardId is not set.
                                toCount(Integer.parseInt(reward.getItemValue()));
                                // Stores the chosen quantity statically, where the dialog text and
                                // the request read it.
                                setSelectedCount(Integer.parseInt(rowHolder.countView
                                        .getText().toString()));
                                // A balance equal to requiredXp is enough; for example, 100
                                // against "100" opens the confirmation.
                                if (PurchaseFragment.balancePoints >= Integer.parseInt(requiredXp)) {
                                    openRedeemDialog(RewardAdapter.this, reward.getItemValue());
                                } else {
                                    showMessageDialog("You need at least " + requiredXp + " XPs to claim a Reward.");
                                }
                                // Set on both branches. The Yes handler only runs on a later
                                // click, so it sees this value.
                                pendingRewardId = reward.getId();
                            } catch (Exception ex) {
                                AppLog.logException("Velvavel", ex);
                            }

                        }
                    });
                } else {
                    holder.redeemButton.setOnClickListener(null);
                }
            }
        } catch (Resources.NotFoundException ex) {
            // Only a missing resource is caught here; any other exception from binding propagates.
            AppLog.logException("Velvavel", ex);
        }
    }

    public static int toCount(int count) {
        return count;
    }

    /**
     * Writes the shared static count and returns the value passed in.
     */
    public static int setSelectedCount(int selectedCount) {
        RewardAdapter.selectedCount = selectedCount;
        return selectedCount;
    }

    public static int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Static bridge to the instance method, used from the anonymous click listener.
     */
    public static void openRedeemDialog(RewardAdapter adapter, String itemValue) {
        adapter.showRedeemDialog(itemValue);
    }

    /**
     * Thin delegate to sendRedeemRequest.
     */
    public static void redeemReward(final String rewardId, int count) {
        sendRedeemRequest(rewardId, count);
    }

    public static AppPaths getSession() {
        return session;
    }

    /**
     * Builds a yes/no confirmation on the Velvavel activity. Example: selectedCount 3 and itemvalue
     * "50" give "redeem 3*50 XPs".
     */
    public final void showRedeemDialog(final String itemvalue) {

        AppLog.logDebug("Velvavel", "showExitDialog start");
        try {
            // Skips the dialog while the host activity is finishing, so no window is added to an
            // activity that is going away.
            if (!VelvavelDialogFragment.activityRef.isFinishing()) {
                String Message = "You have requested to redeem " + selectedCount +
                        "*" + itemvalue + " XPs. Are you sure you want to redeem it?";

                // A ProgressDialog serves only as a container: it is shown with empty text, its
                // content is replaced by the custom yes/no layout, and the background is made
                // transparent so that layout's own shape shows.
                final ProgressDialog dialog = ProgressDialog.show(VelvavelDialogFragment.activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                final CirculerTextView message = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                Button ok = (Button) dialog.findViewById(R.id.tv_yes);
                Button no = (Button) dialog.findViewById(R.id.tv_no);
                message.setText(Message);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // pendingRewardId and selectedCount are read when Yes is clicked, not when
                        // the dialog was built, so a redeem tap on another row in between changes
                        // what is sent.
                        redeemReward(pendingRewardId, getSelectedCount());
                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        // Dismisses on release of the back key. Returning false leaves the key for
                        // the dialog's own handling as well.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                try {
                                    dialog.dismiss();

                                } catch (Exception ex) {
                                    AppLog.logException("Velvavel", ex);

                                }
                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        AppLog.logDebug("Velvavel", "showExitDialog stop");
    }

    /**
     * Sends nothing, and shows nothing, when the connection check fails.
     */
    public static void sendRedeemRequest(final String rewardId, final int count) {
        if (VelvavelDialogFragment.checkConnection(VelvavelDialogFragment.activityRef)) {

            try {
                // POST to the "redemption" endpoint under sdkUrlSecond, with action "redeem", the
                // player id of the host activity, the reward id and the count.
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond,
                        "redemption");
                request.params.put("player_id",
                        VelvavelDialogFragment.activityRef.playerInfo
                                .playerId);
                request.params.put("action",
                        "redeem");
                request.params.put("reward_id", rewardId);
                request.params.put("count", count);
                request.method = "Post";
                final Handler.Callback callback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // The response text arrives in msg.obj. A null response or "Try again!"
                        // (any case) is ignored without a message.
                        final String response = (String) msg.obj;
                        if (null != response) {
                            if (!"Try again!".equalsIgnoreCase(response)) {
                                redeemResult = VelvavelDialogFragment.activityRef.responseParser
                                        .parseRedeem(response, request);

                                // Only status "201" shows the server message; any other status
                                // ends silently, with redeemResult still updated.
                                if ("201".equalsIgnoreCase(
                                        redeemResult.getStatus())) {
                                    RewardAdapter.showMessageDialog(redeemResult.getMsg());

                                }
                            }
                        }
                        // Returning true marks the message as handled.
                        return true;
                    }
                };
                // Handler(Callback) binds to the calling thread's Looper, so handleMessage runs on
                // the UI thread when the request starts from a click.
                final Handler handler = new Handler(callback);
                final RequestTask task = new RequestTask(VelvavelDialogFragment.activityRef,
                        handler, 1, "Processing");
                task.execute(request);
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);

            }
        }
    }

    /**
     * Shows a single-button message dialog, built the same way as the confirmation: a
     * ProgressDialog container, a transparent background and a custom layout. It is skipped while
     * the activity is finishing.
     */
    public static void showMessageDialog(String Message) {

        try {
            if (!VelvavelDialogFragment.activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(VelvavelDialogFragment.activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                final CirculerTextView message = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                Button ok = (Button) dialog.findViewById(R.id.tv_ok);
                message.setText(Message);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                try {
                                    // Back key release dismisses; false still lets the dialog
                                    // process the key.
                                    dialog.dismiss();

                                } catch (Exception ex) {
                                    AppLog.logException("Velvavel", ex);

                                }
                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Looks up each row's views once per inflated row. If a cast fails, the exception is logged
     * and the remaining fields stay null.
     */
    public static class RewardViewHolder extends RecyclerView.ViewHolder {

        public CirculerTextView titleView;
        public CirculerTextView detailsView;
        public CirculerTextView itemValueView;
        public ImageView logoView;
        public ImageView defaultLogoView;

        public Button redeemButton;
        public CirculerTextView decrementButton;
        public CirculerTextView incrementButton;
        public CirculerTextView countView;

        public RewardViewHolder(View itemView) {
            super(itemView);
            try {
                titleView = (CirculerTextView) itemView.findViewById(R.id.title);
                detailsView = (CirculerTextView) itemView.findViewById(R.id.details);
                itemValueView = (CirculerTextView) itemView.findViewById(R.id.item_value);
                logoView = (ImageView) itemView.findViewById(R.id.iv_user_image);
                defaultLogoView = (ImageView) itemView.findViewById(R.id.tv_default_image);

                redeemButton = (Button) itemView.findViewById(R.id.btnredeem);
                decrementButton = (CirculerTextView) itemView.findViewById(R.id.tv_neg);
                incrementButton = (CirculerTextView) itemView.findViewById(R.id.tv_pos);
                countView = (CirculerTextView) itemView.findViewById(R.id.tv_count);
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
        }

    }
}
