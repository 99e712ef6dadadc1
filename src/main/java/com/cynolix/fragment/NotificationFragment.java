/*
 * Lists the player's notifications from the local key-value store and acts on taps on each row.
 * onCreateView binds the views, sets up the host activity's header, zeroes the unread count and
 * calls fetchNotifications. When online, that posts a request and, on a usable reply, parses it
 * into the store and redraws through reload and showNotifications; when offline it redraws
 * straight from the store. NotificationAdapter rows call back to delete, like or open a
 * notification. goBack, reached from the back key and the header image, closes the drawer or
 * returns to DashboardFragment.
 */
package com.cynolix.fragment;

import static app.base.BaseActivity.keyValueStore;
import static app.util.AppLog.logDebug;
import static app.util.AppLog.logException;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.BaseActivity;
import app.game.SessionChecker;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppPaths;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.adapter.NotificationAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.NotifDataVO;

/**
 * Serves as the adapter's action listener by passing itself to each NotificationAdapter it builds.
 */
public class NotificationFragment extends VelvavelDialogFragment implements NotificationAdapter.NotificationActionListener {

  @BindView(R.id.list_notification)
  public transient ListView listView;
  @BindView(R.id.tv_nonotification)
  public transient CirculerTextView tvNoNitification;
  @BindView(R.id.banner_container)
  public LinearLayout adContainer;
  public transient NotifDataVO[] notifications;
  public static AppPaths progressDialog;
  /**
   * A new adapter over the fresh array is made on each non-empty redraw; on an empty result the
   * old one stays attached but hidden.
   */
  public transient NotificationAdapter Adapter;

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the
   * fragment (e.g. upon screen orientation changes).
   */
  public NotificationFragment() {
  }

  public static void reload(NotificationFragment frag){
    frag.showNotifications();
  }

  public static AppPaths getProgressDialog() {
    return progressDialog;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      activityRef.currentFragment = this;
      if (getView() != null) {
        // The root view must be focusable and hold focus to get key events through the listener
        // set below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
            // handle back button's click listener
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
              goBack();
            }
            // Vol up Action 
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
              activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                  AudioManager.FLAG_PLAY_SOUND);
            }
            // Vol Down Action 
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
              activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                  AudioManager.FLAG_PLAY_SOUND);
            }
            // Returning true consumes every key the root view sees, so volume is adjusted here by
            // hand rather than by the system.
            return true;
          }
        });
      }
    } catch (Exception e) {
      logException("Velvavel", e);
    }

  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = null;
    try {
      view = inflater.inflate(R.layout.fragment_notification, container, false);
      ButterKnife.bind(this, view);
      // The cast assumes the host is a VelvavelActivity, and every later step needs activityRef
      // set.
      activityRef = (VelvavelActivity) getActivity();

      // httpClient holds the activity's support FragmentManager, and every fragment swap in this
      // class starts its transaction on it.
      httpClient = getActivity().getSupportFragmentManager();
      activityRef.imageViewback.setVisibility(View.VISIBLE);
      activityRef.rlHeader.setVisibility(View.VISIBLE);
      activityRef.activeFragment = NotificationFragment.this;
      activityRef.setDrawerLocked(true);
      activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
      activityRef.headerTxt.setText(BaseActivity.messages.getString("NOTIFICATION"));

      // Opening this screen counts as reading everything: the count is zeroed in memory, in the
      // store for this player and on the badge, which is then hidden.
      activityRef.playerInfo.setNotificationCount("0");
      BaseActivity.keyValueStore.updateNotificationCount("0", activityRef.playerInfo.getPlayerId());
      activityRef.tvNotiCount.setText("0");
      activityRef.tvNotiCount.setVisibility(View.INVISIBLE);
      // Its offline path draws at once, so activityRef and the bound list views must already be
      // set.
      fetchNotifications();

      activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v1) {
          goBack();
        }
      });

      SessionChecker.checkSession(activityRef);
    } catch (Exception e) {
      // Failures are logged and swallowed; if inflate threw, view stays null and null is returned.
      logException("Velvavel", e);
    }
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    appContext = context;
  }

  /**
   * v must sit directly in a RelativeLayout row that also holds a tv_notiid text view, whose text
   * is used as the store key.
   */
  public void deleteNotification(View v) {
    try {
      RelativeLayout rLayout = (RelativeLayout) v.getParent();
      CirculerTextView tvNotiId = rLayout.findViewById(R.id.tv_notiid);
      keyValueStore.deleteNotification(tvNotiId.getText().toString());
      showNotifications();
    } catch (Exception e) {
      logException("Velvavel", e);
    }
  }

  @Override
  public void onDelete(NotifDataVO notiData) {
    try {
      // Deletes by id and rebuilds the whole list from the store, so the row disappears.
      keyValueStore.deleteNotification(notiData.getId());
      showNotifications();
    } catch (Exception e) {
      logException("Velvavel", e);
    }
  }

  @Override
  public void onLike(NotifDataVO notiData, NotificationAdapter.ViewHolder holder) {
    try {

      String status = keyValueStore.getNotificationStatus(notiData.getId());
      keyValueStore.toggleNotification(notiData.getId(), status);
      // The colour follows the status read before toggleNotification: "Y" gives dark grey, anything
      // else yellow.
      if ("Y".equalsIgnoreCase(status)) {
        holder.ivImageLike.setColorFilter(appContext.getResources().getColor(R.color.dark_grey));
      } else {
        holder.ivImageLike.setColorFilter(appContext.getResources().getColor(R.color.yellow));
      }
      // Every like press also marks the notification read, whichever way the status went.
      keyValueStore.markNotificationRead(notiData.getId());
    } catch (Exception e) {
      logException("Velvavel", e);
    }
  }

  @Override
  public void onCall(NotifDataVO notiData, NotificationAdapter.ViewHolder holder) {

    try {
      // The row is restyled at once (green title, grey message) so it looks read without a redraw.
      holder.tvTitle
          .setTextColor(appContext.getResources().getColor(R.color.green));
      holder.tvMessage
          .setTextColor(appContext.getResources().getColor(R.color.gray));
      keyValueStore.markNotificationRead(notiData.getId());


      // A null or empty tag only marks it read; otherwise the first match wins, in order: contains
      // "HREF-", equals "NoActivity" in any case, contains "-", contains "@", and any other tag is
      // a bare class name.
      if (notiData.getTag() != null && !"".equalsIgnoreCase(notiData.getTag())) {
        if (notiData.getTag().contains("HREF-")) {
          // Every "HREF-" is removed, so "HREF-abc" becomes "abc", which is opened with an
          // ACTION_VIEW intent.
          String urlStr = notiData.getTag().replace("HREF-", "");
          logDebug("Velvavel", "urlStr" + urlStr);
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
          startActivity(intent);

        } else if ("NoActivity".equalsIgnoreCase(notiData.getTag())) {
          // nothing to open for this notification
        } else if (notiData.getTag().contains("-")) {
          // Only the first two pieces are read, and deep_link_skill stays empty; a tag such as
          // "XActivity-" splits to one piece, so reading fragName[1] throws into the catch below.
          String fragName[] = notiData.getTag().split("-");
          // For example, "ProfileActivity-X" loads com.cynolix.fragment.ProfileFragment.
          // newInstance needs a public no-arg constructor there.
          String fragment = fragName[0].replace("Activity", "Fragment");
          Bundle bundle = new Bundle();
          bundle.putString("deep_linking", fragName[1]);
          bundle.putString("deep_link_skill", "");
          @SuppressWarnings("unchecked")
          Class<Fragment> frag = (Class<Fragment>) Class.forName("com.cynolix.fragment." + fragment);
          Fragment fragmentToSet = frag.newInstance();
          if (fragmentToSet != null) {
            FragmentTransaction transaction =
                httpClient.beginTransaction();
            // Arguments are set before the commit, so the new fragment sees both deep-link keys
            // when created.
            fragmentToSet.setArguments(bundle);
            transaction.replace(R.id.container, fragmentToSet);
            transaction.commit();
          }
        } else if (notiData.getTag().contains("@")) {
          // Three pieces are read: "XActivity@A@B" opens com.cynolix.fragment.XFragment with
          // deep_linking "A" and deep_link_skill "B"; fewer pieces throw into the catch.
          String fragName[] = notiData.getTag().split("@");
          String fragment = fragName[0].replace("Activity", "Fragment");
          Bundle bundle = new Bundle();
          bundle.putString("deep_linking", fragName[1]);
          bundle.putString("deep_link_skill", fragName[2]);
          @SuppressWarnings("unchecked")
          Class<Fragment> frag = (Class<Fragment>) Class.forName("com.cynolix.fragment." + fragment);
          Fragment fragmentToSet = frag.newInstance();
          if (fragmentToSet != null) {
            FragmentTransaction transaction =
                httpClient.beginTransaction();
            fragmentToSet.setArguments(bundle);

            transaction.replace(R.id.container, fragmentToSet);
            transaction.commit();
          }
        } else {
          Bundle bundle = new Bundle();
          // The whole tag is the class name, with every "Activity" turned into "Fragment", and
          // deep_linking is fixed to "All".
          String fragment = notiData.getTag().replace("Activity", "Fragment");
          bundle.putString("deep_linking", "All");
          bundle.putString("deep_link_skill", "");
          @SuppressWarnings("unchecked")
          Class<Fragment> frag = (Class<Fragment>) Class.forName("com.cynolix.fragment." + fragment);
          Fragment fragmentToSet = frag.newInstance();
          if (fragmentToSet != null) {
            FragmentTransaction transaction =
                httpClient.beginTransaction();
            fragmentToSet.setArguments(bundle);

            transaction.replace(R.id.container, fragmentToSet);
            transaction.commit();
          }
        }
      }

    } catch (Exception e) {
      // An unknown class, one that is not a Fragment or lacks a usable no-arg constructor, or too
      // few tag pieces end here, leaving the screen unchanged.
      logException("Velvavel", e);

    }
  }

  /**
   * Shows either the list or the empty-state text, never both, and must run after onCreateView has
   * set activityRef and the bound views.
   */
  public final void showNotifications() {

    notifications = keyValueStore.getNotifications(activityRef.playerInfo.getPlayerId());
    if (notifications.length > 0) {
      tvNoNitification.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
      Adapter = new NotificationAdapter(activityRef, 0, notifications, this);
      listView.setAdapter(Adapter);
    } else {
      tvNoNitification.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }

  }

  public void goBack() {
    try {
      // With the drawer open, back only closes it; with it closed, back leaves this screen.
      if (activityRef.drawer.isDrawerOpen(GravityCompat.START)) {
        activityRef.drawer.closeDrawer(GravityCompat.START);
      } else {

        Bundle bundle = new Bundle();
        bundle.putString("title", "Notification");
        // A new DashboardFragment replaces this one in R.id.container each time, and nothing is
        // added to the back stack.
        Fragment fragmentToSet = new DashboardFragment();
        FragmentTransaction transaction =
              httpClient.beginTransaction();
        fragmentToSet.setArguments(bundle);
        transaction.replace(R.id.container, fragmentToSet);
        transaction.commit();

      }
    } catch (Exception e) {
      logException("Velvavel", e);

    }
  }

  public final void fetchNotifications() {

    try {

      // Offline, the list is drawn from the store as last saved; online, the request below
      // refreshes the store first.
      if (checkConnection(activityRef)) {
        final ApiRequest request =
            new ApiRequest(
                ApiConstants.sdkUrl, "getplayernotif");
        request.params.put("player_id", activityRef.playerInfo.getPlayerId());
        request.method = "Post";
        // Gets the response text as message.obj through the Handler passed to RequestTask.
        Handler.Callback callback = new Handler.Callback() {
          @Override
          public boolean handleMessage(Message message) {
            String response = (String) message.obj;
            // A null reply or "Try again!" in any case shows a retry message and leaves the list
            // as it was; anything else is parsed into the store for this player and the list is
            // redrawn.
            if (response == null || "Try again!".equalsIgnoreCase(response)) {
              // ALERT MESSAGE
              showLoadingDialog("Try again!", activityRef);
            } else {
              activityRef.responseParser.parseNotifications(response, request, activityRef.playerInfo.getPlayerId());
              NotificationFragment.this.reload(NotificationFragment.this);
            }
            return true;
          }

        };
        // Execute the async task.

        RequestTask requestTask = new RequestTask(activityRef,new Handler(callback),1,"Processing");
        // Online, the list is drawn only when the callback fires, not right after this call.
        requestTask.execute(request);

      } else {
        showNotifications();
      }
    } catch (Exception e) {
      logException("Velvavel", e);
    }

  }
}
