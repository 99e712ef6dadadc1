/*
 * Marks the player active on the server and in the local store, and asks for confirmation first
 * when the stored flag is not "Y". isActive reads the stored flag and, when it is not "Y", opens a
 * yes/no dialog through confirmDeactivate; yes calls activate, which is updateProfile.
 * updateProfile posts the player id with active "Y" to the "activation" endpoint through a
 * RequestTask, and the Handler callback stores the flag and shows the server's message once the
 * reply arrives.
 */
package app.game;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.CommonResVO;

import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;

@SuppressLint("Registered")
public class ProfileActivation extends VelvavelActivity {

	public static boolean activate(final VelvavelActivity activity) {
		return updateProfile(activity);
	}

	public static boolean updateProfile(final VelvavelActivity activity) {
		// A one-element array lets the anonymous callbacks assign the flag, since captured locals
		// must be effectively final.
		final boolean[] status = new boolean[1];
		try {
			status[0] = false;
			// Without connectivity no request is sent.
			if (activity.checkInternet()) {
				final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "activation");
				request.params.put("player_id", activity.playerInfo.getPlayerId());
				request.params.put("active", "Y");
				request.method = "Post";
				final Handler handler = new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(final Message msg) {
						// parse response
						final String serverResponse = (String) msg.obj;
						// A null reply or the literal "Try again!" in any case counts as a failed
						// call, so nothing is stored or shown.
						if (serverResponse != null) {
							if (!"Try again!"
									.equalsIgnoreCase(serverResponse)) {
								final CommonResVO res = VelvavelDialogFragment.activityRef.responseParser
										.parseCommonResponse(serverResponse, request);
									// Stores "Y" for this player id before the parsed message is
									// shown, so a later isActive check passes without a dialog.
									keyValueStore.updateUserActive("Y",activity.playerInfo.getPlayerId());
									status[0] = true;
									showStatus(res.getMsg(), "");
							}
						}
						return true;
					}
				});
				final RequestTask rt = new RequestTask(activity, handler, 1, "Updating profile");
				rt.execute(request);
			}
		} catch (final Exception ex) {
			AppLog.logException("Velvavel", ex);;
		}
		return status[0];
	}

	public static void showStatus(String message, String status){
		showMessageDialog(message, status);
	}

	public static boolean confirmDeactivate(final VelvavelActivity activity) {
		final boolean[] status = new boolean[1];
		try {
			status[0] = false;
			// A finishing activity cannot host the dialog, so it is skipped.
			if (!activity.isFinishing()) {
				final ProgressDialog dialog = ProgressDialog.show(activity, "", "", true);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_message_restart);
				CirculerTextView msgText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
				msgText.setText(messages.getString("DEACTIVE_MSG"));
				Button yesBut = (Button) dialog.findViewById(R.id.tv_yes);
				yesBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						status[0] = activate(activity);
					}
				});

				Button noBut = (Button) dialog.findViewById(R.id.tv_no);
				noBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						status[0] = false;
					}
				});

				dialog.show();
			}
		} catch (final Exception ex) {
			AppLog.logException("Velvavel", ex);;
		}
		return status[0];
	}


	public static boolean isActive(VelvavelActivity activity){
		boolean active = true;
		// Any stored value other than "Y" in any case, including null, leads to the confirmation
		// dialog.
		if(!"Y".equalsIgnoreCase(keyValueStore.getUserActive(activity.playerInfo.playerId))){
			active = confirmDeactivate(activity);
		}
		return active;
	}
}
