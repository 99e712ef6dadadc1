// Stand-in for play-services-auth GoogleSignInOptions (com.google.android.gms.auth.api.signin), with the
// minified names the app calls: q = DEFAULT_SIGN_IN, a_2 = Builder (b() = requestEmail, a() = build).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions q = new GoogleSignInOptions(false);

    private final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static final class a_2 {

        private boolean requestEmail;

        public a_2(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
        }

        public a_2 b() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
