/*
 * Receives Firebase instance-ID token refreshes, logs the new token and hands it to
 * AppUtils.saveFirebaseInstanceId for storage.
 */
package com.cynolix.helper;

import app.util.AppLog;
import app.util.AppUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        AppLog.logDebug("Velvavel","Refreshed token: " + refreshedToken);
        storeToken(refreshedToken);
    }

    public final void storeToken(String token) {
        AppUtils.saveFirebaseInstanceId(this,token);
    }
}
