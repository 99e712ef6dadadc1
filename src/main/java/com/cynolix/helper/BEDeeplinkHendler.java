/*
 * Receives a deep-link intent and turns the last path segment of its URI into a fragment class
 * name plus parameters. It passes them as extras to VelvavelActivity, or opens SplashActivity when
 * refreshGoals returns false or parsing throws. onCreate finishes the activity right after
 * forwarding, so it never stays on screen.
 */
package com.cynolix.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.game.GoalCacheRefresher;

import com.cynolix.activity.VelvavelActivity;
import com.cynolix.activity.SplashActivity;

public class BEDeeplinkHendler extends Activity {
    /**
     * Holds the application context rather than the activity, so this static field keeps no
     * reference to the activity itself.
     */
    public static Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        Intent appLinkIntent = getIntent();
        // A launch with no data URI has nothing to route, so the activity closes at once without
        // starting anything.
        if (appLinkIntent == null || appLinkIntent.getData() == null) {
            finish();
            return;
        }
        openDeepLink(appLinkIntent.getDataString());
        finish();
    }

    public final void openDeepLink(String deepLink){
        try{
            // The boolean result chooses between the deep-link target and the splash screen. It is
            // read before the URL is parsed, so it runs even for links that later fail to parse.
            boolean isLoginUser = GoalCacheRefresher.refreshGoals(context);
            // The last path segment names the target screen, optionally followed by '-' or '@' separated parameters
            String url = deepLink.substring(deepLink.lastIndexOf('/') + 1);
            if(isLoginUser){
                Intent intent = new Intent(BEDeeplinkHendler.this, VelvavelActivity.class);
                intent.putExtra("Velvavel", "deep_linking");
                if (url.contains("-")) {
                    String f[] = url.split("-");
                    String fClass = "com.cynolix.fragment." + f[0].replace("Activity", "Fragment");
                    intent.putExtra("deep_linking", f[1]);
                    intent.putExtra("deep_link_skill", "");
                    intent.putExtra("deep_linking_fragment", fClass);
                    startActivity(intent);
                } else if (url.contains("@")) {
                    // '-' is checked first, so '@' applies only when no '-' is present. A segment
                    // with fewer than three '@' parts throws at the index, and the catch opens
                    // SplashActivity instead.
                    String f[] = url.split("@");
                    String fClass = "com.cynolix.fragment." + f[0].replace("Activity", "Fragment");
                    intent.putExtra("deep_linking", f[1]);
                    intent.putExtra("deep_link_skill", f[2]);
                    intent.putExtra("deep_linking_fragment", fClass);
                    startActivity(intent);
                }else{
                    String fClass = "com.cynolix.fragment." + url.replace("Activity", "Fragment");
                    intent.putExtra("deep_linking", "All");
                    intent.putExtra("deep_link_skill", "");
                    intent.putExtra("deep_linking_fragment",fClass);
                    startActivity(intent);
                }

            }else{
                Intent intent = new Intent(BEDeeplinkHendler.this, SplashActivity.class);
                startActivity(intent);
            }

        }catch (Exception e){
            Intent intent = new Intent(BEDeeplinkHendler.this, SplashActivity.class);
            startActivity(intent);
        }
    }


}
