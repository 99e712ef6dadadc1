// Stand-in for play-services-auth GoogleSignInAccount (com.google.android.gms.auth.api.signin), with the
// minified names the app calls: d() display name, e() e-mail, h() id, j() photo URL. The sign-in stand-in
// never signs anyone in, so no account is made by it.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String displayName;
    private final String email;
    private final String id;
    private final Uri photoUrl;

    public GoogleSignInAccount(String displayName, String email, String id, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.id = id;
        this.photoUrl = photoUrl;
    }

    public String d() {
        return displayName;
    }

    public String e() {
        return email;
    }

    public String h() {
        return id;
    }

    public Uri j() {
        return photoUrl;
    }
}
