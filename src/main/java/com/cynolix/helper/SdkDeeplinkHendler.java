/*
 * Receives a deep-link intent, logs the link and its last path segment, and splits that segment
 * into a fragment class name and parameters. These go as extras to VelvavelActivity, or
 * SplashActivity opens when refreshGoals returns false or parsing throws. The activity itself is
 * kept in a static field while alive and cleared in onDestroy. onCreate finishes right after
 * forwarding, so nothing is shown.
 */
package com.cynolix.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.game.GoalCacheRefresher;
import app.util.AppLog;

import com.cynolix.activity.VelvavelActivity;
import com.cynolix.activity.SplashActivity;

public class SdkDeeplinkHendler extends Activity {
    /**
     * Holds this activity while it is alive; openDeepLink passes it to refreshGoals.
     */
    public static Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent appLinkIntent = getIntent();
        // A launch with no data URI has nothing to route and finishes at once.
        if (appLinkIntent == null || appLinkIntent.getData() == null) {
            finish();
            return;
        }
        openDeepLink(appLinkIntent.getDataString());
        finish();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only when it still points to this instance. That way, if a newer
        // instance has already set context, destroying an older one does not wipe it.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    public final void openDeepLink(String deepLink){
        try{
            boolean isLoginUser = GoalCacheRefresher.refreshGoals(context);
            AppLog.logDebug("Velvavel","deepLink:"+deepLink);
            // The last path segment names the target screen, optionally followed by '-' or '@' separated parameters
            String url = deepLink.substring(deepLink.lastIndexOf('/') + 1);
            AppLog.logDebug("Velvavel","Path:"+url);
            if(isLoginUser){

                Intent intent = new Intent(SdkDeeplinkHendler.this, VelvavelActivity.class);
                intent.putExtra("Velvavel", "deep_linking");
                // '-' takes precedence over '@'. If a part after the separator is missing, the
                // array index throws and the catch opens SplashActivity instead.
                if (url.contains("-")) {
                    String f[] = url.split("-");
                    String fClass = "com.cynolix.fragment." + f[0].replace("Activity", "Fragment");
                    intent.putExtra("deep_linking", f[1]);
                    intent.putExtra("deep_link_skill", "");
                    intent.putExtra("deep_linking_fragment", fClass);
                    startActivity(intent);
                } else if (url.contains("@")) {
                    String f[] = url.split("@");
                    String fClass = "com.cynolix.fragment." + f[0].replace("Activity", "Fragment");
                    intent.putExtra("deep_linking", f[1]);
                    intent.putExtra("deep_link_skill", f[2]);
                    intent.putExtra("deep_linking_fragment", fClass);
                    startActivity(intent);
                }else{
                    String fClass = "com.cynolix.fragment." + url.replace("Activity", "Fragment");
                    // Without any separator, the fragment opens with deep_linking "All".
                    intent.putExtra("deep_linking", "All");
                    intent.putExtra("deep_link_skill", "");
                    intent.putExtra("deep_linking_fragment",fClass);
                    startActivity(intent);
                }

            }else{
                Intent intent = new Intent(SdkDeeplinkHendler.this, SplashActivity.class);
                startActivity(intent);
            }

        }catch (Exception e){
            Intent intent = new Intent(SdkDeeplinkHendler.this, SplashActivity.class);
            startActivity(intent);
        }
    }

}
