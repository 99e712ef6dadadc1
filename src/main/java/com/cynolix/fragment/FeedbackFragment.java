/*
 * Shows a feedback form with a category spinner, an optional title field and a feedback text box,
 * checks the input and posts it to the server. onCreateView binds the views, sets up the host
 * activity's header, fills the spinner and wires the listeners; it relies on onAttach having
 * already stored the context used for the response parser. Choosing the "OTHERS" category reveals
 * the title field, and that title is then sent in place of the category. Save, the keyboard Done
 * action and the retry dialog all lead to sendFeedback. Its handler shows either a success dialog
 * that returns to the dashboard or a retry prompt. Back, Cancel and the header arrow all go
 * through handleBack.
 */
package com.cynolix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiResponseParser;
import app.survey.VelvavelDialogFragment;
import app.game.SessionChecker;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.base.BaseActivity;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;

import com.google.android.material.textfield.TextInputLayout;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiEditText;
import com.cynolix.vo.CommonResVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the spinner's selection listener, so the chosen category is written into
 * feedbackType.
 */
public class FeedbackFragment extends VelvavelDialogFragment implements AdapterView.OnItemSelectedListener {
	
	@BindView(R.id.input_layout_title)
	public TextInputLayout textInputLayout;

	@BindView(R.id.spinner_feedback)
	public Spinner spinner;
	
	@BindView(R.id.mobiEditTextFeedback)
	public  MobiEditText etFeedback;
	
	@BindView(R.id.mobiEditTextTitle)
	public MobiEditText etTitle;
	/**
	 * feedbackType holds the spinner's current label. feedbackTitle holds the title text and is
	 * read when the category is "OTHERS (please specify)".
	 */
	public String feedbackType,feedbackTitle;
    
	// Never assigned; only used to reach the static logger.
	public static AppPaths helper2;
	
	/**
	 * Registers this fragment as the activity's active one and takes key focus on the root view,
	 * so hardware keys reach the listener below.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			activityRef.activeFragment = this;
			if ((getView() != null)) {
				getView().setFocusableInTouchMode(true);
				getView().requestFocus();
				getView().setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Back is handled on key-down only. The matching key-up is still swallowed
						// by the return value below.
						if ((event.getAction() == KeyEvent.ACTION_DOWN)
								&& (keyCode == KeyEvent.KEYCODE_BACK)) {
							handleBack();
						}
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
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
						// Returning true consumes every key event that reaches this view, not only
						// Back and volume, so no other handler sees them.
						return true;
					}
				});
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}
	
	/**
	 * An open drawer is closed first. Only a second Back leaves the screen, by replacing the
	 * container with a new DashboardFragment.
	 */
	public void handleBack() {
		try {
			if (activityRef.drawer.isDrawerOpen(GravityCompat.START)) {
				activityRef.drawer.closeDrawer(GravityCompat.START);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("title", "AboutUs");
				Fragment frg;
				frg = new DashboardFragment();
				frg.setArguments(bundle);
				httpClient.beginTransaction().replace(R.id.container, frg).commit();
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}
	
	/**
	 * The listener is set before the adapter, so it catches the selection of item 0. That
	 * selection sets feedbackType and hides the title field.
	 */
	public void setupSpinner(){
		spinner.setOnItemSelectedListener(this);
	
		List<String> feedbackList = new ArrayList<>();
		feedbackList.add("APP FEATURES");
		feedbackList.add("APP ISSUES");
		feedbackList.add("SUGGESTIONS");
		// The exact text of this last entry is compared, ignoring case, throughout the class to
		// decide whether the title field is used.
		feedbackList.add("OTHERS (please specify)");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, feedbackList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
		spinner.setSelection(0);
	}


	/**
	 * Asks whether to resend. Yes re-reads both fields and calls sendFeedback again with the same
	 * title-or-category choice as Save.
	 */
	public final void showRetryDialog(final String message) {
		try {
			if (!activityRef.isFinishing()) {
				// A progress dialog is reused as a plain popup: its background is made transparent
				// and its content replaced with a custom layout.
				final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_message_restart);
				CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
				tvMessage.setText(message);
				Button btnYes = (Button) dialog.findViewById(R.id.tv_yes);
				btnYes.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The feedback text here is sent untrimmed, unlike the Save path, and no
						// length check is repeated.
						feedbackTitle=etTitle.getText().toString();
						if(feedbackType.equalsIgnoreCase("OTHERS (please specify)")){
							sendFeedback(etFeedback.getText().toString(), feedbackTitle);
						}else {
							sendFeedback(etFeedback.getText().toString(), feedbackType);
						}
					}
				});

				Button btnNo = (Button) dialog.findViewById(R.id.tv_no);
				btnNo.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode,
										 KeyEvent event) {
						if ((event.getAction() == KeyEvent.ACTION_UP)
								&& (keyCode == KeyEvent.KEYCODE_BACK)) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								AppLog.logException("Velvavel", e);
							}
						}
						// Returning false lets the dialog's default Back handling still run after
						// the explicit dismiss.
						return false;
					}
				});
				dialog.show();
			}
		} catch (Exception e) {
			// Static call; the null reference is never dereferenced.
			AppLog.logException("Velvavel", e);
		}
	}

	/**
	 * Shows the server's message. OK dismisses it and then calls handleBack, which leaves the form
	 * for the dashboard.
	 */
	public void showMessageDialog(final String message) {
		try {
			if (!activityRef.isFinishing()) {
				final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_message_with_ok);
				CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
				tvMessage.setText(message);
				android.widget.Button btnOk = (android.widget.Button) dialog.findViewById(R.id.tv_ok);
				btnOk.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						handleBack();
					}
				});
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface arg0, int keyCode,
										 KeyEvent event) {
						if ((event.getAction() == KeyEvent.ACTION_UP)
								&& (keyCode == KeyEvent.KEYCODE_BACK)) {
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
	 * With "OTHERS", the title must be non-empty before the feedback is checked. Otherwise only
	 * the feedback text is checked.
	 */
	@OnClick({R.id.mobiButtonCancel, R.id.mobiButtonSave })
	public void onClick(View button) {
		try {
			switch (button.getId()) {
				case R.id.mobiButtonCancel:
					handleBack();
					break;
				case R.id.mobiButtonSave:
					String etFeedbackText = etFeedback.getText().toString().trim();
					// feedbackTitle is taken untrimmed, so a title of only spaces passes the empty
					// check.
					if (feedbackType.equalsIgnoreCase("OTHERS (please specify)")) {
						feedbackTitle = etTitle.getText().toString();
						if("".equalsIgnoreCase(feedbackTitle)){
							etTitle.setError(BaseActivity.messages.getString("REQUIRE"));
							etTitle.requestFocus();
						}else if ("".equalsIgnoreCase(etFeedbackText)) {
							etFeedback.setError(BaseActivity.messages.getString("REQUIRE"));
							etFeedback.requestFocus();
						} else if(etFeedbackText.length()<20) {
							showAlertDialog("Your feedback must be more than 20 characters", "", activityRef);
						} else{
							if(feedbackType.equalsIgnoreCase("OTHERS (please specify)")){
								sendFeedback(etFeedbackText, feedbackTitle);
							}else{
								sendFeedback(etFeedbackText, feedbackType);
							}	
						}
					} else if ("".equalsIgnoreCase(etFeedbackText)) {
							etFeedback.setError(BaseActivity.messages.getString("REQUIRE"));
							etFeedback.requestFocus();
					} else if(etFeedbackText.length()<20) {
						showAlertDialog("Your feedback must be more than 20 characters", "", activityRef);
					} else{
						if(feedbackType.equalsIgnoreCase("OTHERS (please specify)")){
							sendFeedback(etFeedbackText, feedbackTitle);
						}else{
							sendFeedback(etFeedbackText, feedbackType);
						}
					}
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	/**
	 * Fires for the initial setSelection(0) as well as for user choices. The title field and its
	 * layout are shown only for the "OTHERS" label.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		feedbackType = arg0.getItemAtPosition(arg2).toString();
		if (feedbackType.equalsIgnoreCase("OTHERS (please specify)")) {
			etTitle.setVisibility(View.VISIBLE);
			textInputLayout.setVisibility(View.VISIBLE);
		} else {
			etTitle.setVisibility(View.GONE);
			textInputLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the title views when the spinner loses its selection. feedbackType keeps its previous
	 * value.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		textInputLayout.setVisibility(View.GONE);
		etTitle.setVisibility(View.GONE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		try {
			 view= inflater.inflate(R.layout.fragment_feedback, container, false);
			 // Binding must come before setupSpinner and the listeners below, which all
			 // dereference the bound fields.
			 ButterKnife.bind(this, view);
			// activityRef and httpClient are set here and used by every other method, so nothing
			// else may run before onCreateView.
			activityRef = (VelvavelActivity) getActivity();
			httpClient = getActivity().getSupportFragmentManager();
			activityRef.imageViewback.setVisibility(View.VISIBLE);
			activityRef.rlHeader.setVisibility(View.VISIBLE);
			activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
			VelvavelActivity.currentFragment = this;
			activityRef.setDrawerLocked(true);
			activityRef.headerTxt.setText(R.string.feedback_cap);
			setupSpinner();
			activityRef.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// appContext comes from onAttach, which the fragment lifecycle runs before
			// onCreateView.
			activityRef.responseParser = new ApiResponseParser(appContext);
			activityRef.goals = activityRef.playerInfo.getGoals();
			checkConnection(activityRef);

			// The Done key checks only for empty feedback. It skips the empty-title and
			// 20-character checks done by Save.
			etFeedback.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						String etFeedbackText = etFeedback.getText().toString().trim();
						feedbackTitle = etTitle.getText().toString().trim();
						if ("".equalsIgnoreCase(etFeedbackText)) {
							etFeedback.setError(BaseActivity.messages.getString("REQUIRE"));
							etFeedback.requestFocus();
						}else if(feedbackType.equalsIgnoreCase("OTHERS (please specify)")){
							sendFeedback(etFeedbackText, feedbackTitle);
						}else{
							sendFeedback(etFeedbackText, feedbackType);
						}
					}
					return false;
				}
			});

			etFeedback.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					etFeedback.setError(null);
					// Once the text passes four lines, the box turns single-line with a Done
					// action. That makes the Done listener above reachable.
					if (etFeedback.getLineCount() > 4) {
						etFeedback.setImeOptions(EditorInfo.IME_ACTION_DONE);
						etFeedback.setSingleLine();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Clearing the box re-flags it as required immediately, which overrides the
					// error reset done in onTextChanged.
					if("".equalsIgnoreCase(etFeedback.getText().toString())){
						etFeedback.requestFocus();
						etFeedback.setError(BaseActivity.messages.getString("REQUIRE"));
					}
				}
			});

			// Typing a title clears the error on the feedback box, not on the title box.
			etTitle.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					etFeedback.setError(null);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			activityRef.imageViewback.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleBack();

				}
			});
			SessionChecker.checkSession(activityRef);
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
		// Returns null if inflation itself failed, since any exception is only logged.
		return view;
	}


	/**
	 * The second parameter shadows the field. The caller passes either the category or the custom
	 * title, and it is sent as "title".
	 */
	@SuppressWarnings("unchecked")
	public void sendFeedback(String feedback, String feedbackType) {
		// Nothing is sent, and no message is shown from here, when checkConnection reports no
		// connection.
		if (checkConnection(activityRef)) {
			try {
				final ApiRequest request = new ApiRequest(ApiConstants.SDK_URL,
						"feedback");
				request.params.put("player_id", activityRef.playerInfo.getPlayerId());
				request.params.put("feedback", feedback);
				request.params.put("title", feedbackType);
				request.method = "Post";
				Handler.Callback callback = new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						String r = (String) msg.obj;
						// A null reply or the literal "Try again!" counts as a failed request and
						// leads to the retry prompt.
						if (r != null && !"Try again!".equalsIgnoreCase(r)) {
							CommonResVO res = activityRef.responseParser
									.parseCommonResponse(r, request);
							String status = res.getStatus();
							// Only status "201" gives visible feedback. Any other parsed status
							// ends silently with the form still open.
							if ("201".equalsIgnoreCase(status)) {
								InputMethodManager imm = (InputMethodManager) activityRef.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
								showMessageDialog(res.getMsg());
							}
						} else {
							showRetryDialog("Slow internet connection. Try again?");
						}
						return true;
					}
				};
				Handler handler = new Handler(callback);
				// The request runs through RequestTask, and its result reaches the callback above
				// as a String in msg.obj.
				new RequestTask(activityRef, handler,
						1, "Processing")
						.execute(request);
			} catch (Exception e) {
				AppLog.logException("Velvavel", e);
			}
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		appContext = context;
	}

}
