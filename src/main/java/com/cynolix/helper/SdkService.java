/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * sends a non-empty data payload to createNotification and, independently, a notification payload
 * to openActivityForTag, so one message can post twice. createNotification chooses among three
 * routes: an image notification built off the main thread by BitmapNotificationTask, a plain
 * big-text notification, or openActivityForTag. openActivityForTag reads the logged-in user from
 * AppDatabase and picks a target screen, a URL to view, a logout cleanup or the splash screen.
 * Every posted notification uses id 0 on the channel in channelId, so a newer one replaces the one
 * shown.
 */
package com.cynolix.helper;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import app.database.AppDatabase;
import app.model.Event;
import app.util.AppLog;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.activity.SplashActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;


public class SdkService extends FirebaseMessagingService {

    /**
     * Channel id, name and importance shared by all three notification builders. On Android O and
     * later, each posting path registers this channel before calling notify.
     */
    public String channelId = "my_channel_01";
    public CharSequence channelName = "DRL";
    public int channelImportance = NotificationManager.IMPORTANCE_HIGH;

    /**
     * Whether a "text" key is present selects the format. Without it, the body comes from
     * "mp_message" and an "image" key requests a picture notification. With it, "text", "title"
     * and "image_url" are used. When there is neither "text", "image" nor "mp_message", nothing is
     * posted.
     */
    public final void createNotification(RemoteMessage message) {

        try{
            AppLog.logDebug("Velvavel","Call createNotification");
            if (message.getData().get( "text") == null) {

                // This payload carries no title, so the app label is used.
                String title = getString(getApplicationInfo().labelRes);
                String msg = (String) message.getData().get("mp_message");
                if (message.getData().containsKey("image")) {
                    String strImageUrl = (String) message.getData().get("image");
                    // Arguments go in the order message, image URL, title, which doInBackground
                    // reads as strings[0], strings[1] and strings[2].
                    new BitmapNotificationTask(this).execute(msg, strImageUrl,title);
                } else if (message.getData().containsKey("mp_message")) {
                    showTextNotification(title, msg);
                }


            }else{
                String msgText = (String) message.getData().get( "text");
                String imageUrl = (String) message.getData().get( "image_url");
                String title = (String) message.getData().get( "title");

                // An image_url of 10 characters or fewer counts as absent. For example, a
                // 5-character value falls through to openActivityForTag, which posts text only and
                // reads "tag" from the same map.
                if(imageUrl != null && !imageUrl.isEmpty() && imageUrl.length() > 10 ){
                    new BitmapNotificationTask(this).execute(msgText, imageUrl,title);
                }
                else {
                    openActivityForTag(message.getData());
                }
            }
        }catch (Exception e){
            AppLog.logException("Velvavel",e);
        }

    }

    /**
     * The two checks are independent. A message carrying both data and a notification payload runs
     * createNotification and then posts a second notification from the payload's title, body and
     * tag; since both use id 0, the later one can replace the earlier.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {
            AppLog.logDebug("Velvavel","onMessageReceived");
            AppLog.logDebug("Velvavel","size-"+remoteMessage.getData().size());

            if (remoteMessage.getData().size() > 0) {
                remoteMessage.getData();
                createNotification(remoteMessage);
            }
            if (remoteMessage.getNotification() != null) {
                // Repackages the notification payload under the keys "title", "text" and "tag",
                // which openActivityForTag and sendNotifactionToUser also read from data messages.
                Map<String,String> dataMap = new HashMap<>();
                dataMap.put("title",remoteMessage.getNotification().getTitle());
                dataMap.put("text",remoteMessage.getNotification().getBody());
                dataMap.put("tag",remoteMessage.getNotification().getTag());
                openActivityForTag(dataMap);
            }
        }catch (Exception e){
            AppLog.logException("Velvavel",e);
        }

    }

    /**
     * Branches are tested in order. A tag containing "LogoutActivity" wipes stored session data
     * without posting anything, even for a logged-out user. The "HREF-" branch and the fragment
     * branch need a logged-in user. Everything else, including a null tag or "NoActivity" in any
     * letter case, opens the splash screen. If getLoggedInUser returns null, reading flag throws
     * and the catch only logs, so nothing is posted.
     */
    public final void openActivityForTag(Map<String, String> dataMap) {
        AppLog.logDebug("Velvavel", "callNotifireActivity-");
        try {

            AppDatabase database = AppDatabase.getInstance(this);
            Event unitInfo = database.getLoggedInUser();
            boolean isLoginUser = unitInfo.flag;
            if (dataMap.get("tag") != null && dataMap.get("tag").contains("LogoutActivity")) {
                database.clearLeaderboard();
                database.setUserLoggedOut(unitInfo.getUnit());
                database.deleteApplicationData();
                database.deleteCourses();

            } else if (isLoginUser && dataMap.get("tag") != null && dataMap.get("tag").contains("HREF-")) {
                // A broadcast with action com.cynolix.DO_SOMETHING and count 0 is sent before
                // posting, in both logged-in branches.
                Intent intent1 = new Intent("com.cynolix.DO_SOMETHING");
                intent1.putExtra("count", 0);
                sendBroadcast(intent1);
                AppLog.logDebug("Velvavel", "callNotifireActivity-1");
                // replace removes every "HREF-" occurrence, not only a prefix; for example, tag
                // "HREF-abc" becomes "abc". The result is parsed as the URI that a tap on the
                // notification opens with ACTION_VIEW.
                String url = dataMap.get("tag").replace("HREF-", "");
                AppLog.logDebug("Velvavel", "urlStr" + url);

                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                sendNotifactionToUser(browserIntent, dataMap);
            } else if (isLoginUser && dataMap.get("tag") != null && !"NoActivity".equalsIgnoreCase(dataMap.get("tag"))) {
                Intent intent1 = new Intent("com.cynolix.DO_SOMETHING");
                intent1.putExtra("count", 0);
                sendBroadcast(intent1);
                AppLog.logDebug("Velvavel", "callNotifireActivity-2");
                String fClass;
                Intent intent = new Intent(this, VelvavelActivity.class);
                // Separator precedence is '-', then '_', then '@'. Example: "QuizActivity_7" gives
                // fragment class com.cynolix.fragment.QuizFragment and deep_linking "7". With '@'
                // the third part becomes deep_link_skill, so "QuizActivity@7" with no third part
                // throws at f[2]; the catch then logs it and no notification is posted.
                if (dataMap.get("tag").contains("-")) {
                    String f[] = dataMap.get("tag").split("-");
                    fClass = "com.cynolix.fragment." + f[0].replace("Activity", "Fragment");
                    intent.putExtra("deep_linking", f[1]);
                    intent.putExtra("deep_link_skill", "");
                    intent.putExtra("deep_linking_fragment", fClass);
                } else if (dataMap.get("tag").contains("_")) {
                    String f[] = dataMap.get("tag").split("_");
                    fClass = "com.cynolix.fragment." + f[0].replace("Activity", "Fragment");
                    intent.putExtra("deep_linking", f[1]);
                    intent.putExtra("deep_link_skill", "");
                    intent.putExtra("deep_linking_fragment", fClass);
                } else if (dataMap.get("tag").contains("@")) {
                    String f[] = dataMap.get("tag").split("@");
                    fClass = "com.cynolix.fragment." + f[0].replace("Activity", "Fragment");
                    intent.putExtra("deep_linking", f[1]);
                    intent.putExtra("deep_link_skill", f[2]);
                    intent.putExtra("deep_linking_fragment", fClass);
                }else{
                    // A tag without separators opens its fragment with deep_linking "All".
                    fClass = "com.cynolix.fragment." + dataMap.get("tag").replace("Activity", "Fragment");
                    intent.putExtra("deep_linking", "All");
                    intent.putExtra("deep_link_skill", "");
                    intent.putExtra("deep_linking_fragment", fClass);
                }

                intent.putExtra("Velvavel", "deep_linking");
                // CLEAR_TASK together with NEW_TASK makes a tap start VelvavelActivity in a fresh
                // task, discarding any existing one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                sendNotifactionToUser(intent, dataMap);

            }else{
                AppLog.logDebug("Velvavel", "callNotifireActivity-3");
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                sendNotifactionToUser(intent, dataMap);
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Both API branches return icon_192. Each builder later calls setSmallIcon(push_icon), and
     * that last call decides the icon shown.
     */
    public final int getIconResource() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.icon_192;
        } else {
            return R.drawable.icon_192;
        }
    }

    /**
     * Posts a tap-to-open notification for the given intent, using the "title" and "text" entries
     * of dataMap; a missing entry leaves that field null.
     */
    public final void sendNotifactionToUser(Intent intent, Map<String, String> dataMap) {
        AppLog.logDebug("Velvavel", "sendNotifactionToUser-");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Every notification here uses request code 0. FLAG_CANCEL_CURRENT therefore cancels the
        // earlier PendingIntent, so the new intent's extras take effect instead of stale ones
        // being reused.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);

        mBuilder.setSmallIcon(getIconResource());
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_192));
        mBuilder.setContentTitle(dataMap.get("title"));
        mBuilder.setContentText(dataMap.get("text"));
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setContentIntent(pendingIntent);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        } else {
            mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
        mBuilder.setSmallIcon(R.drawable.push_icon);
        Notification notification =  mBuilder.build();
        // The channel must be registered before notify on Android O and later. Registering the
        // same id again does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, channelImportance);
            notificationManager.createNotificationChannel(mChannel);

        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Id 0 means this replaces any notification the service posted before.
        notificationManager.notify(0, notification);

    }


    /**
     * Posts an expandable text notification that opens SplashActivity; any exception is only
     * logged.
     */
    public final void showTextNotification(String title, String message) {
        try {
            NotificationManager notificationManager;
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Intent intent = new Intent(this, SplashActivity.class);
            // setFlags replaces all flags, so it has to come before addFlags or NEW_TASK would be
            // lost.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With flags 0 and request code 0, an existing matching PendingIntent is reused as it
            // is.
            PendingIntent resultIntent = PendingIntent.getActivity(this, 0, intent, 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,channelId);
            builder.setSmallIcon(getIconResource());
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_192));
            builder.setContentTitle(title);
            builder.setContentText(message);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentIntent(resultIntent);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            } else {
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            }
            builder.setSmallIcon(R.drawable.push_icon);
            Notification notification = builder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(
                        channelId, channelName, channelImportance);
                notificationManager.createNotificationChannel(mChannel);

            }
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(0, notification);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * An inner, non-static task, so it can use the service's getSystemService, getIconResource and
     * channelId. Both the image download and the posting run in doInBackground, off the main
     * thread.
     */
    public class BitmapNotificationTask extends AsyncTask<String, Void, Bitmap> {
        public final transient Context context;
        public transient Bitmap bitmap;

        public BitmapNotificationTask(final Context context) {
            this.context = context;
        }

        /**
         * strings[0] is the message, strings[1] the image URL and strings[2] the title. Any
         * failure, from a malformed URL to a failed connection, is logged and nothing is posted.
         * In that case the returned bitmap is whatever was decoded before the failure.
         */
        @Override
        public Bitmap doInBackground(final String... strings) {
            try {
                AppLog.logDebug("Velvavel", "Async Start");
                HttpURLConnection conn;
                URL url = new URL(strings[1]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                final InputStream inputStream = conn.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image. The
                // notification is still built with that value.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                conn.disconnect();
                final NotificationManager notificationManager;
                long when = System.currentTimeMillis();
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                String message = strings[0];
                String notificationTitle = strings[2];
                int imageResId = getIconResource();
                Intent intent = new Intent(this.context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 and flags 0 match the pending intent in showTextNotification, so
                // an existing matching PendingIntent is reused.
                PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, 0);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context,channelId);
                builder.setSmallIcon(imageResId);
                builder.setLargeIcon(BitmapFactory.decodeResource(SdkService.this.getResources(), R.drawable.icon_192));
                builder.setContentTitle(notificationTitle);
                builder.setContentText(message);
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
                builder.setContentIntent(contentIntent);
                builder.setWhen(System.currentTimeMillis());
                builder.setAutoCancel(true);
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                builder.setContentIntent(contentIntent);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                } else {
                    builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                }
                builder.setSmallIcon(R.drawable.push_icon);

                Notification notification = builder.build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(
                            channelId, channelName, channelImportance);
                    notificationManager.createNotificationChannel(mChannel);

                }
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(0, notification);


            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }


            return bitmap;
        }
    }

}
