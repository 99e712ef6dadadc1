/*
 * Asks the server whether this device's session for the player is still valid and, if the reply's
 * status is "404L", shows the server's message in a dialog whose OK button wipes local data and
 * closes the activity. checkSession posts the player id and the ANDROID_ID device id to the
 * "checksession" endpoint. The Handler callback parses the reply and calls showMessage, which
 * passes straight to showMessageAndExit.
 */
package app.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.CommonResVO;

import app.database.AppDatabase;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;

@SuppressLint("Registered")
public class SessionChecker extends VelvavelActivity {

	public static void showMessage(final Activity dashboard, String message, VelvavelActivity activity){
		showMessageAndExit(dashboard, message, activity);
	}

	public static void showMessageAndExit(final Activity dashboard, String message, final VelvavelActivity activity){
		try {
			// Skipped when the activity is finishing, since its window can no longer show a
			// dialog.
			if (!activity.isFinishing()) {
				final ProgressDialog dialog = ProgressDialog.show(activity,
						"", "", true);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_message_with_ok);
				CirculerTextView msgText = (CirculerTextView) dialog
						.findViewById(R.id.tv_loading);
				msgText.setText(message);

				Button okBut = (Button) dialog
						.findViewById(R.id.tv_ok);
				okBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Local data is cleared before the dialog is dismissed and the activity
						// finishes: the leaderboard first, then the player's logged-in state, then
						// application data and finally courses.
						AppDatabase keyValueStore = AppDatabase.getInstance(activity);
						keyValueStore.clearLeaderboard();
						keyValueStore.setUserLoggedOut(activity.playerInfo.getPlayerId());
						keyValueStore.deleteApplicationData();
						keyValueStore.deleteCourses();
						dialog.dismiss();
						activity.finish();
					}
				});

				dialog.show();
			}
		}
		catch(Exception ex){
			AppLog.logException("Velvavel", ex);;
		}
	}
	
	public static void checkSession(final VelvavelActivity activity) {

		if (activity.checkInternet()) {
			// The device id is read through currentActivity's content resolver, not through the
			// activity passed in.
			String android_id = Settings.Secure.getString(currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
			final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "checksession");
			request.params.put("player_id", activity.playerInfo.getPlayerId());
			request.params.put("device_id", android_id);
			request.method = "Post";
			final Handler handler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(final Message msg) {
					// parse response
					final String serverResponse = (String) msg.obj;
					if (serverResponse != null) {
						// A null reply or "Try again!" in any case is ignored, as is any status
						// other than "404L"; the session is then left alone.
						if (!"Try again!".equalsIgnoreCase(serverResponse)) {
							final CommonResVO res = VelvavelDialogFragment.activityRef.responseParser
									.parseCommonResponse(serverResponse, request);
							if ("404L".equalsIgnoreCase(res.getStatus())) {
								showMessage(currentActivity, res.getMsg(), activity);
							}
						}
					}
					return true;
				}
			});
			final RequestTask rt = new RequestTask(activity, handler, 0, "Updating profile");
			rt.execute(request);
		}
	}
}
