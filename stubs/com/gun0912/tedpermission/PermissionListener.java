// Stand-in for TedPermission (com.gun0912.tedpermission.PermissionListener): the result of a permission check.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
