/*
 * Lets the user pick a target level from 1 to 4 for the skill in the application's API store
 * record, either by tapping one of four level images or by dragging a seekbar whose 0–32 range is
 * cut into five bands, then submits that choice as an add-goal POST request. Both input paths
 * converge on skillLevel and showLevelDetails, which set the graph, the description, the seekbar
 * position and an expected date from per-level day counts; addGoal later reads skillLevel and
 * etaDays. Network replies come back through Handler callbacks that either start VelvavelActivity
 * and finish the login activity, or open showRetryDialog, whose mode picks which request to
 * repeat. Back navigation writes the level into the shared record and swaps in DomainFragment, and
 * onCreateView reads that level back when the arguments carry is_back.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.model.Attachment;
import app.model.Record;
import app.survey.LoginDialogFragment;
import app.base.BaseActivity;
import app.api.ApiResponseParser;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.ApiConstants;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.activity.LoginActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.AddGoalVO;
import com.cynolix.vo.User;
import com.cynolix.vo.SkillDataVO;
import com.cynolix.vo.PlayVO;

import e.c.a.a.g;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own seekbar listener, registered in onCreateView; the context, dialog and
 * loginActivity it uses come from the superclass chain, and loginActivity is static, so the most
 * recently created view sets it for every user of that field.
 */
public class SkillFragment extends LoginDialogFragment implements SeekBar.OnSeekBarChangeListener {

  @BindView(R.id.seekBar) public transient SeekBar seekbar;
  @BindView(R.id.card_view_footer) public transient CardView cradFooter;

  @BindView(R.id.iv_graph) public transient ImageView ivGraph;
  @BindView(R.id.tv_tgt_detail) public transient CirculerTextView tvTgtDetail;
  @BindView(R.id.tv_sub_skill) public transient CirculerTextView tvSubSkill;
  @BindView(R.id.tv_expdatetxt) public transient CirculerTextView tvExpectedTxt;
  /**
   * Per-level ETA strings looked up by the record's status in onCreateView; a value equal to
   * "NULL" in any case makes showLevelDetails fall back to its default day count.
   */
  public transient SkillDataVO expectedDate;
  public transient User emailInfo;
  /**
   * Read from the "ADD SKILL" argument; Continue submits a goal only when it is true, and
   * navigateBack passes it on to DomainFragment.
   */
  public transient Boolean addSkillFlag;
  /**
   * Static so getSkillRecord works without an instance; reassigned from the API store both in
   * onCreateView and at the start of addGoal.
   */
  public static Record skillRecord;
  /**
   * 0 means no level chosen; 1 to 4 map to novice, amateur, pro and champ. Set by taps and by the
   * seekbar bands, and reset to 0 in onCreateView.
   */
  public transient int skillLevel;
  /**
   * Day offset for the expected date; written by showLevelDetails and sent as expected_date by
   * addGoal, so it reflects the last level shown.
   */
  public transient int etaDays;
  public transient LinearLayout headerLayout;
  /**
   * Static so navigateBack can reach the tooltip built by an earlier onClick call.
   */
  public static g tooltip;
  public AtomicBoolean continueClicked = new AtomicBoolean();

  /**
   * Posts a login request and routes the reply: no reply or the "Try again!" text opens the retry
   * dialog in mode 2, which calls this method again; status "404A" opens the update dialog;
   * anything else goes to handleLoginResult. Returns at once when checkConnection fails.
   */
  public final void sendLoginRequest() {
    if (!checkConnection(LoginDialogFragment.loginActivity)) {
      return;
    }
    try {

      Attachment fileModel = BaseActivity.application.getSettings();
      final ApiRequest request =
          new ApiRequest(ApiConstants.sdkUrlSecond, "login");
      request.params.put("auth_type", emailInfo.getAuthType());
      request.params.put("client_name", "acme");
      request.params.put("app_version", BaseActivity.appVersion);

      // The email parameter is added only for these two path values; for the second it is also
      // skipped when the file name is null, and for any other path no email is sent.
      if ("acmecorpgoogle".equalsIgnoreCase((fileModel.getPath()))) {
        request.params.put("email", fileModel.getFileName());
      } else if ("acmefacebook".equalsIgnoreCase(fileModel.getPath())
          && fileModel.getFileName() != null) {
        request.params.put("email", fileModel.getFileName());
      }

      request.params.put("uuid", emailInfo.getUuid());
      request.method = "Post";
      // The callback receives the reply text as msg.obj and hands it to the parser together with
      // the same request object that was sent.
      final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
          final String strResponse = (String) msg.obj;

          if (strResponse == null || "Try again!".equalsIgnoreCase(strResponse)) {
            showRetryDialog("Slow internet connection. Try again?", 2);
            return true;
          }

          final PlayVO player =
              LoginDialogFragment.loginActivity.responseParser.parseLogin(strResponse, request);
          if ("404A".equalsIgnoreCase(player.getStatus())) {
            LoginActivity.showUpdateDialog(loginActivity);
            return true;
          }
          handleLoginResult(player);
          return true;
        }
      });
      // The outer try only covers building and starting the request; exceptions inside the reply
      // callback happen later and are not caught there.
      final RequestTask requestTask = new RequestTask(LoginDialogFragment.loginActivity, handler,
          1, "Processing");

      requestTask.execute(request);
    } catch (final Exception e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Returns whichever record was last stored by onCreateView or addGoal; the 404A mail in addGoal
   * reads its type from here.
   */
  public static Record getSkillRecord() {
    return skillRecord;
  }

  /**
   * Marks this fragment as the activity's current one and takes focus so the root view's key
   * listener receives hardware keys.
   */
  @Override public void onResume() {
    super.onResume();
    try {
      LoginDialogFragment.loginActivity.currentFragment = this;
      if (this.getView() != null) {
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        // The listener returns true for every key, so all keys stop here while the view has focus;
        // that is why the volume keys are forwarded to the audio manager by hand, and back runs
        // navigateBack instead of the default handling.
        this.getView().setOnKeyListener(new View.OnKeyListener() {
          @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is acted on, so a single press and release runs navigateBack once
            // rather than twice.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
              navigateBack();
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

              loginActivity.audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                  AudioManager.FLAG_PLAY_SOUND);
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

              loginActivity.audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                  AudioManager.FLAG_PLAY_SOUND);
            }
            return true;
          }
        });
      }
    } catch (final Exception e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * For levels 1 to 4 picks a default day count (30, 45, 60 or 90), replaces it with the stored
   * ETA unless that equals "NULL", then fills the description, graph, seekbar position and
   * expected-date text. Any other level changes no content but still makes the details and footer
   * visible.
   */
  public final void showLevelDetails(int level) {
    try {
      switch (level) {
        case 1:
          // The default is set before parsing, so if parsing throws, etaDays keeps 30 while the
          // texts and footer stay as they were; a null ETA also fails parsing with
          // NumberFormatException.
          etaDays = 30;
          if (!"NULL".equalsIgnoreCase(expectedDate.getNoviceEta())) {
            etaDays = Integer.parseInt(expectedDate.getNoviceEta());
          }
          tvTgtDetail.setText(getResources().getText(R.string.about_novice).toString());
          ivGraph.setImageResource(R.drawable.novice);
          // 7, 15, 23 and 31 are the lower bounds of the bands in onProgressChanged, so this snaps
          // the thumb to the start of the same band; a drag to 10 moves to 7, still level 1, and
          // setting an unchanged progress does not call the listener again.
          seekbar.setProgress(7);
          // The HTML puts the level name in black and the date in bold purple on a second line;
          // with a "NULL" ETA at level 2, formatDateOffset receives 45.
          tvExpectedTxt.setText(Html.fromHtml(BaseActivity.messages.getString("EXP_DATE_TXT")
              + " <font color='black'>NOVICE</font> level is<br><font color='purple'><b>"
              + AppUtils.formatDateOffset(etaDays) + "</b></font>"));
          break;
        case 2:
          etaDays = 45;
          if (!"NULL".equalsIgnoreCase(expectedDate.getAmateurEta())) {
            etaDays = Integer.parseInt(expectedDate.getAmateurEta());
          }
          tvTgtDetail.setText(getResources().getText(R.string.about_amateur).toString());
          ivGraph.setImageResource(R.drawable.amateur);
          seekbar.setProgress(15);
          tvExpectedTxt.setText(Html.fromHtml(BaseActivity.messages.getString("EXP_DATE_TXT")
              + " <font color='black'>AMATEUR</font> level is<br><font color='purple'><b>"
              + AppUtils.formatDateOffset(etaDays) + "</b></font>"));

          break;
        case 3:
          etaDays = 60;
          if (!"NULL".equalsIgnoreCase(expectedDate.getProEta())) {
            etaDays = Integer.parseInt(expectedDate.getProEta());
          }
          tvTgtDetail.setText(getResources().getText(R.string.about_pro).toString());
          ivGraph.setImageResource(R.drawable.pro);
          seekbar.setProgress(23);
          tvExpectedTxt.setText(Html.fromHtml(BaseActivity.messages.getString("EXP_DATE_TXT")
              + " <font color='black'>PRO</font> level is<br><font color='purple'><b>"
              + AppUtils.formatDateOffset(etaDays) + "</b></font>"));
          break;
        case 4:
          etaDays = 90;
          if (!"NULL".equalsIgnoreCase(expectedDate.getChampEta())) {
            etaDays = Integer.parseInt(expectedDate.getChampEta());
          }
          tvTgtDetail.setText(getResources().getText(R.string.about_champ).toString());
          ivGraph.setImageResource(R.drawable.champ);
          seekbar.setProgress(31);
          tvExpectedTxt.setText(Html.fromHtml(BaseActivity.messages.getString("EXP_DATE_TXT")
              + " <font color='black'>CHAMP</font> level is<br><font color='purple'><b>"
              + AppUtils.formatDateOffset(etaDays) + "</b></font>"));
          break;
        default:
          break;
      }
      // Reached after every level, including unknown ones; onProgressChanged hides the footer
      // first and this shows it again.
      tvTgtDetail.setVisibility(View.VISIBLE);
      cradFooter.setVisibility(View.VISIBLE);
    } catch (final NumberFormatException nfe) {
      AppLog.logException("Velvavel", nfe);
    } catch (final Resources.NotFoundException e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Closes the tooltip from the last click if one was raised, stores the chosen level in the
   * shared record, and replaces the container with a DomainFragment flagged as a return.
   */
  public void navigateBack() {
    try {
      // continueClicked is true only after the last click was Continue with no level chosen. That
      // is the only case where the static tooltip was created, so it is dismissed here only then.
      if (continueClicked.get()) {
        if (tooltip.g()) {
          tooltip.e();
        }
      }
      // This is the record onCreateView reads; detail holds skillLevel as text, e.g. "3" after
      // choosing pro, and it is read back to restore the level when this screen is next created
      // with is_back true. Memo and label are both set to "1".
      final Record record = BaseActivity.application.getApiStore();
      record.setMemo(String.valueOf(1));
      record.setLabel(String.valueOf(1));
      record.setDetail(String.valueOf(skillLevel));
      record.setCode(record.getCode());
      // Switch to prev screen
      final Bundle bdl = new Bundle();
      // addSkillFlag is unboxed here, so it must not be null; onCreateView sets it with
      // getBoolean, which yields false when the key is missing.
      bdl.putBoolean("ADD SKILL", addSkillFlag);
      bdl.putBoolean("comingFromLoginDetails", true);
      bdl.putBoolean("is_back", true);
      final Fragment domainFragment = new DomainFragment();
      // dialog is the support fragment manager captured in onCreateView; replace removes this
      // fragment from the container.
      final FragmentTransaction ft = dialog.beginTransaction();
      domainFragment.setArguments(bdl);
      ft.replace(R.id.container, domainFragment);
      ft.commit();
    } catch (final Exception e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Add goal event is fired on the server based on domain objective record
   */
  public final void addGoal(final String authKey) {
    if (!checkConnection(LoginDialogFragment.loginActivity)) {
      return;
    }
    try {
      LoginDialogFragment.loginActivity.playerInfo = BaseActivity.application.getSession();

      skillRecord = BaseActivity.application.getApiStore();
      final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "addgoal");

      request.params.put("player_id", LoginDialogFragment.loginActivity.playerInfo.getPlayerId());
      request.params.put("domain_id", skillRecord.getKey());
      request.params.put("skill_id", skillRecord.getLabel());
      request.params.put("subskill_id", skillRecord.getType());
      // rlevel and clevel are fixed at 1; only tlevel carries the chosen level, passed through
      // AppUtils.scaleCode as a string.
      request.params.put("rlevel", 1);
      request.params.put("clevel", 1);

      request.params.put("tlevel", AppUtils.scaleCode(String.valueOf(skillLevel)));
      // Uses etaDays from the last showLevelDetails call rather than recomputing it, so the date
      // matches the level last shown.
      request.params.put("expected_date", AppUtils.formatDateOffset(etaDays));
      request.params.put("points", "0");
      request.params.put("strike_rate", "");
      request.params.put("win_percentage", "0");
      request.params.put("avg_points", "0");
      request.params.put("total_win", "0");
      request.params.put("total_lost", "0");
      request.params.put("total_abandon", "0");
      request.params.put("auth_type", LoginDialogFragment.loginActivity.playerInfo.getAuthType());
      request.params.put("client_name", "acme");
      // auth_key comes from the stored record's code, while skill_auth_key is the argument; the
      // callers in this class pass an empty string.
      request.params.put("auth_key", skillRecord.getCode());
      request.params.put("skill_auth_key", authKey);

      request.method = "Post";
      final Handler handler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(final Message msg) {
          final String strResponse = (String) msg.obj;
          // Mode 1 makes the retry dialog call addGoal("") again, so a retry re-reads the session
          // and the record.
          if (strResponse == null || "Try again!".equalsIgnoreCase(strResponse)) {
            showRetryDialog("Slow internet connection. Try again?", 1);
            return true;
          }

          final AddGoalVO addGoal =
              LoginDialogFragment.loginActivity.responseParser.parseAddGoal(strResponse, request);
          // On "201" the server message is shown and the application enabled; finishing
          // loginActivity after starting VelvavelActivity takes the login flow off the back stack.
          if ("201".equalsIgnoreCase(addGoal.status)) {
            final String msg1 = addGoal.getMsg();
            LoginDialogFragment.showMessageDialog(msg1, BaseActivity.messages.getString("ADD_GOAL"),
                LoginDialogFragment.loginActivity);
            BaseActivity.application.setEnabled(true);
            final Intent nextScreen =
                new Intent(LoginDialogFragment.loginActivity, VelvavelActivity.class);
            nextScreen.putExtra("title", "SplashActivity");
            LoginDialogFragment.loginActivity.startActivity(nextScreen);
            LoginDialogFragment.loginActivity.finish();
            return true;
          }
          // On "404A" a plain-text mail is composed whose body includes the record type; any other
          // status leaves the screen unchanged.
          if ("404A".equalsIgnoreCase(addGoal.getStatus())) {
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { "support@company.example" });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, BaseActivity.messages.getString("LAUNCH_SUB"));
            final String emailMsg =
                "Dear Team,\n\n " + BaseActivity.messages.getString("LAUNCH_CODE_MSG")
                    + getSkillRecord().getType() + BaseActivity.messages.getString("THANKS_MSG");
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailMsg);
            emailIntent.setType("text/plain");

            final List<ResolveInfo> matches =
                context.getPackageManager().queryIntentActivities(emailIntent, 0);

            // Prefer a Gmail app as the mail client
            ResolveInfo bestMatch = null;
            // The loop keeps the last activity matching either test, not the first; when none
            // matches, the intent gets no explicit class and the system resolves it as usual.
            for (final ResolveInfo info : matches) {
              if (info.activityInfo.packageName.endsWith(".gm")) {
                bestMatch = info;
              }
              else if (info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(
                  "gmail")) {
                bestMatch = info;
              }
            }
            if (bestMatch != null) {
              emailIntent.setClassName(bestMatch.activityInfo.packageName,
                  bestMatch.activityInfo.name);
            }
            context.startActivity(emailIntent);
          }
          return true;
        }
      });
      final RequestTask requestTask =
          new RequestTask(LoginDialogFragment.loginActivity, handler,
              1, "Adding new goal");
      requestTask.execute(request);
    } catch (final Exception e) {
      AppLog.logException("Velvavel", e);
      // Shown only when building or starting the request throws; failures inside the later
      // callback do not reach this catch.
      LoginDialogFragment.showLoadingDialog("Try again!",
          LoginDialogFragment.loginActivity);
    }
  }

  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked.
   */
  @OnClick({
      R.id.iv_novice, R.id.iv_skill_back, R.id.iv_amature, R.id.iv_pro, R.id.iv_champ,
      R.id.mobiButtonContinue
  }) public void onClick(final View v) {
    try {
      // Cleared on every click so that navigateBack only dismisses a tooltip raised by the most
      // recent click.
      continueClicked.set(false);
      switch (v.getId()) {
        case R.id.iv_novice:
          skillLevel = 1;
          showLevelDetails(skillLevel);
          break;
        case R.id.iv_skill_back:
          navigateBack();
          break;
        case R.id.iv_amature:
          skillLevel = 2;
          showLevelDetails(skillLevel);
          break;
        case R.id.iv_pro:
          skillLevel = 3;
          showLevelDetails(skillLevel);
          break;
        case R.id.iv_champ:
          skillLevel = 4;
          showLevelDetails(skillLevel);
          break;
        case R.id.mobiButtonContinue:
          // Continue needs a chosen level (1–4). With a level chosen but addSkillFlag false,
          // nothing happens. With no level, a bottom tooltip anchored to the seekbar asks for a
          // selection.
          if (skillLevel > 0) {
            if (addSkillFlag) {
              addGoal("");
            }
          } else {
            // A new tooltip anchored to the seekbar, with the INVALID_GOAL_SELECTION text, is
            // built on each such click and kept in the static field.
            final g.j builder = new g.j(loginActivity);
            builder.a(seekbar);
            builder.a(BaseActivity.messages.getString("INVALID_GOAL_SELECTION"));
            builder.b(Gravity.BOTTOM);
            builder.c(true);
            builder.b(true);
            builder.a(true);
            builder.e(true);
            tooltip = builder.a();
            // A tooltip still showing from an earlier click is closed before the new one is
            // shown.
            if (tooltip.g()) {
              tooltip.e();
            }
            tooltip.h();
            continueClicked.set(true);
          }
          break;
        default:
          break;
      }
    } catch (final NumberFormatException e) {
      AppLog.logException("Velvavel", e);
    } catch (final Resources.NotFoundException e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Notification that the progress level has changed. Clients can use the fromUser parameter to
   * distinguish user-initiated changes from those that occurred programmatically.
   *
   * @param seekBar The SeekBar whose progress has changed
   * @param progress The current progress level. This will be in the range 0..max where max was set
   * by setMax(int). (The default value for max is 100.)
   * @param fromUser True if the progress change was initiated by the user.
   */
  @Override @SuppressLint("SetTextI18n") public void onProgressChanged(final SeekBar seekBar,
      final int progress, final boolean fromUser) {
    // The footer is hidden on every change; showLevelDetails shows it again for levels 1 to 4, so
    // it stays hidden only in the lowest band.
    cradFooter.setVisibility(View.INVISIBLE);
    // With max 32 the bands are 0–6 none, 7–14 novice, 15–22 amateur, 23–30 pro and 31–32 champ;
    // fromUser is ignored, so progress set by showLevelDetails and the restore in onCreateView
    // also lands here.
    if (progress >= 0 && progress < 7) {
      skillLevel = 0;
      ivGraph.setImageResource(R.drawable.no_selected);
      // Snaps to 0, so a drag to 5 rests at the start of the empty band; the nested call with 0
      // takes this branch once more and then stops because the progress no longer changes.
      seekBar.setProgress(0);
      tvExpectedTxt.setText(Html.fromHtml(BaseActivity.messages.getString("ExpectedTimeToReachYourGoal")
          + "<br><font color='purple'><b> 0 days </b></font>"));
      tvTgtDetail.setVisibility(View.GONE);
    } else if (progress >= 7 && progress < 15) {
      skillLevel = 1;
      showLevelDetails(skillLevel);
    } else if (progress >= 15 && progress < 23) {
      skillLevel = 2;
      showLevelDetails(skillLevel);
    } else if (progress >= 23 && progress < 31) {
      skillLevel = 3;
      showLevelDetails(skillLevel);
    } else if (progress >= 31) {
      skillLevel = 4;
      showLevelDetails(skillLevel);
    }
  }

  /**
   * Notification that the user has started a touch gesture. Clients may want to use this to disable
   * advancing the seekbar.
   *
   * @param seekBar The SeekBar in which the touch gesture began
   */
  @Override public void onStartTrackingTouch(final SeekBar seekBar) {
    // Touch start and stop are only logged; level changes are handled in onProgressChanged.
    AppLog.logDebug("Velvavel", "onStartTrackingTouch");
  }

  /**
   * Notification that the user has finished a touch gesture. Clients may want to use this to
   * re-enable advancing the seekbar.
   *
   * @param seekBar The SeekBar in which the touch gesture began
   */
  @Override public void onStopTrackingTouch(final SeekBar seekBar) {
    AppLog.logDebug("Velvavel", "onStopTrackingTouch");
  }

  /**
   * Called from the login reply callback; the profile and education values from the reply go to
   * two application flags, while the enabled and acknowledged flags are cleared.
   */
  public final void handleLoginResult(final PlayVO player) {
    try {
      // Only status "201" leaves this screen. The flags are updated before VelvavelActivity starts,
      // and this activity is then finished. Other statuses leave the user here without a message.
      if ("201".equalsIgnoreCase(player.getStatus())) {
        BaseActivity.application.onFlagCleared(player.isProfile());
        BaseActivity.application.onFlagDismissed(player.isEducation());
        BaseActivity.application.setEnabled(false);
        BaseActivity.application.onFlagAcknowledged(false);
        final Intent nextScreen =
            new Intent(LoginDialogFragment.loginActivity, VelvavelActivity.class);
        LoginDialogFragment.loginActivity.startActivity(nextScreen);
        LoginDialogFragment.loginActivity.finish();
      }
    } catch (final Exception e) {
      AppLog.logException("Velvavel", e);
    }
  }

  /**
   * Shows the Alert Dialog on the Screen
   *
   * @param message Message to be displayed in the dialog
   * @param mode 2 retries the login request, any other value retries adding the goal
   */
  public final void showRetryDialog(final String message, final int mode) {
    // Builds a custom dialog on a ProgressDialog with the restart layout and a transparent window;
    // Yes dismisses it and repeats the request chosen by mode, No only dismisses.
    try {
      // Skipped while the login activity is finishing, since a window cannot be shown for an
      // activity that is going away.
      if (!LoginDialogFragment.loginActivity.isFinishing()) {
        final ProgressDialog dialog =
            ProgressDialog.show(context, "", "", true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_message_restart);
        final CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
        tvMessage.setText(message);
        final Button buttonY = (Button) dialog.findViewById(R.id.tv_yes);
        buttonY.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(final View view) {
            dialog.dismiss();
            // Each retry starts a fresh request, so a repeated failure opens a new dialog in the
            // same mode.
            if (2 == mode) {
              sendLoginRequest();
            } else {
              addGoal("");
            }
          }
        });
        final Button buttonN = (Button) dialog.findViewById(R.id.tv_no);
        buttonN.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(final View v) {
            dialog.dismiss();
          }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override public boolean onKey(final DialogInterface arg0, final int keyCode,
              final KeyEvent event) {
            // Back is handled on key release; returning false leaves the event unconsumed, so
            // default handling still runs.
            if (event.getAction() == KeyEvent.ACTION_UP) {
              if (keyCode == KeyEvent.KEYCODE_BACK) {
                try {
                  dialog.dismiss();
                } catch (final Exception e) {
                  AppLog.logException("Velvavel", e);
                }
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
   * Stores the context before onCreateView runs, where it builds the response parser and reads
   * colours; showRetryDialog and the mail lookup in addGoal also use it.
   */
  @Override public void onAttach(final Context context) {
    super.onAttach(context);
    this.context = context;
  }

  /**
   * Any exception during setup is logged and the rest is skipped; the root view is still returned,
   * or null if inflating failed.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = null;
    try {
      rootView = inflater.inflate(R.layout.fragment_skill, container, false);
      ButterKnife.bind(this, rootView);
      // These static assignments make this fragment and its activity the ones other code reaches;
      // the cast requires the host to be a LoginActivity.
      LoginDialogFragment.loginActivity = (LoginActivity) getActivity();
      LoginActivity.sharedFragment = this;
      dialog = getActivity().getSupportFragmentManager();
      headerLayout = (LinearLayout) rootView.findViewById(R.id.ll_header);
      skillLevel = 0;
      loginActivity.getSharedPreferences("com.cynolix", Context.MODE_PRIVATE);
      BaseActivity.application = (BuildEmployApplication) loginActivity.getApplication();
      LoginDialogFragment.loginActivity.responseParser = new ApiResponseParser(context);
      // Missing argument keys read as false; with no arguments at all this throws and the
      // remaining setup is skipped.
      addSkillFlag = getArguments().getBoolean("ADD SKILL");

      final Boolean isBack = getArguments().getBoolean("is_back");
      tvSubSkill.setText(BaseActivity.application.getApiStore().getStatus());

      headerLayout.setBackgroundColor(context.getResources().getColor(R.color.orange));

      // The ETA lookup uses the record's status, the same text shown above as the sub-skill title.
      expectedDate = BaseActivity.keyValueStore.getExpectedDate(
          BaseActivity.application.getApiStore().getStatus());
      skillRecord = BaseActivity.application.getApiStore();

      // The listener and max are set before restoring, so the restore's setProgress runs
      // onProgressChanged and sets skillLevel from the band; showLevelDetails alone never changes
      // skillLevel.
      seekbar.setOnSeekBarChangeListener(this);
      seekbar.setMax(32);
      if (isBack) {
        // Restores only a non-null detail other than "0", e.g. "2" shows amateur at progress 15; a
        // detail that is not a number throws here and skips the rest of setup.
        if (skillRecord.getDetail() != null && !skillRecord.getDetail().equalsIgnoreCase("0")) {
          showLevelDetails(Integer.parseInt(skillRecord.getDetail()));
          AppLog.logDebug("Velvavel", "tlevel" + Integer.parseInt(skillRecord.getDetail()));
        }
      }
      AppLog.logDebug("Velvavel", "isBack" + isBack);
      // Cleared so that a newly created view does not dismiss a tooltip raised through an earlier
      // one.
      continueClicked.set(false);
    } catch (final Exception e) {
      AppLog.logException("Velvavel", e);
    }
    return rootView;
  }
}
