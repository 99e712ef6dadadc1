// Stand-in for TedPermission (com.gun0912.tedpermission.TedPermission): check() looks the permissions up
// with ContextCompat.checkSelfPermission and calls the listener at once. It never asks the user, so the
// rationale and denied messages are not shown.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {

    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener permissionListener) {
        listener = permissionListener;
        return this;
    }

    public TedPermission setRationaleMessage(CharSequence message) {
        return this;
    }

    public TedPermission setDeniedMessage(CharSequence message) {
        return this;
    }

    public TedPermission setPermissions(String... permissionNames) {
        permissions = permissionNames;
        return this;
    }

    public void check() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
